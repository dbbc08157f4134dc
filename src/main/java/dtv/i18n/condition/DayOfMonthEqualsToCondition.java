/*
 * Accepts when two dates read from the targetObject parameter fall on the same day and month,
 * ignoring the year and the time of day.
 */
package dtv.i18n.condition;

import dtv.i18n.IFormattable;
import dtv.i18n.config.IFormattableConfig;

import java.util.Date;

import org.apache.commons.lang3.time.FastDateFormat;

public class DayOfMonthEqualsToCondition extends EqualsToCondition {

	/**
	 * Formats to day/month text only, in the default time zone, so dates that differ only in year
	 * or time give equal text.
	 */
	private FastDateFormat format = FastDateFormat.getInstance("dd/MM");

	@Override
	protected boolean acceptImpl(Object argArg) {
		IFormattable f1 = ((IFormattableConfig)getParameter("evaluated1")).getFormattable(getParameter("targetObject"));
		IFormattable f2 = ((IFormattableConfig)getParameter("evaluated2")).getFormattable(getParameter("targetObject"));
		Date other = (Date) f2.getUnformattedData();
		Date today = (Date) f1.getUnformattedData();
		// A missing date on either side is a mismatch.
		if (other == null || today == null){
			return false;
		}
		return format.format(other).equalsIgnoreCase(format.format(today));
	}
}
