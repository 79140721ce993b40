package cs.coach.util;

import java.security.MessageDigest;

public class MD5 {

	/**
	 * 32位小写MD5
	 */
	public static String getMessageDigest(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
