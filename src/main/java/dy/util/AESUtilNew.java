package dy.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the app's 16-byte key, Base64 text out; the server decrypts
 * ids sent this way with the same key.
 */
public class AESUtilNew {
	public static final String KEY = "xiaomei0job0key0";

	/**
	 * NO_WRAP keeps the Base64 output free of line breaks. Any failure in the cipher or the
	 * encoding is thrown to the caller.
	 */
	public static String encrypt(String content) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
		return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
