// Stand-in for the encryption library's Base64 helper, over java.util.Base64.
package anywheresoftware.b4a.agraham.encryption;

import java.io.UnsupportedEncodingException;

public class Base64 {
	/** The text's bytes in the given charset, Base64-encoded. */
	public String EncodeStoS(String text, String charset) throws UnsupportedEncodingException {
		return java.util.Base64.getEncoder().encodeToString(text.getBytes(charset));
	}
}
