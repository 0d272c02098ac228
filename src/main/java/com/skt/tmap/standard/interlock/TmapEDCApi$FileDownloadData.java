/*
 * Plain mutable holder whose five fields RequestFileDownload copies into a file request.
 */
package com.skt.tmap.standard.interlock;

/**
 * '파일 다운로드'를 위한 데이터
 */
public final class TmapEDCApi$FileDownloadData {
	public int serviceType;
	public int manufacturerType;
	public String modelName;
	public String fileName;
	public String fileVersion;
}
