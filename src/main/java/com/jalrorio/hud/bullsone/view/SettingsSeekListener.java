/*
 * Stores a settings slider's value in the activity's preference object once the user lets go of
 * it, then saves. Only onStopTrackingTouch acts, so one drag writes and saves once rather than at
 * each step. The sliders of all three HUD layouts write the same shared brightness, auto
 * brightness and message time fields.
 */
package com.jalrorio.hud.bullsone.view;

import android.widget.SeekBar;

import com.jalrorio.hud.bullsone.R;

/**
 *   SeekBar 리스너 클래스를 이벤트를 통해 객체의 값, 환경설정의 값 바꾸기
 */
class SettingsSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MainActivity activity;
    SettingsSeekListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Ids not listed leave the preference untouched, and nothing is saved.
        switch (seekBar.getId()){
            case R.id.view_preference_bullsonehud_seekBar_bright:
                // Brightness is kept at 1 or more: a slider at 0 stores 1, and any other position
                // is stored as is.
                if (seekBar.getProgress() < 1) activity.preference.hudBrightness = 1;
                else activity.preference.hudBrightness = seekBar.getProgress();
                activity.savePreference();
                break;
            case R.id.view_preference_bullsonehud_seekBar_bright_auto:
                // The same floor of 1 applies to the auto mode value.
                if(seekBar.getProgress()<1) activity.preference.hudBrightnessAutoMode=1;
                else activity.preference.hudBrightnessAutoMode=seekBar.getProgress();
                activity.savePreference();
                break;
            case R.id.view_preference_bullsonehud_seekBar_messageshowtime:
                // Position 0 stores 5 and position 10 stores 15, and the label beside the slider
                // is rewritten to show the stored value in brackets.
                activity.preference.hudMessageShowTime = seekBar.getProgress() + 5;
                activity.mainView.bullsOneMessageTimeText.setText("[" + activity.preference.hudMessageShowTime + "초]");
                activity.savePreference();
                break;
            case R.id.view_preference_smarthud2gn_seekBar_bright:
                if (seekBar.getProgress() < 1) activity.preference.hudBrightness = 1;
                else activity.preference.hudBrightness = seekBar.getProgress();
                activity.savePreference();
                break;
            case R.id.view_preference_smarthud2gn_seekBar_bright_auto:
                if(seekBar.getProgress()<1) activity.preference.hudBrightnessAutoMode=1;
                else activity.preference.hudBrightnessAutoMode=seekBar.getProgress();
                activity.savePreference();
                break;
            case R.id.view_preference_unkown_seekBar_bright:
                if (seekBar.getProgress() < 1) activity.preference.hudBrightness = 1;
                else activity.preference.hudBrightness = seekBar.getProgress();
                activity.savePreference();
                break;
            case R.id.view_preference_unkown_seekBar_bright_auto:
                if(seekBar.getProgress()<1) activity.preference.hudBrightnessAutoMode=1;
                else activity.preference.hudBrightnessAutoMode=seekBar.getProgress();
                activity.savePreference();
                break;
            case R.id.view_preference_unkown_seekBar_messageshowtime:
                activity.preference.hudMessageShowTime = seekBar.getProgress() + 5;
                // Same offset of 5 as the bullsonehud message time slider, but this updates the
                // unkown layout's label.
                activity.mainView.unknownMessageTimeText.setText("[" + activity.preference.hudMessageShowTime + "초]");
                activity.savePreference();
                break;
        }
    }
}
