package com.pribetor.ec.base64;

/**
 * Standard Base64 with padding.
 */
public class Encoder {

	public static String encode(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i += 3) {
			// n bytes of this group give n + 1 characters, the rest is padding
			int n = Math.min(3, data.length - i);
			int bits = 0;
			for (int j = 0; j < 3; j++) {
				bits = bits << 8 | (j < n ? data[i + j] & 0xff : 0);
			}
			for (int j = 0; j < 4; j++) {
				sb.append(j <= n ? Shared.chars.charAt(bits >> (18 - 6 * j) & 63) : Shared.pad);
			}
		}
		return sb.toString();
	}
}
