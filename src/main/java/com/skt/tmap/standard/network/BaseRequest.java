package com.skt.tmap.standard.network;

public abstract class BaseRequest {
    protected transient MimeType mimeType = MimeType.XML;
    protected transient boolean needEncryption = false;

    public BaseRequest() {
        onInitialize();
    }

    protected void onInitialize() {
    }

    public abstract String getServiceName();

    public abstract Class<?> getResponseResultClass();

    /**
     * Mine Type : BODY를 어던 type으로 송신할 것인지 (BinaryType의 경우 Response도 Binary로 수신하도록 되어 있음)
     */
    public MimeType getMimeType() {
        return mimeType;
    }

    /**
     * BODY를 전송시 암호화 여부.
     */
    public boolean isEncryptionNeeded() {
        return needEncryption;
    }

}
