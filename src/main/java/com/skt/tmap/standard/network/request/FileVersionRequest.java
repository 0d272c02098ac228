/*
 * Describes the file-version query: service, model and company codes and a file name are sent
 * unencrypted as XML, with the inherited default mime type, and the reply's result is parsed into
 * FileVersionResponse.
 */
package com.skt.tmap.standard.network.request;

import com.skt.tmap.standard.network.BaseRequest;
import com.skt.tmap.standard.network.response.FileVersionResponse;

public final class FileVersionRequest extends BaseRequest {
	
    /**
     * Requester appends this to the base URL; the trailing question mark leaves an empty query.
     */
    private static final String SERVICE_NAME = "getFileVersion?";
    private int serviceCode;
    private String modelCode;
    private String companyCode;
    private String fileName;
   

    /**
     * Requester registers this class so that the response's result field is built as
     * FileVersionResponse.
     */
    public Class<?> getResponseResultClass() {
        return FileVersionResponse.class;
    }
    
    public String getServiceName() {
        return SERVICE_NAME;
    }
    
    public String getCompanyCode() {
        return companyCode;
    }

    public String getFileName() {
        return fileName;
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

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }
    
    public void setServiceCode(int serviceCode) {
        this.serviceCode = serviceCode;
    }
    
}
