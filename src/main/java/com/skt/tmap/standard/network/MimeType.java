package com.skt.tmap.standard.network;

/**
 * Content type of a request body.
 */
public enum MimeType {
    XML("text/xml"),
    Binary("application/octet-stream");

    private final String value;

    MimeType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
