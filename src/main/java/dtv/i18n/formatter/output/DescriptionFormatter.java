/*
 * Translates a value by prefixing its string form with "description_", turning that into a
 * translation key and passing the key to the inherited text formatting.
 */
package dtv.i18n.formatter.output;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.i18n.formatter.TextFormatter;
import dtv.util.ObjectUtils;

import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Translates a value through the "description_" prefixed translation key.
 */
public class DescriptionFormatter extends TextFormatter {

  private static final Logger logger_ =
      LogManager.getLogger(TextFormatter.class);

  private static final String DESCRIPTION_PREFIX = "description_";

  public DescriptionFormatter(FormatterType argFormatterType) {
    super(argFormatterType);
  }

  @Override
  public String format(Object argObject, OutputContextType argContext,
      Locale argLocale) {
    if (argObject == null) {
      return "";
    }
    // A value that is not a string is still formatted through its toString. A warning with a stack
    // trace is logged to show where the call came from.
    if (!(argObject instanceof String)) {
      logger_.warn("Attempting to format non-string value [" +
          argObject.toString() + "] of type [" +
          ObjectUtils.getClassNameFromObject(argObject) +
          "] with a description formatter!", new Throwable());
    }
    // A value of CASH, for example, yields the key built from "description_CASH".
    String translationKey =
        TranslationHelper.getInstance().toTranslationKey(
            DESCRIPTION_PREFIX + argObject.toString());
    return super.format(translationKey, argContext, argLocale);
  }
}
