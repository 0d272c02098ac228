/*
 * Describes the certification call. Its service, certification, model, company and device codes
 * and its forceLogin value become the request XML. Requester encrypts that XML and parses the
 * reply into CertificationResponse. A timeout on this request type is reported by Requester as
 * error 999.
 */
package com.skt.tmap.standard.network.request;

import com.skt.tmap.standard.network.BaseRequest;
import com.skt.tmap.standard.network.response.CertificationResponse;

public final class CertificationRequest extends BaseRequest {
    /**
     * Requester appends this to the base URL; the trailing question mark ends the path with an
     * empty query.
     */
    private static final String SERVICE_NAME = "getCertification?";
    private int serviceCode;
    private String certificationCode;
    private String modelCode;
    private String companyCode;
    private String deviceUniqueCode;
    private String forceLogin;


    public Class<?> getResponseResultClass() {
        return CertificationResponse.class;
    }

    public String getServiceName() {
        return SERVICE_NAME;
    }

    /**
     * Called from the BaseRequest constructor, before this class's own fields are initialized; it
     * only sets the inherited needEncryption flag, which Requester checks before SEED-encrypting
     * the body.
     */
    protected void onInitialize() {
        needEncryption = true;
    }

    public String getCertificationCode() {
        return certificationCode;
    }
   
    public String getCompanyCode() {
        return companyCode;
    }
    
    public String getDeviceUniqueCode() {
        return deviceUniqueCode;
    }
    
    public String getForceLogin() {
        return forceLogin;
    }
    
    public String getModelCode() {
        return modelCode;
    }
    
    public int getServiceCode() {
        return serviceCode;
    }

    public void setCertificationCode(String certificationCode) {
        this.certificationCode = certificationCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setDeviceUniqueCode(String deviceUniqueCode) {
        this.deviceUniqueCode = deviceUniqueCode;
    }

    public void setForceLogin(String forceLogin) {
        this.forceLogin = forceLogin;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }
    
    public void setServiceCode(int serviceCode) {
        this.serviceCode = serviceCode;
    }

}
