/*
 * Holds references to the main screen's widgets and fills them from settings. bindViews must run
 * after the activity's layout is set: it looks each widget up by id, shows the app version and the
 * stored status text, and attaches the activity's shared touch, click, checked-change and seek-bar
 * listeners, so one set of handlers serves all three preference tabs. applyDisplaySettings then
 * copies a Settings2 into the widgets of the tab chosen by an index. setStatusText updates the
 * status bar and remembers the text. The widget fields stay null until bindViews runs.
 */
package com.jalrorio.hud.bullsone.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalrorio.hud.bullsone.R;
import com.jalrorio.hud.bullsone.settings.Settings2;

public class MainView {
    
    /** 앱 버젼 텍스트 */
    public TextView versionText;
    
    /** 앱 상태 텍스트 */
    public TextView statusBarText;
    /**
     * Shown by bindViews. setStatusText drops calls made before binding, so this default is what
     * appears first.
     */
    public String statusText = "안녕하세요. StatusBar입니다. 현재 BullsOneHUD 연동앱을 테스트중입니다.";
    
    /** 텝 노티 메세지 리스트 */
    public ListView tapNotifyList;
    
    /** 메인 레이아웃 */
    public RelativeLayout mainLayout;
    
    /**
     * One scroll view per preference tab. applyDisplaySettings fills smarthud2gn for index 3,
     * bullsOne for 4 and the unknown tab for any other index.
     */
    public ScrollView unknownTabScroll;
    public ScrollView smarthud2gnTabScroll;
    public ScrollView bullsOneHudTabScroll;
    
    /**
     * Looked up in bindViews but given no listener in this class.
     */
    public GridView naviGrid;
    public Button serialSendButton;
    /**
     * Only looked up here; this class never reads its text.
     */
    public EditText tmapSerialInput;
    
    /** 기어 기본 옵션 */
    public TextView smarthud2gnParkingText;
    public CheckBox unknownAutoStartCheck;
    public CheckBox smarthud2gnAutoStartCheck;
    public CheckBox smarthud2gnParkingPhoneCheck;
    public CheckBox smarthud2gnParkingTextCheck;
    public CheckBox smarthud2gnRestoreCheck;
    /**
     * The radio groups get no listener; each radio button reports its own click to
     * activity.clickListener instead.
     */
    public RadioGroup smarthud2gnBrightGroup;
    public RadioButton smarthud2gnSensorRadio;
    public RadioButton smarthud2gnManualRadio;
    public RadioButton smarthud2gnAutoRadio;
    /**
     * hudBrightness drives this bar and hudBrightnessAutoMode the next one; the auto bar is
     * enabled only in auto mode.
     */
    public SeekBar smarthud2gnBrightSeekBar;
    public SeekBar smarthud2gnAutoBrightSeekBar;
    /**
     * Greyed and disabled together with the start and end buttons unless auto brightness is on.
     */
    public TextView smarthud2gnBrightTimeText;
    public Button smarthud2gnBrightStartButton;
    public Button smarthud2gnBrightEndButton;
    
    /** 기어 알수없음 옵션 */
    public CheckBox unknownParkingPhoneCheck;
    public CheckBox unknownParkingTextCheck;
    public TextView unknownParkingText;
    public TextView unknownMessageTimeText;
    /**
     * Progress is seconds minus 5, floored at 0: 12 seconds gives progress 7, and 3 seconds gives
     * 0.
     */
    public SeekBar unknownMessageTimeSeekBar;
    public RadioGroup unknownBrightGroup;
    public RadioButton unknownSensorRadio;
    public RadioButton unknownManualRadio;
    public RadioButton unknownAutoRadio;
    public SeekBar unknownBrightSeekBar;
    public SeekBar unknownAutoBrightSeekBar;
    public TextView unknownBrightTimeText;
    public Button unknownBrightStartButton;
    public Button unknownBrightEndButton;
    /**
     * Checked when settings.bluetoothOn is 0.
     */
    public CheckBox unknownRestoreCheck;
    
    
    /** HUD 기본 옵션 */
    public TextView bullsOneMessageTimeText;
    /**
     * Uses the same seconds-minus-5 scale as unknownMessageTimeSeekBar.
     */
    public SeekBar bullsOneMessageTimeSeekBar;
    public RadioGroup bullsOneBrightGroup;
    public RadioButton bullsOneSensorRadio;
    public RadioButton bullsOneManualRadio;
    public RadioButton bullsOneAutoRadio;
    public SeekBar bullsOneBrightSeekBar;
    public SeekBar bullsOneAutoBrightSeekBar;
    public TextView bullsOneBrightTimeText;
    public Button bullsOneBrightStartButton;
    public Button bullsOneBrightEndButton;
    /**
     * Only the bullsOne tab has a TTS option; applyDisplaySettings sets it from useTts.
     */
    public CheckBox bullsOneTtsCheck;
    public CheckBox bullsOneAutoStartCheck;
    public CheckBox bullsOneRestoreCheck;
    
