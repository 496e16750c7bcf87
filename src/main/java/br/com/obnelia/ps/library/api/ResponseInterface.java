package br.com.obnelia.ps.library.api;

/**
 * An answer of the payment service.
 */
public interface ResponseInterface {

    OperationResult getOperationResult();

    boolean isSuccess();
}
