/*
 * Closes the intro screen on any message it receives, whatever the message's code or contents.
 */
package com.jalrorio.hud.bullsone.view;

import android.os.Handler;
import android.os.Message;

/**
 *   메시지를 받으면 Intro 화면을 종료하는 Handler
 */
class SplashHandler extends Handler {
    final SplashIntro intro;
    SplashHandler(SplashIntro intro){
        this.intro = intro;
    }
    @Override
    public void handleMessage(Message msg) {
        intro.finish();
    }
}
