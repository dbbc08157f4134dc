/*
 * Compares two configured dates, both read from the targetObject parameter rather than the
 * accepted argument, and accepts once the evaluated date has reached the expiration date.
 */
package dtv.i18n.condition;

import dtv.i18n.IFormattable;
import dtv.i18n.config.IFormattableConfig;

import java.util.Date;

public class DateExpiredCondition extends AbstractCondition {

	protected boolean acceptDate(Date argDate, Date argExpiration) {
		// A missing date on either side counts as not expired.
		if (argDate == null || argExpiration == null){
			return false;
		}
		return argDate.getTime() >= argExpiration.getTime();
	}

	@Override
	protected boolean acceptImpl(Object argArg) {
		IFormattable f1 = ((IFormattableConfig)getParameter("evaluateddate")).getFormattable(getParameter("targetObject"));
		IFormattable f2 = ((IFormattableConfig)getParameter("expirationdate")).getFormattable(getParameter("targetObject"));
		return acceptDate((Date) f1.getUnformattedData(), (Date) f2.getUnformattedData());
	}
}
