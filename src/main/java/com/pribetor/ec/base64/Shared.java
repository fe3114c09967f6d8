package com.pribetor.ec.base64;

/**
 * Package-private Base64 constants; a character's index in chars is its 6-bit value.
 */
class Shared {

	/** The Base64 alphabet. */
	static String chars="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	/** The padding character. */
	static char pad = '=';

}
