package com.jalrorio.api.hudbluetooth.listener;

import com.jalrorio.api.hudbluetooth.HudSetting;
import com.jalrorio.api.naviservice.NaviData;

import java.io.IOException;

public interface HudListener {
	void sendCurrentSpeed(int speed) throws IOException;												/*속도 전송*/
	void sendText(int line, String text, int length) throws IOException;								/*설명 전송 ( 텍스트만 )*/
	void applySetting(HudSetting setting) throws IOException;										/*명령어가 전송된 HUD장치의 값*/
	void sendNavigation(NaviData naviData, int hours, int minutes, int seconds) throws IOException;	/*가이드 를 전송하는 */
	void sendSetting(HudSetting setting) throws IOException;										/*HUD 장치에 설정코드를 전송*/
}
