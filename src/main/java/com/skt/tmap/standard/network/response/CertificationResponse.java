/*
 * Carries a certification result, an expiry date and a message, as plain mutable strings typed as
 * BaseResponse.ResponseResult.
 */
package com.skt.tmap.standard.network.response;

import com.skt.tmap.standard.network.BaseResponse.ResponseResult;

public class CertificationResponse implements ResponseResult {

    /**
     * Raw text, never parsed or validated here.
     */
    private String expiredDate;
    private String message;

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getMessage() {
        return message;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
