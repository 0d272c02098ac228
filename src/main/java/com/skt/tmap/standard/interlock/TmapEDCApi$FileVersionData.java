package com.skt.tmap.standard.interlock;

/**
 * '파일 버전 요청'을 위한 데이터
 */
public final class TmapEDCApi$FileVersionData {
	public int serviceType;
	public int manufacturerType;
	public String modelName;
	public String fileName;
}
