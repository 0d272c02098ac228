/*
 * Plain mutable holder of the inputs that RequestAuthorization copies into a certification
 * request.
 */
package com.skt.tmap.standard.interlock;

/**
 * '인증 요청'을 위한 데이터
 */
public final class TmapEDCApi$AuthorizationData {
	public boolean isForceLogin;
	public int serviceType;
	public int manufacturerType;
	public String modelName;
	public String serialNo;
}
