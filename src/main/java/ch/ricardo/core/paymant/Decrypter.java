package ch.ricardo.core.paymant;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts with an AES-256 key made from the SHA-256 hash of the payment key.
 */
public class Decrypter {

	private static final String AES_ALGORITHM = "AES";

	private final Cipher cipher;

	/**
	 * Throws when the platform lacks SHA-256 or AES.
	 */
	public Decrypter(String key) throws GeneralSecurityException {
		byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes());
		cipher = Cipher.getInstance(AES_ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, AES_ALGORITHM));
	}
}
