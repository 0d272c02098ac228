/*
 * Int service codes 0 to 6, copied into a request's service code by each TmapEDCApi request
 * method.
 */
package com.skt.tmap.standard.interlock;

/**
 * 인증 요청 데이터에 사용되는 서비스 타입
 */
public final class TmapEDCConst$SERVICE {
	public static final int NONE = 0;
	public static final int HUD = 1;
	public static final int BLACKBOX = 2;
	public static final int REMOCON = 3;
	/**
	 * This value and THIRD_PARTY_APP make RequestAuthorization send the package name instead of
	 * the serial number.
	 */
	public static final int FAMILY_APP = 4;
	public static final int THIRD_PARTY_APP = 5;
	public static final int WATCH = 6;
}
