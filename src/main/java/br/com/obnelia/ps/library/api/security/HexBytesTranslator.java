/*
 * Converts between byte arrays and lowercase hexadecimal strings, two characters per byte. toHex
 * and encodeHex build the same output in the same way, and fromHex reverses them, so
 * fromHex(toHex(b)) gives back b.
 */
package br.com.obnelia.ps.library.api.security;

import java.util.Locale;

public class HexBytesTranslator {

	private HexBytesTranslator(){}
	
	public static String toHex(byte[] seq) {
		StringBuffer buffer = new StringBuffer(seq.length*2);
		for(int i=0; i<seq.length; i++){
			int j = seq[i];
			// Java bytes are signed, so 0xFF arrives as -1; adding 256 gives 255, which prints as
			// "ff".
			if(j<0){
				j += 256;
			}
			// Values below 16 get a leading zero, e.g. 10 becomes "0a", so every byte takes
			// exactly two characters and fromHex can split the string into pairs.
			buffer.append((j<0x10 ? "0" : "") + Integer.toHexString(j));
		}

		return buffer.toString();
	}

	public static byte[] fromHex(String seq) {
		byte buffer[] = new byte[seq.length()/2];
		// Steps two characters at a time. An odd-length string throws
		// StringIndexOutOfBoundsException on the last pair, and a non-hex pair throws
		// NumberFormatException.
		for(int i=0; i<seq.length(); i+=2){
			String hexNumber = seq.substring(i, i+2).toUpperCase(Locale.ENGLISH);
			// Values above 127 wrap through the cast, e.g. "FF" parses to 255 and is stored as -1.
			buffer[i/2] = (byte) Integer.parseInt(hexNumber, 16);
		}

		return buffer;
	}
	
	public static String encodeHex(byte[] bytes){
        StringBuffer buffer = new StringBuffer(bytes.length * 2);
        for(int i=0; i<bytes.length; i++){
        	int j = bytes[i];
			if(j<0){
				j += 256;
			}
			buffer.append(((j<0x10 ? "0" : "") + Integer.toHexString(j)));
        }

        return buffer.toString();
	}
}
