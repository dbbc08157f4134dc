/*
 * Formats a name given as one string whose parts are joined by '::', in the order first, last,
 * middle, salutation, suffix, country. When only a last name or only a first name is present, that
 * part is returned as is. Otherwise the parts are wrapped in an IName and passed to
 * BasicNameFormatter, which applies the country pattern and trims edge punctuation.
 */
package dtv.i18n.formatter;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.IName;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * BasicNameFromStringFormatter formats from a string with names list separated by '::' to build
 * {@link IName} objects.
 * 
 */
public class BasicNameFromStringFormatter extends BasicNameFormatter implements IOutputFormatter {
  private static final Logger _logger = LogManager.getLogger(BasicNameFromStringFormatter.class);

  private static final int FIRST_NAME_ORDINAL = 0;
  private static final int LAST_NAME_ORDINAL = 1;
  private static final int MIDDLE_NAME_ORDINAL = 2;
  private static final int SALUTATION_ORDINAL = 3;
  private static final int SUFFIX_ORDINAL = 4;
  private static final int COUNTRY_ORDINAL = 5;

  public BasicNameFromStringFormatter() {
    super();
  }

  public BasicNameFromStringFormatter(FormatterType argFormatterType) {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String format(Object argObject, Locale argLocale) {
    // The given locale is not used; the locale comes from the DOCUMENT context.
    return format(argObject, OutputContextType.DOCUMENT);
  }

  @Override
  public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
    if (argObject == null) {
      return "";
    }
    // For now, just warn about misused formatters; a non-String value is read through toString.
    if (!(argObject instanceof String)) {
      _logger.warn("Attempting to format an object that is not a String [" + argObject + "] with a string name formatter!", new Throwable());
    }

    // String.split drops trailing empty parts, so 'John::' yields one part, not two.
    String[] nameParts = argObject.toString().split("::");

    // A bad part count only logs a warning. Parts past the sixth fall to the default branch and
    // are dropped, and missing parts stay null.
    if (nameParts.length < 2 || nameParts.length > 6) {
      _logger.warn("The number name parts in the string must be at least 2 and not greater than 6 [" + argObject + "] with a string name formatter!", new Throwable());
    }

    String firstName = null;
    String lastName = null;
    String middleName = null;
    String salutation = null;
    String suffix = null;
    String country = null;

    int index = 0;
    for (String namePart : nameParts) {
      switch (index) {
        case FIRST_NAME_ORDINAL:
          firstName = namePart;
          break;
        case LAST_NAME_ORDINAL:
          lastName = namePart;
          break;
        case MIDDLE_NAME_ORDINAL:
          middleName = namePart;
          break;
        case SALUTATION_ORDINAL:
          salutation = namePart;
          break;
        case SUFFIX_ORDINAL:
          suffix = namePart;
          break;
        case COUNTRY_ORDINAL:
          country = namePart;
          break;
        default:
          break;
      }
      index++;
    }

    // Country is not checked here. For example, '::Smith::::::::US' splits into '', 'Smith', '',
    // '', '', 'US', so this branch returns just 'Smith' even though a country was given.
    if (StringUtils.isEmpty(firstName) && StringUtils.isEmpty(middleName) && StringUtils.isEmpty(salutation)
        && StringUtils.isEmpty(suffix) && !StringUtils.isEmpty(lastName)) {
      return lastName;
    } else if (StringUtils.isEmpty(lastName) && StringUtils.isEmpty(middleName) && StringUtils.isEmpty(salutation)
        && StringUtils.isEmpty(suffix) && !StringUtils.isEmpty(firstName)) {
      // For example, 'John::' splits into just 'John', every other part stays null, and 'John' is
      // returned.
      return firstName;
    }

    // Reached when any of middle, salutation or suffix is set, when both first and last are set,
    // or when neither name is set.
    IName name = getIName(firstName, lastName, middleName, salutation, suffix, country);

    return super.format(name, argContext, argLocale);
  }

  /**
   * Wraps the values in an IName that returns them unchanged; parts missing from the string arrive
   * as null.
   */
  protected IName getIName(final String argFirstName, final String argLastName, final String argMiddleName,
      final String argSalutation, final String argSuffix, final String argCountry) {
    return new IName() {

      @Override
      public String getCountry() {
        return argCountry;
      }

      @Override
      public String getFirstName() {
        return argFirstName;
      }

      @Override
      public String getLastName() {
        return argLastName;
      }

      @Override
      public String getMiddleName() {
        return argMiddleName;
      }

      @Override
      public String getSalutation() {
        return argSalutation;
      }

      @Override
      public String getSuffix() {
        return argSuffix;
      }
    };
  }
}
