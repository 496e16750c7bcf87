/*
 * Encrypts a string with an RSA public key given as a hexadecimal modulus and exponent, and
 * returns the ciphertext as hex. encript checks the input, retrievePublicKey builds the key,
 * executeCipherOperation runs the cipher, and HexBytesTranslator.toHex encodes the resulting
 * bytes. Every checked security exception along the way is rethrown as the unchecked
 * RSACryptographyException. The class keeps no state between calls, so one instance can serve any
 * number of keys.
 */
package br.com.obnelia.ps.library.api.security;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSACrypt {

    public static final String ASSYMETRIC_ALGHORITM = "RSA";
    public static final String ASSYMETRIC_ALGHORITM_PADDING = "RSA/ECB/PKCS1Padding";

    public String encript(final String plainData, final String publicModulus, final String publicExponent) throws RSACryptographyException {
        // Blank text such as "   " is rejected as well, with the same message as null.
        if (plainData == null || plainData.trim().length() == 0) {
            throw new IllegalArgumentException("plainData can not be null.");
        }
        // getBytes uses the platform default charset. With PKCS#1 padding the ciphertext is as
        // long as the modulus and differs on each call for the same input; a 2048-bit modulus
        // gives 256 bytes, hence 512 hex characters.
        return HexBytesTranslator.toHex(executeCipherOperation(Cipher.ENCRYPT_MODE, this.retrievePublicKey(publicModulus, publicExponent), plainData.getBytes()));
    }

    private PublicKey retrievePublicKey(final String publicModulus, final String publicExponent) throws RSACryptographyException {
        try {
            KeyFactory fact = KeyFactory.getInstance(ASSYMETRIC_ALGHORITM);
            // Both parts are read as base 16, e.g. exponent "10001" is 65537. A non-hex string
            // throws NumberFormatException, which is not caught here and so is not wrapped.
            RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(new BigInteger(publicModulus, 16), new BigInteger(publicExponent, 16));
            return fact.generatePublic(publicKeySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new RSACryptographyException(e);
        } catch (InvalidKeySpecException e) {
            throw new RSACryptographyException(e);
        }
    }

    private byte[] executeCipherOperation(int encryptMode, final Key key, final byte[] source) throws RSACryptographyException {
        try {
            Cipher cipher = Cipher.getInstance(ASSYMETRIC_ALGHORITM_PADDING);
            cipher.init(encryptMode, key);
            // PKCS#1 v1.5 padding takes at least 11 bytes of the block, so a 2048-bit key accepts
            // at most 245 input bytes, and the cipher rejects longer input.
            return cipher.doFinal(source);
        } catch (InvalidKeyException e) {
            throw new RSACryptographyException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RSACryptographyException(e);
        } catch (NoSuchPaddingException e) {
            throw new RSACryptographyException(e);
        } catch (IllegalBlockSizeException e) {
            throw new RSACryptographyException(e);
        } catch (BadPaddingException e) {
            throw new RSACryptographyException(e);
        }
    }
}
