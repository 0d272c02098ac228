/*
 * Runs work posted to the main screen as messages, dispatching on the message code to the activity
 * or its dialog controller. Codes 18, 19 and 20 show, update and dismiss a progress dialog, taking
 * their text from obj and their value from arg1; codes not listed are ignored.
 */
package com.jalrorio.hud.bullsone.view;

import android.os.Handler;
import android.os.Message;

import com.jalrorio.hud.bullsone.settings.Settings2;

/**
 * 메인액티비티로 전달된 메시지를 처리하는 Handler
 */
public class MainHandler extends Handler {
    private MainActivity activity;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * object, so messages are handled on that thread.
     */
    public MainHandler(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        //---------------------------------
        // Message 조작
        //---------------------------------
        super.handleMessage(msg);
        switch(msg.what) {
            case 13: {
                activity.terminate();
                break;
            }
            case 12: {
                // arg1 is passed through as the tab to show.
                activity.setTabView(msg.arg1);
                break;
            }
            case 5: {
                // Codes 5 and 15 do nothing when obj is null. Code 17 does nothing when
                // dialogController is null.
                if (msg.obj!=null) activity.setPreference((Settings2) msg.obj);
                break;
            }
            case 15: {
                if (msg.obj != null) activity.showMessage((String) msg.obj);
                break;
            }
            case 17: {
                if(activity.dialogController!=null){
                    activity.dialogController.showDialog(msg.arg1);
                }
                break;
            }
            case 18: {
                activity.dialogController.showProgress((String)msg.obj, msg.arg1);
                break;
            }
            case 19: {
                activity.dialogController.updateProgress(msg.arg1);
                break;
            }
            case 20: {
                activity.dialogController.dismissProgress();
                break;
            }
        }
    }
}
