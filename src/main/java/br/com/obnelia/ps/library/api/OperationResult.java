/*
 * The two operation results the service can send; isSuccess is true only for SUCCESS.
 */
package br.com.obnelia.ps.library.api;

public enum OperationResult {

    SUCCESS,

    ERROR;

    public boolean isSuccess() {
        return this == SUCCESS;
    }
}
