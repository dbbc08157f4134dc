package dtv.i18n.formattable;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.util.ObjectUtils;
import dtv.util.StringUtils;

import java.util.Arrays;
import java.util.Locale;

/**
 * Appends a sequence of Formattables that results in a formatted string with a separator between
 * each formatted element in the sequence.
 */

public class AppendingFormattable extends AbstractFormattable {

  /**
   * A null separator becomes this empty string, so elements are concatenated directly.
   */
  private static final String DEFAULT_SEPARATOR = "";

  private final IFormattable[] unformattedData_;
  private final String separator_;
  private String saveText_;
  /**
   * -1 means the hash is not computed yet. A real hash of -1 is recomputed on each call but stays
   * the same value, since the fields it depends on are final.
   */
  private volatile int hashCode_ = -1;

  /**
   * Builds a {@code AppendingFormattable} using the sequence of Formattables supplied and no
   * separator (meaning all items are appended together).
   * 
   * @param unformattedData
   *          the sequence of Formattables to go into the resulting string
   */
  public AppendingFormattable(IFormattable[] unformattedData) {
    this(unformattedData, null);
  }

  /**
   * Builds a {@code AppendingFormattable} using the sequence of Formattables supplied and the
   * separator provided.
   * 
   * @param unformattedData
   *          the sequence of Formattables to go into the resulting string
   * @param argSeparator
   *          the separator that goes between each formatted Formattable in the result
   */
  public AppendingFormattable(IFormattable[] unformattedData, String argSeparator) {
    String separator = argSeparator == null ? DEFAULT_SEPARATOR : argSeparator;

    unformattedData_ = unformattedData;
    // The separator is stored after StringUtils.unescape, so equals and hashCode see the unescaped
    // form.
    separator_ = StringUtils.unescape(separator);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (!(obj instanceof AppendingFormattable)) {
      return false;
    }

    AppendingFormattable compare = (AppendingFormattable) obj;

    if (!ObjectUtils.equivalent(separator_, compare.separator_)) {
      return false;
    }
    // Arrays.equals compares the elements pairwise with equals, so the arrays must match in
    // length, order and null positions.
    return Arrays.equals(unformattedData_, compare.unformattedData_);
  }

  @Override
  public Object getUnformattedData() {
    return unformattedData_;
  }

  @Override
  public int hashCode() {
    if (hashCode_ == -1) {
      int result = 17;

      result = 37 * result + ObjectUtils.getHashCode(separator_);
      result = 37 * result + ObjectUtils.getHashCode(unformattedData_);

      hashCode_ = result;
    }

    return hashCode_;
  }

  @Override
  public boolean isFormattingOptimizable() {
    // If any of the formatters could change the output, then return false.
    for (int i = 0; i < unformattedData_.length; i++) {
      // Null entries are skipped, as in toString. One non-optimizable element makes the whole
      // sequence non-optimizable, and an empty array yields true.
      if (unformattedData_[i] != null && !unformattedData_[i].isFormattingOptimizable()) {
        return false;
      }
    }
    return true;
  }

  @Override
  public String toString(OutputContextType argContext, Locale argLocale, Object argTarget) {
    StringBuilder sb = new StringBuilder();

    String elementText;

    for (IFormattable element : unformattedData_) {
      if (element != null) {
        elementText = element.toString(argContext, argLocale, argTarget);

        // Null elements and elements with empty text are dropped and get no separator. For
        // example, A, empty, B with separator ", " gives "A, B".
        if (!StringUtils.isEmpty(elementText)) {
          if (sb.length() > 0) {
            sb.append(separator_);
          }

          sb.append(elementText);
        }
      }
    }

    // Kept as save text, so the no-argument toString() returns it afterwards instead of formatting
    // again.
    saveText_ = sb.toString();

    return saveText_;
  }

  @Override
  protected String getSaveText() {
    return saveText_;
  }
}
