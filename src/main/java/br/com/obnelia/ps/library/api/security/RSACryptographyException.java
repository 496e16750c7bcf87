/*
 * Unchecked exception for cryptographic failures, so callers of RSACrypt need not catch the
 * security library's checked exceptions. The four constructors pass the message and the cause
 * straight to RuntimeException.
 */
package br.com.obnelia.ps.library.api.security;

public class RSACryptographyException extends RuntimeException {

    public RSACryptographyException() {
    }

    public RSACryptographyException(String message, Throwable cause) {
        super(message, cause);
    }

    public RSACryptographyException(String message) {
        super(message);
    }

    public RSACryptographyException(Throwable cause) {
        super(cause);
    }
}
