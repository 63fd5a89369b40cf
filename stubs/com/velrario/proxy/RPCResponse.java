/*
 * Stand-in for the car head-unit link library's response base (com.velrario.proxy), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy;

import com.velrario.proxy.rpc.enums.Result;

/**
 * A head unit's answer to a request: whether it worked, its result code and any text.
 */
public class RPCResponse {
    private Boolean success;
    private Result resultCode;
    private String info;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Result getResultCode() {
        return resultCode;
    }

    public void setResultCode(Result resultCode) {
        this.resultCode = resultCode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
