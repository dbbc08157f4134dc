/*
 * Encrypts the string form of a value with an encrypter for the configured cipher. Null input or
 * any failure gives an empty string. The encrypter is built lazily and held only softly, so it is
 * rebuilt whenever it has been reclaimed.
 */
package dtv.i18n.formatter.output;

import dtv.util.crypto.DtvEncrypter;
import dtv.util.crypto.IDtvEncrypter;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Formats a value by encrypting.
 */
public class EncryptingFormatter implements IOutputFormatter {

  private static final Logger logger_ =
      LogManager.getLogger(EncryptingFormatter.class);

  private String cipher_ = "ccenc";

  private Reference<IDtvEncrypter> encrypter_ = null;

  public EncryptingFormatter() {
    super();
  }

  @Override
  public String format(Object o, Locale argLocale) {
    if (o == null) {
      return "";
    }
    try {
      return getEncrypter().encrypt(o.toString());
    } catch (Throwable ex) {
      logger_.error("CAUGHT EXCEPTION", ex);
    }
    return "";
  }

  public void setCipher(String newValue) {
    cipher_ = newValue;
    // Dropping the cached encrypter makes the next format call build one for the new cipher.
    encrypter_ = null;
  }

  private IDtvEncrypter getEncrypter() {
    IDtvEncrypter result = null;
    if (encrypter_ != null) {
      result = encrypter_.get();
    }
    if (result == null) {
      result = DtvEncrypter.getInstance(null, null, cipher_);
      encrypter_ = new SoftReference<>(result);
    }
    return result;
  }

}
