/*
 * Holds a parsed server response: its error status and a result whose type depends on the request.
 * Nothing is filled in here, so both getters return null until the setters are called.
 */
package com.skt.tmap.standard.network;

/**
 * The server's &lt;response&gt;: its error status and the result of the request.
 */
public class BaseResponse {

    private ErrorStatus errorStatus;
    private ResponseResult responseResult;

    public ErrorStatus getErrorStatus() {
        return errorStatus;
    }

    public void setErrorStatus(ErrorStatus errorStatus) {
        this.errorStatus = errorStatus;
    }

    public ResponseResult getResponseResult() {
        return responseResult;
    }

    public void setResponseResult(ResponseResult responseResult) {
        this.responseResult = responseResult;
    }

    /**
     * Code and message of the server's error status; the code is 0 until set.
     */
    public static class ErrorStatus {

        private int errorCode;
        private String errorMessage;

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }

    /**
     * Implemented by the result of each request type.
     */
    public interface ResponseResult {
    }
}
