// Stand-in for org.kobjects.base64.Base64: Base64 text of binary data (pictures sent and read
// over SOAP), through Android's own codec.
package org.kobjects.base64;

public class Base64 {
	/** Standard alphabet with padding, on one line. */
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	/** Skips whitespace and line breaks. */
	public static byte[] decode(String text) {
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}
}
