package com.skt.tmap.standard.interlock;

/**
 * 서버 접속 타입(개발서버, 실서버)
 */
public enum TmapEDCApi$ServerType {
	Release,
	Develop,
}
