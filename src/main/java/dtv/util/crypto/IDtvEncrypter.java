/*
 * Contract for turning a plain-text string into its encrypted form.
 */
package dtv.util.crypto;

/**
 * Encrypts text.
 */
public interface IDtvEncrypter {
  String encrypt(String argPlainText);
}
