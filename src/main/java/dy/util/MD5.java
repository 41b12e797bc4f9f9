package dy.util;

public class MD5 {
	/** 32 lowercase hex digits. */
	public static String getMD5(String text) {
		return Utility.encryption(text);
	}
}
