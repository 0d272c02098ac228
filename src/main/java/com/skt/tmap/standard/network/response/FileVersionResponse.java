/*
 * Holds the description of one versioned file as six independent string properties, each with a
 * plain getter and setter, and implements BaseResponse.ResponseResult. No field depends on
 * another, so setters can run in any order and unset fields stay null.
 */
package com.skt.tmap.standard.network.response;

import com.skt.tmap.standard.network.BaseResponse.ResponseResult;

public class FileVersionResponse implements ResponseResult {
    private String companyCode;
    /**
     * Kept separately from fileName; nothing here derives one from the other.
     */
    private String fileFullName;
    private String fileName;
    /**
     * Stored as text; no parsing or comparison happens here, so ordering versions is up to
     * callers.
     */
    private String fileVersion;
    private String modelCode;
    private String serviceCode;

    public String getCompanyCode() {
        return companyCode;
    }

    public String getFileFullName() {
        return fileFullName;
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

    public String getServiceCode() {
        return serviceCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setFileFullName(String fileFullName) {
        this.fileFullName = fileFullName;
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

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