    public MainView() {
        super();
    }
    
    /**
     * Every looked-up view is used at once to set text or a listener, so each id must exist in the
     * layout the activity has already set.
     */
    public void bindViews(MainActivity activity) {
        versionText = (TextView)activity.findViewById(R.id.view_text_version);
        PackageManager pm = activity.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
            versionText.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        statusBarText = (TextView)activity.findViewById(R.id.text_statusbar);
        // Shows whatever statusText holds at this point, the default greeting unless it was
        // changed.
        statusBarText.setText(statusText);
        
        mainLayout = (RelativeLayout)activity.findViewById(R.id.fragment_main);
        tapNotifyList = (ListView)activity.findViewById(R.id.tap_notify_list);
        unknownTabScroll= (ScrollView)activity.findViewById(R.id.fragment_tab_preferences_unknown);
        smarthud2gnTabScroll = (ScrollView)activity.findViewById(R.id.fragment_tab_preferences_smarthud2gn);
        bullsOneHudTabScroll = (ScrollView)activity.findViewById(R.id.fragment_tab_preferences_bullsonehud);
        
        // The same activity.touchListener goes on the main layout, the notification list and all
        // three tab scroll views.
        mainLayout.setOnTouchListener(activity.touchListener);
        tapNotifyList.setOnTouchListener(activity.touchListener);
        unknownTabScroll.setOnTouchListener(activity.touchListener);
        smarthud2gnTabScroll.setOnTouchListener(activity.touchListener);
        bullsOneHudTabScroll.setOnTouchListener(activity.touchListener);
        
        naviGrid = (GridView)activity.findViewById(R.id.gridview_navi_list);
        
        serialSendButton = (Button)activity.findViewById(R.id.button_serial_sned);
        tmapSerialInput = (EditText)activity.findViewById(R.id.edittext_serial_tmap);
        // Only the send button gets a listener; the input field is only looked up.
        serialSendButton.setOnClickListener(activity.clickListener);
        
        // Each tab section first looks up its widgets, then attaches listeners. All of them share
        // the activity's handlers, which get the widget as the event source to tell them apart.
        bullsOneRestoreCheck = (CheckBox)activity.findViewById(R.id.view_preference_bullsonehud_checkbox_restore_bton);
        bullsOneMessageTimeText = (TextView)activity.findViewById(R.id.view_preference_bullsonehud_textview_messageshowtime_result);
        bullsOneMessageTimeSeekBar = (SeekBar)activity.findViewById(R.id.view_preference_bullsonehud_seekBar_messageshowtime);
        bullsOneTtsCheck = (CheckBox)activity.findViewById(R.id.view_preference_bullsonehud_checkbox_usetts);
        
        // Brightness mode is taken from clicks on the individual radios.
        bullsOneSensorRadio = (RadioButton)activity.findViewById(R.id.view_preference_bullsonehud_radio_bright_sensor);
        bullsOneManualRadio = (RadioButton)activity.findViewById(R.id.view_preference_bullsonehud_radio_bright_menual);
        bullsOneAutoRadio = (RadioButton)activity.findViewById(R.id.view_preference_bullsonehud_radio_bright_auto);
        bullsOneBrightSeekBar = (SeekBar)activity.findViewById(R.id.view_preference_bullsonehud_seekBar_bright);
        bullsOneAutoBrightSeekBar = (SeekBar)activity.findViewById(R.id.view_preference_bullsonehud_seekBar_bright_auto);
        bullsOneBrightGroup = (RadioGroup)activity.findViewById(R.id.view_preference_bullsonehud_RadioGroup_bright);
        bullsOneBrightSeekBar = (SeekBar)activity.findViewById(R.id.view_preference_bullsonehud_seekBar_bright);
        bullsOneAutoBrightSeekBar = (SeekBar)activity.findViewById(R.id.view_preference_bullsonehud_seekBar_bright_auto);
        bullsOneBrightTimeText = (TextView)activity.findViewById(R.id.view_preference_bullsonehud_textView_bright_time);
        bullsOneBrightStartButton = (Button)activity.findViewById(R.id.view_preference_bullsonehud_button_bright_time_setting_start);
        bullsOneBrightEndButton = (Button)activity.findViewById(R.id.view_preference_bullsonehud_button_bright_time_setting_end);
        bullsOneAutoStartCheck = (CheckBox)activity.findViewById(R.id.view_preference_bullsonehud_checkbox_auto_startnavi);
        
        bullsOneRestoreCheck.setOnCheckedChangeListener(activity.checkedChangeListener);
        bullsOneMessageTimeSeekBar.setOnSeekBarChangeListener(activity.seekBarChangeListener);
        bullsOneTtsCheck.setOnCheckedChangeListener(activity.checkedChangeListener);
        
        bullsOneSensorRadio.setOnClickListener(activity.clickListener);
        bullsOneManualRadio.setOnClickListener(activity.clickListener);
        bullsOneAutoRadio.setOnClickListener(activity.clickListener);
        bullsOneBrightSeekBar.setOnSeekBarChangeListener(activity.seekBarChangeListener);
        bullsOneAutoBrightSeekBar.setOnSeekBarChangeListener(activity.seekBarChangeListener);
        bullsOneBrightStartButton.setOnClickListener(activity.clickListener);
        bullsOneBrightEndButton.setOnClickListener(activity.clickListener);
        bullsOneAutoStartCheck.setOnCheckedChangeListener(activity.checkedChangeListener);
        
        // The smarthud2gn section has no message time or TTS widgets, but adds parking phone and
        // parking text controls.
        smarthud2gnRestoreCheck = (CheckBox)activity.findViewById(R.id.view_preference_smarthud2gn_checkbox_restore_bton);
        smarthud2gnBrightGroup = (RadioGroup)activity.findViewById(R.id.view_preference_smarthud2gn_RadioGroup_bright);
        smarthud2gnSensorRadio = (RadioButton)activity.findViewById(R.id.view_preference_smarthud2gn_radio_bright_sensor);
        smarthud2gnManualRadio = (RadioButton)activity.findViewById(R.id.view_preference_smarthud2gn_radio_bright_menual);
        smarthud2gnAutoRadio = (RadioButton)activity.findViewById(R.id.view_preference_smarthud2gn_radio_bright_auto);
        smarthud2gnBrightSeekBar = (SeekBar)activity.findViewById(R.id.view_preference_smarthud2gn_seekBar_bright);
        smarthud2gnAutoBrightSeekBar = (SeekBar)activity.findViewById(R.id.view_preference_smarthud2gn_seekBar_bright_auto);
        smarthud2gnBrightTimeText = (TextView)activity.findViewById(R.id.view_preference_smarthud2gn_textView_bright_time);
        smarthud2gnBrightStartButton = (Button)activity.findViewById(R.id.view_preference_smarthud2gn_button_bright_time_setting_start);
        smarthud2gnBrightEndButton = (Button)activity.findViewById(R.id.view_preference_smarthud2gn_button_bright_time_setting_end);
        smarthud2gnAutoStartCheck = (CheckBox)activity.findViewById(R.id.view_preference_smarthud2gn_checkbox_auto_startnavi);
        smarthud2gnParkingPhoneCheck = (CheckBox)activity.findViewById(R.id.view_preference_smarthud2gn_checkbox_parking_phonenumber);
        smarthud2gnParkingTextCheck = (CheckBox)activity.findViewById(R.id.view_preference_smarthud2gn_checkbox_parking_text);
        smarthud2gnParkingText = (TextView) activity.findViewById(R.id.view_preference_smarthud2gn_textview_parking_text);
        
        smarthud2gnRestoreCheck.setOnCheckedChangeListener(activity.checkedChangeListener);
        smarthud2gnSensorRadio.setOnClickListener(activity.clickListener);
        smarthud2gnManualRadio.setOnClickListener(activity.clickListener);
        smarthud2gnAutoRadio.setOnClickListener(activity.clickListener);
        smarthud2gnBrightSeekBar.setOnSeekBarChangeListener(activity.seekBarChangeListener);
        smarthud2gnAutoBrightSeekBar.setOnSeekBarChangeListener(activity.seekBarChangeListener);
        smarthud2gnBrightStartButton.setOnClickListener(activity.clickListener);
        smarthud2gnBrightEndButton.setOnClickListener(activity.clickListener);
        smarthud2gnAutoStartCheck.setOnCheckedChangeListener(activity.checkedChangeListener);
        
        smarthud2gnParkingPhoneCheck.setOnCheckedChangeListener(activity.checkedChangeListener);
        smarthud2gnParkingTextCheck.setOnCheckedChangeListener(activity.checkedChangeListener);
        // The parking text view itself takes clicks; applyDisplaySettings appends a prompt to
        // click it to change the text.
        smarthud2gnParkingText.setOnClickListener(activity.clickListener);
        
        // The unknown section binds restore, message time, brightness, auto start and both parking
        // controls, but no TTS box.
        unknownRestoreCheck = (CheckBox)activity.findViewById(R.id.view_preference_unkown_checkbox_restore_bton);
        unknownMessageTimeText = (TextView)activity.findViewById(R.id.view_preference_unkown_textview_messageshowtime_result);
        unknownMessageTimeSeekBar = (SeekBar)activity.findViewById(R.id.view_preference_unkown_seekBar_messageshowtime);
        unknownBrightGroup = (RadioGroup)activity.findViewById(R.id.view_preference_unkown_RadioGroup_bright);
        unknownSensorRadio = (RadioButton)activity.findViewById(R.id.view_preference_unkown_radio_bright_sensor);
        unknownManualRadio = (RadioButton)activity.findViewById(R.id.view_preference_unkown_radio_bright_menual);
        unknownAutoRadio = (RadioButton)activity.findViewById(R.id.view_preference_unkown_radio_bright_auto);
        unknownBrightSeekBar = (SeekBar)activity.findViewById(R.id.view_preference_unkown_seekBar_bright);
        unknownAutoBrightSeekBar = (SeekBar)activity.findViewById(R.id.view_preference_unkown_seekBar_bright_auto);
        unknownBrightTimeText = (TextView)activity.findViewById(R.id.view_preference_unkown_textView_bright_time);
        unknownBrightStartButton = (Button)activity.findViewById(R.id.view_preference_unkown_button_bright_time_setting_start);
        unknownBrightEndButton = (Button)activity.findViewById(R.id.view_preference_unkown_button_bright_time_setting_end);
        unknownAutoStartCheck = (CheckBox)activity.findViewById(R.id.view_preference_unkown_checkbox_auto_startnavi);
        unknownParkingPhoneCheck = (CheckBox)activity.findViewById(R.id.view_preference_unkown_checkbox_parking_phonenumber);
        unknownParkingTextCheck = (CheckBox)activity.findViewById(R.id.view_preference_unkown_checkbox_parking_text);
        unknownParkingText = (TextView) activity.findViewById(R.id.view_preference_unkown_textview_parking_text);
        
        unknownRestoreCheck.setOnCheckedChangeListener(activity.checkedChangeListener);
        unknownMessageTimeSeekBar.setOnSeekBarChangeListener(activity.seekBarChangeListener);
        unknownSensorRadio.setOnClickListener(activity.clickListener);
        unknownManualRadio.setOnClickListener(activity.clickListener);
        unknownAutoRadio.setOnClickListener(activity.clickListener);
        unknownBrightSeekBar.setOnSeekBarChangeListener(activity.seekBarChangeListener);
        unknownAutoBrightSeekBar.setOnSeekBarChangeListener(activity.seekBarChangeListener);
        unknownBrightStartButton.setOnClickListener(activity.clickListener);
        unknownBrightEndButton.setOnClickListener(activity.clickListener);
        unknownAutoStartCheck.setOnCheckedChangeListener(activity.checkedChangeListener);
        
        unknownParkingPhoneCheck.setOnCheckedChangeListener(activity.checkedChangeListener);
        unknownParkingTextCheck.setOnCheckedChangeListener(activity.checkedChangeListener);
        unknownParkingText.setOnClickListener(activity.clickListener);
        
    }
    
    
    /**
     * Copies one settings object into the tab picked by index: 3 and 4 have their own tabs, any
     * other index the unknown tab. A null settings does nothing. It also rewrites the brightness
     * flags on settings itself, so callers see the normalised values.
     */
    public void applyDisplaySettings(Settings2 settings, int index) {
        if(settings != null) {
            switch(index) {
                // default is written first yet still handles only indices other than 3 and 4,
                // because a switch matches by value, not by order.
                default:
                    // bluetoothOn equal to 0 checks the restore box; any other value clears it.
                    unknownRestoreCheck.setChecked(settings.bluetoothOn == 0);
                    // The label is the raw seconds, for example 12 shows as "[12초]".
                    unknownMessageTimeText.setText(
                        "[" + settings.hudMessageShowTime
                        + "초]"
                        );
                    unknownMessageTimeSeekBar.setProgress(settings.hudMessageShowTime < 5 ? 0 : settings.hudMessageShowTime - 5);
                    unknownBrightSeekBar.setProgress(settings.hudBrightness);
                    unknownAutoBrightSeekBar.setProgress(settings.hudBrightnessAutoMode);
                    
                    // Leaves at most one flag true, with sensor winning over auto: sensor true and
                    // auto true become sensor true and auto false. Both false stays manual.
                    if(settings.hudBrightnessSensor) {
                        settings.hudBrightnessSensor = true;
                        settings.hudBrightnessAuto = false;
                    }
                    else if(settings.hudBrightnessAuto) {
                        settings.hudBrightnessSensor = false;
                        settings.hudBrightnessAuto = true;
                    }
                    else {
                        settings.hudBrightnessSensor = false;
                        settings.hudBrightnessAuto = false;
                    }
                    
                    unknownManualRadio.setChecked(!settings.hudBrightnessAuto);
                    unknownSensorRadio.setChecked(settings.hudBrightnessSensor);
                    unknownAutoRadio.setChecked(settings.hudBrightnessAuto);
                    
                    // The manual bar is disabled only in sensor mode. The auto bar, time text and
                    // both time buttons are enabled only in auto mode, so sensor false and auto
                    // true enables all of them.
                    unknownBrightSeekBar.setEnabled(!settings.hudBrightnessSensor);
                    unknownAutoBrightSeekBar.setEnabled(settings.hudBrightnessAuto);
                    // Recoloured along with being disabled: black in auto mode, grey otherwise.
                    unknownBrightTimeText.setTextColor(settings.hudBrightnessAuto ? Color.BLACK : Color.GRAY);
                    unknownBrightTimeText.setEnabled(settings.hudBrightnessAuto);
                    unknownBrightStartButton.setEnabled(settings.hudBrightnessAuto);
                    unknownBrightEndButton.setEnabled(settings.hudBrightnessAuto ? true : false);
                    
                    unknownParkingPhoneCheck.setChecked(settings.parkingPhEnabled);
                    unknownParkingTextCheck.setChecked(settings.parkingTextEnabled);
                    // The parking text is followed by a blank line and a prompt saying to click
                    // here to change it.
                    unknownParkingText.setText(settings.parkingText + "\n\n" + "변경하시려면 이곳을 클릭하세요");
                    
                    unknownAutoStartCheck.setChecked(settings.autoStartNavi);
                    break;
                    
                // This tab shows no message time and no TTS setting, so those fields of settings
                // are not read here.
                case 3:
                    smarthud2gnRestoreCheck.setChecked(settings.bluetoothOn == 0);
                    smarthud2gnBrightSeekBar.setProgress(settings.hudBrightness);
                    smarthud2gnAutoBrightSeekBar.setProgress(settings.hudBrightnessAutoMode);
                    // In this tab sensor mode is not kept: sensor true becomes both flags false,
                    // that is manual, so the manual bar stays enabled and the sensor radio is set
                    // unchecked.
                    if(settings.hudBrightnessSensor) {
                        settings.hudBrightnessSensor = false;
                        settings.hudBrightnessAuto = false;
                    }
                    else if(settings.hudBrightnessAuto) {
                        settings.hudBrightnessSensor = false;
                        settings.hudBrightnessAuto = true;
                    }
                    else {
                        settings.hudBrightnessSensor = false;
                        settings.hudBrightnessAuto = false;
                    }
                    
                    smarthud2gnManualRadio.setChecked(!settings.hudBrightnessAuto);
                    smarthud2gnSensorRadio.setChecked(settings.hudBrightnessSensor);
                    smarthud2gnAutoRadio.setChecked(settings.hudBrightnessAuto);
                    
                    smarthud2gnBrightSeekBar.setEnabled(!settings.hudBrightnessSensor);
                    smarthud2gnAutoBrightSeekBar.setEnabled(settings.hudBrightnessAuto);
                    
                    smarthud2gnBrightTimeText.setTextColor(settings.hudBrightnessAuto ? Color.BLACK : Color.GRAY);
                    smarthud2gnBrightTimeText.setEnabled(settings.hudBrightnessAuto);
                    smarthud2gnBrightStartButton.setEnabled(settings.hudBrightnessAuto);
                    smarthud2gnBrightEndButton.setEnabled(settings.hudBrightnessAuto ? true : false);
                    
                    smarthud2gnParkingPhoneCheck.setChecked(settings.parkingPhEnabled);
                    smarthud2gnParkingTextCheck.setChecked(settings.parkingTextEnabled);
                    smarthud2gnParkingText.setText(settings.parkingText + "\n\n" + "변경하시려면 이곳을 클릭하세요");
                    
                    smarthud2gnAutoStartCheck.setChecked(settings.autoStartNavi);
                    break;
                    
                // This tab adds the TTS box but shows no parking controls, so parkingPhEnabled,
                // parkingTextEnabled and parkingText are not read here.
                case 4:
                    bullsOneRestoreCheck.setChecked(settings.bluetoothOn == 0);
                    bullsOneMessageTimeText.setText(
                        "[" + settings.hudMessageShowTime
                        + "초]"
                        );
                    bullsOneMessageTimeSeekBar.setProgress(settings.hudMessageShowTime < 5 ? 0 : settings.hudMessageShowTime - 5);
                    bullsOneTtsCheck.setChecked(settings.useTts);
                    bullsOneBrightSeekBar.setProgress(settings.hudBrightness);
                    bullsOneAutoBrightSeekBar.setProgress(settings.hudBrightnessAutoMode);

                    if(settings.hudBrightnessSensor) {
                        settings.hudBrightnessSensor = true;
                        settings.hudBrightnessAuto = false;
                    }
                    else if(settings.hudBrightnessAuto) {
                        settings.hudBrightnessSensor = false;
                        settings.hudBrightnessAuto = true;
                    }
                    else {
                        settings.hudBrightnessSensor = false;
                        settings.hudBrightnessAuto = false;
                    }
                    
                    // Manual is checked only when neither flag is set: sensor true gives manual
                    // false, sensor true and auto false.
                    bullsOneManualRadio.setChecked(settings.hudBrightnessSensor ? false : !settings.hudBrightnessAuto);
                    bullsOneSensorRadio.setChecked(settings.hudBrightnessSensor);
                    bullsOneAutoRadio.setChecked(settings.hudBrightnessAuto);
                    
                    bullsOneBrightSeekBar.setEnabled(!settings.hudBrightnessSensor);
                    bullsOneAutoBrightSeekBar.setEnabled(settings.hudBrightnessAuto);
                    bullsOneBrightTimeText.setTextColor(settings.hudBrightnessAuto ? Color.BLACK : Color.GRAY);
                    bullsOneBrightTimeText.setEnabled(settings.hudBrightnessAuto);
                    bullsOneBrightStartButton.setEnabled(settings.hudBrightnessAuto);
                    bullsOneBrightEndButton.setEnabled(settings.hudBrightnessAuto ? true : false);
                    
                    // autoStartNavi is shown in all three tabs.
                    bullsOneAutoStartCheck.setChecked(settings.autoStartNavi);
                    
                    break;
            }
        }
    }
    
    public void setStatusText(String message) {
        // Before bindViews the message is neither shown nor stored, so it will not appear once
        // binding happens.
        if (statusBarText == null)
            return;
        
        // Stored so that a later bindViews shows the latest message instead of the default.
        statusText = message;
        statusBarText.setText(statusText);
    }

}
