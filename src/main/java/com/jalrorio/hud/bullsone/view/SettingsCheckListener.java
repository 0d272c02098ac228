/*
 * Writes each settings checkbox change into the activity's preference object, then reapplies the
 * display settings for the current HUD type and saves. The ids come in three sets, one per HUD
 * layout, and several sets write the same preference field, such as autoStartNavi or bluetoothOn,
 * so the layouts share one value. Some cases also copy the new state onto a matching checkbox held
 * by mainView.
 */
package com.jalrorio.hud.bullsone.view;

import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.widget.CompoundButton;

import com.jalrorio.hud.bullsone.R;

/**
 *   CheckBox 리스너 클래스를 이벤트를 통해 객체의 값, 환경설정의 값 바꾸기
 */
class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;
    SettingsCheckListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()){
            case R.id.view_preference_bullsonehud_checkbox_auto_startnavi:
                // autoStartNavi is shared by all three layouts, and the change is copied onto this
                // layout's checkbox in mainView.
                activity.preference.autoStartNavi = b;
                activity.mainView.bullsOneAutoStartCheck.setChecked(b);
                break;
            case R.id.view_preference_bullsonehud_checkbox_usetts:
                // Only this id writes useTts.
                activity.preference.useTts = b;
                break;
            case R.id.view_preference_bullsonehud_checkbox_restore_bton:
                activity.mainView.bullsOneRestoreCheck.setChecked(b);
                // The stored value is inverted: checked stores 0 and unchecked stores 1.
                if (b) activity.preference.bluetoothOn = 0;
                else activity.preference.bluetoothOn = 1;
                break;
            case R.id.view_preference_smarthud2gn_checkbox_auto_startnavi:
                activity.preference.autoStartNavi = b;
                activity.mainView.smarthud2gnAutoStartCheck.setChecked(b);
                break;
            case R.id.view_preference_smarthud2gn_checkbox_restore_bton:
                activity.mainView.smarthud2gnRestoreCheck.setChecked(b);
                if (b) activity.preference.bluetoothOn = 0;
                else activity.preference.bluetoothOn = 1;
                break;
            case R.id.view_preference_smarthud2gn_checkbox_parking_phonenumber:
                // The enabled flag is stored even when no number can be read below; in that case
                // parkingPh keeps its previous value.
                this.activity.preference.parkingPhEnabled = b;
                if (b){
                    TelephonyManager tMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                    // getLine1Number may return null when the SIM reports no number, and the
                    // length test below also rejects numbers shorter than ten characters.
                    String myPhoneNumber = tMgr.getLine1Number();
                    // 번호를 알 수 없으면 저장하지 않음
                    if (myPhoneNumber != null && myPhoneNumber.length() >= 10) {
                        // Keeps the last ten characters and puts a zero in front. For example,
                        // "+821012345678" has length 13, so substring(3, 13) gives "1012345678"
                        // and the stored value is "01012345678".
                        String mPhoneNumber = "0" + myPhoneNumber.substring(myPhoneNumber.length()-10,myPhoneNumber.length());
                        activity.preference.parkingPh = mPhoneNumber;
                    }
                }
                break;
            case R.id.view_preference_smarthud2gn_checkbox_parking_text:
                activity.preference.parkingTextEnabled=b;
                if (b){
                    // The text view may be null, so it is checked before its color changes.
                    // Black marks the option as on and gray as off.
                    if (activity.mainView.smarthud2gnParkingText != null) {
                        activity.mainView.smarthud2gnParkingText.setTextColor(Color.BLACK);
                    }
                }else{
                    if (activity.mainView.smarthud2gnParkingText != null) {
                        activity.mainView.smarthud2gnParkingText.setTextColor(Color.GRAY);
                    }
                }
                break;
            // The unkown ids repeat the smarthud2gn cases and write the same preference fields.
            case R.id.view_preference_unkown_checkbox_auto_startnavi:
                activity.preference.autoStartNavi = b;
                activity.mainView.unknownAutoStartCheck.setChecked(b);
                break;
            case R.id.view_preference_unkown_checkbox_restore_bton:
                activity.mainView.unknownRestoreCheck.setChecked(b);
                if (b) activity.preference.bluetoothOn = 0;
                else activity.preference.bluetoothOn = 1;
                break;
            case R.id.view_preference_unkown_checkbox_parking_phonenumber:
                activity.preference.parkingPhEnabled = b;
                if (b){
                    TelephonyManager tMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                    String myPhoneNumber = tMgr.getLine1Number();
                    // 번호를 알 수 없으면 저장하지 않음
                    if (myPhoneNumber != null && myPhoneNumber.length() >= 10) {
                        // Same last-ten-characters rule as the smarthud2gn case.
                        String mPhoneNumber = "0" + myPhoneNumber.substring(myPhoneNumber.length()-10,myPhoneNumber.length());
                        activity.preference.parkingPh = mPhoneNumber;
                    }
                }
                break;
            case R.id.view_preference_unkown_checkbox_parking_text:
                activity.preference.parkingTextEnabled=b;
                // Black for on and gray for off, as in the smarthud2gn case.
                if (b){
                    if (activity.mainView.unknownParkingText != null) {
                        activity.mainView.unknownParkingText.setTextColor(Color.BLACK);
                    }
                }else{
                    if (activity.mainView.unknownParkingText != null) {
                        activity.mainView.unknownParkingText.setTextColor(Color.GRAY);
                    }
                }
                break;
        }
        // Runs after every change, even for an id that matches no case, so the display and the
        // saved settings follow each toggle.
        activity.mainView.applyDisplaySettings(activity.preference, activity.hudType);
        activity.savePreference();
    }
}
