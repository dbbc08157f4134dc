package dtv.util.crypto;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM encrypter with one key per cipher name, generated at random the first time the name is
 * asked for in this JVM. The text it gives is the Base64 of the random IV followed by the
 * ciphertext.
 */
public final class DtvEncrypter implements IDtvEncrypter {
  private static final Map<String, DtvEncrypter> INSTANCES = new ConcurrentHashMap<>();
  private static final SecureRandom RANDOM = new SecureRandom();

  /**
   * Returns the encrypter of the cipher name. The first two arguments are not used here; the one
   * caller passes null for both.
   */
  public static IDtvEncrypter getInstance(Object argReserved1, Object argReserved2, String argCipherName) {
    return INSTANCES.computeIfAbsent(argCipherName, name -> new DtvEncrypter(newKey()));
  }

  private static SecretKey newKey() {
    try {
      KeyGenerator generator = KeyGenerator.getInstance("AES");
      generator.init(256, RANDOM);
      return generator.generateKey();
    } catch (GeneralSecurityException ex) {
      throw new IllegalStateException(ex);
    }
  }

  private final SecretKey key_;

  private DtvEncrypter(SecretKey argKey) {
    key_ = argKey;
  }

  @Override
  public String encrypt(String argPlainText) {
    try {
      byte[] iv = new byte[12];
      RANDOM.nextBytes(iv);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.ENCRYPT_MODE, key_, new GCMParameterSpec(128, iv));
      byte[] encrypted = cipher.doFinal(argPlainText.getBytes(StandardCharsets.UTF_8));
      return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + encrypted.length)
          .put(iv).put(encrypted).array());
    } catch (GeneralSecurityException ex) {
      throw new IllegalStateException(ex);
    }
  }
}
