/*
 * Describes a file download call. Its fields are sent as request XML and its mime type is switched
 * to Binary, so Requester sends binary Accept and Content-Type headers. When a file path is set,
 * Requester streams the reply into that file.
 */
package com.skt.tmap.standard.network.request;

import com.skt.tmap.standard.network.BaseRequest;
import com.skt.tmap.standard.network.MimeType;

public final class FileRequest extends BaseRequest {
    private static final String SERVICE_NAME = "getFile?";
    private int serviceCode;
    private String modelCode;
    private String companyCode;
    private String fileName;
    private String fileVersion;
    

    /**
     * No XML result class is registered; when Requester writes the reply to a file, it reports a
     * synthetic success response instead of parsing one.
     */
    public Class<?> getResponseResultClass() {
        return null;
    }

    public String getServiceName() {
        return SERVICE_NAME;
    }

    /**
     * Runs from the BaseRequest constructor; Binary makes GetResponseFile write the body and
     * GetResponseMessage skip it.
     */
    protected void onInitialize() {
        mimeType = MimeType.Binary;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileVersion() {
        return fileVersion;
    }
    
    public String getModelCode() {
        return modelCode;
    }
    
    public int getServiceCode() {
        return serviceCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }
    
    public void setServiceCode(int serviceCode) {
        this.serviceCode = serviceCode;
    }
    
}
