package com.pribetor.ec.base64;

import java.io.ByteArrayOutputStream;

/**
 * Reads what Encoder writes.
 */
public class Decoder {

	public static byte[] decode(String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i + 4 <= text.length(); i += 4) {
			// n characters that are not padding give n - 1 bytes
			int n = 0;
			int bits = 0;
			for (int j = 0; j < 4; j++) {
				char c = text.charAt(i + j);
				if (c != Shared.pad) {
					n++;
				}
				bits = bits << 6 | (c == Shared.pad ? 0 : Shared.chars.indexOf(c));
			}
			for (int j = 0; j < n - 1; j++) {
				out.write(bits >> (16 - 8 * j) & 0xff);
			}
		}
		return out.toByteArray();
	}
}
