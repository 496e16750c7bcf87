/*
 * Checks HexBytesTranslator's conversions and RSACrypt's encryption against a key pair generated
 * by the JDK.
 */
package br.com.obnelia.ps.library.api.security;

import org.junit.Test;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class SecurityTest {

    @Test
    public void hexRoundTrip() {
        // The bytes -128 and -1 check that negative values become "80" and "ff" with two digits
        // each, not sign-extended text.
        byte[] bytes = {0, 10, 127, -128, -1};
        assertEquals("000a7f80ff", HexBytesTranslator.toHex(bytes));
        assertEquals("000a7f80ff", HexBytesTranslator.encodeHex(bytes));
        // fromHex must accept upper and lower case mixed, as in "000A7f80FF".
        assertArrayEquals(bytes, HexBytesTranslator.fromHex("000A7f80FF"));
    }

    /**
     * An odd number of hex digits leaves a last digit without a pair, which must end in
     * StringIndexOutOfBoundsException.
     */
    @Test(expected = StringIndexOutOfBoundsException.class)
    public void oddLengthHexIsRefused() {
        HexBytesTranslator.fromHex("abc");
    }

    @Test
    public void encryptedTextDecryptsWithThePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        RSAPublicKey key = (RSAPublicKey) keys.getPublic();
        String hex = new RSACrypt().encript("4111111111111111", key.getModulus().toString(16), key.getPublicExponent().toString(16));

        // A 1024-bit key gives a 128-byte cipher block, which is 256 hex digits.
        assertEquals(256, hex.length());
        Cipher cipher = Cipher.getInstance(RSACrypt.ASSYMETRIC_ALGHORITM_PADDING);
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        assertEquals("4111111111111111", new String(cipher.doFinal(HexBytesTranslator.fromHex(hex))));
    }

    /**
     * Whitespace-only text must be refused with IllegalArgumentException, even though the key
     * given is tiny.
     */
    @Test(expected = IllegalArgumentException.class)
    public void blankTextIsRefused() {
        new RSACrypt().encript("  ", BigInteger.TEN.toString(16), "3");
    }
}
