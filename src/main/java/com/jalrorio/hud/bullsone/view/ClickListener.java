/*
 * Handles clicks from the preference tabs and the serial screen of MainActivity: brightness radios
 * set the two brightness flags on the activity's preference, time and parking buttons open dialogs
 * through dialogController, and the serial button checks the entered text before passing it to the
 * service. Every click, matched or not, ends by redrawing the views from the preference and saving
 * it.
 */
package com.jalrorio.hud.bullsone.view;

import android.view.View;
import android.widget.Toast;

import com.jalrorio.hud.bullsone.R;

import java.util.regex.Pattern;

class ClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	ClickListener(MainActivity activity){
		this.activity=activity;
	}

    @Override
	public void onClick(View v) {
		// The three HUD layouts have their own view ids but identical actions; each radio leaves
		// at most one of hudBrightnessSensor and hudBrightnessAuto true, and manual clears both.
		switch (v.getId()) {

		// BULLSONEHUD--------------------------------------------------------------------------
			case R.id.view_preference_bullsonehud_radio_bright_menual:{
				activity.preference.hudBrightnessSensor=false;
				activity.preference.hudBrightnessAuto=false;
			}break;
			case R.id.view_preference_bullsonehud_radio_bright_sensor:{
				activity.preference.hudBrightnessSensor=true;
				activity.preference.hudBrightnessAuto=false;
			}break;
			case R.id.view_preference_bullsonehud_radio_bright_auto:{
				activity.preference.hudBrightnessSensor=false;
				activity.preference.hudBrightnessAuto=true;
			}break;
			case R.id.view_preference_bullsonehud_button_bright_time_setting_start:{
				// Dialog 0 opens with true for the start button and false for the end button;
				// nothing happens while dialogController is null.
				if(activity.dialogController!=null)activity.dialogController.showDialogWithFlag(0, true);
			}break;
			case R.id.view_preference_bullsonehud_button_bright_time_setting_end:{
				if(activity.dialogController!=null)activity.dialogController.showDialogWithFlag(0, false);
			}break;
		// SMARTHUD2GN------------------------------------------------------------------------------------
			case R.id.view_preference_smarthud2gn_radio_bright_sensor:{
					activity.preference.hudBrightnessSensor=true;
					activity.preference.hudBrightnessAuto=false;
			}break;
			case R.id.view_preference_smarthud2gn_radio_bright_menual:{
					activity.preference.hudBrightnessSensor=false;
					activity.preference.hudBrightnessAuto=false;
			}break;
			case R.id.view_preference_smarthud2gn_radio_bright_auto:{
					activity.preference.hudBrightnessSensor=false;
					activity.preference.hudBrightnessAuto=true;
			}break;
			case R.id.view_preference_smarthud2gn_button_bright_time_setting_start:{
				if(activity.dialogController!=null)activity.dialogController.showDialogWithFlag(0, true);
			}break;
			case R.id.view_preference_smarthud2gn_button_bright_time_setting_end:{
				if(activity.dialogController!=null)activity.dialogController.showDialogWithFlag(0, false);
			}break;
			case R.id.view_preference_smarthud2gn_textview_parking_text:{
				// The parking text dialog is number 2; only the type-3 and unknown layouts have
				// this case.
				if(activity.dialogController!=null)activity.dialogController.showDialog(2);
			}break;
		// UNKOWN------------------------------------------------------------------------------------
			case R.id.view_preference_unkown_radio_bright_menual:{
				activity.preference.hudBrightnessSensor=false;
				activity.preference.hudBrightnessAuto=false;
			}break;
			case R.id.view_preference_unkown_radio_bright_sensor:{
				activity.preference.hudBrightnessSensor=true;
				activity.preference.hudBrightnessAuto=false;
			}break;
			case R.id.view_preference_unkown_radio_bright_auto:{
				activity.preference.hudBrightnessSensor=false;
				activity.preference.hudBrightnessAuto=true;
			}break;
			case R.id.view_preference_unkown_button_bright_time_setting_start:{
				if(activity.dialogController!=null)activity.dialogController.showDialogWithFlag(0, true);
			}break;
			case R.id.view_preference_unkown_button_bright_time_setting_end:{
				if(activity.dialogController!=null)activity.dialogController.showDialogWithFlag(0, false);
			}break;
			case R.id.view_preference_unkown_textview_parking_text:{
				if(activity.dialogController!=null)activity.dialogController.showDialog(2);
			}break;
			//TMAP SERIAL--------------------------------------------------------------
			case R.id.button_serial_sned: {
				// Serial Number
				if (activity.mainView.tmapSerialInput != null) {
					String serial = activity.mainView.tmapSerialInput.getText().toString();
					// The pattern needs at least one digit and nothing else, so an empty field or
					// "0000 101" fails here, while "00000101" passes both checks.
					if(!Pattern.matches("^[0-9]+$", serial)){

                        Toast.makeText(activity.getApplicationContext(), "숫자만 입력해주세요.\nex)00000101", Toast.LENGTH_LONG).show();

                        // This break leaves the switch, not the method, so a rejected serial still
                        // reaches the redraw and save below, but never sendSerialToService.
                        break;
					}else if(serial.length()!=8){
                        Toast.makeText(activity.getApplicationContext(), "8자리로입력해 주세요.\nex)00000101", Toast.LENGTH_LONG).show();

                        break;
					}else {
                        Toast.makeText(activity.getApplicationContext(), "Tmap Serial을 HUD에 전송합니다.\nSerial : "+serial, Toast.LENGTH_LONG).show();
                        Toast.makeText(activity.getApplicationContext(), "앱을 재시작해주세요.", Toast.LENGTH_LONG).show();
                    }
                    // Reached only for eight digits; the service receives it only if the
                    // connection is bound, as sendSerialToService checks.
                    activity.sendSerialToService(serial);

                }
			}break;
		} ;

		// Update
		activity.mainView.applyDisplaySettings(activity.preference, activity.hudType);
		// savePreference creates the SettingsManager on first use, passing MainPreferenceCallback
		// as its listener.
		activity.savePreference();

	}
}
