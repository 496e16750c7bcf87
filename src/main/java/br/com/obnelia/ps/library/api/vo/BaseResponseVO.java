/*
 * A base for the service's answers that takes success from the operationResult field that Gson
 * fills from the JSON.
 */
package br.com.obnelia.ps.library.api.vo;

import br.com.obnelia.ps.library.api.OperationResult;
import br.com.obnelia.ps.library.api.ResponseInterface;

import java.io.Serializable;

/**
 * Answer whose success is the operation result the service sent.
 */
public class BaseResponseVO implements ResponseInterface, Serializable {

    private OperationResult operationResult;

    @Override
    public OperationResult getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(OperationResult operationResult) {
        this.operationResult = operationResult;
    }

    /**
     * Putting the constant first means a missing operationResult, left null by Gson, gives false
     * instead of throwing.
     */
    @Override
    public boolean isSuccess() {
        return OperationResult.SUCCESS == operationResult;
    }
}
