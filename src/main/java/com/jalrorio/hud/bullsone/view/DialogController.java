/*
 * Builds and shows the activity's dialogs: a time picker, three alert dialogs and one horizontal
 * progress dialog. showDialog picks a dialog by id (0 time picker, 1 background run, 2 parking
 * message input, 3 no paired HUD), and any other id shows nothing. Button handlers receive this
 * controller and reach the activity through its activity field. TimeSetHandler reads hour, minute
 * and isStartTime back from this object, so showDialogWithFlag sets the flag before the picker
 * opens. At most one progress dialog is held, and it blocks touch until dismissProgress.
 */
package com.jalrorio.hud.bullsone.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.widget.EditText;

import com.jalrorio.hud.bullsone.R;

import java.util.Calendar;

public class DialogController {
    
    /**
     * Read directly by the listener classes; when it is null, every public method here does
     * nothing.
     */
    MainActivity activity;

    
    /** 시간설정 관련 */
    final Calendar calendar = Calendar.getInstance();
    int hour;
    int minute;
    /**
     * One handler serves every picker and writes the chosen time back into hour and minute.
     */
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetHandler(this);
    boolean isStartTime = true;
    
    /** 프로그레스바 */
    private ProgressDialog progressDialog;
    
    DialogController(MainActivity activity) {
        this.activity = activity;
    }
    
  /** 배경작업 다이얼로그 표시 */
  private void showBackgroundRunDialog() {
      // Cancelable, so Back closes it without choosing exit or background.
      if(activity != null) {
          
          AlertDialog.Builder alert = new AlertDialog.Builder(activity);
          alert.setCancelable(true);
          alert.setTitle(activity.getResources().getString(R.string.app_name))
          .setMessage("연동을 유지하시려면 백그라운드버튼을 눌러주세요.")
          .setPositiveButton("종료", new ExitListener(this))
          .setNegativeButton("백그라운드 실행", new BackgroundRunListener(this));
          
          alert.create().show();
      }
  }
  
  private void showMessageInputDialog() {
      if(activity != null) {
          AlertDialog.Builder alert = new AlertDialog.Builder(activity);
          // The EditText is handed to SetMessageListener, which reads its text only when save is
          // pressed.
          final EditText editText = new EditText(activity);
          alert.setView(editText);
          alert.setCancelable(true);
          alert.setTitle(activity.getResources().getString(R.string.app_name))
          .setMessage("주차메세지를 입력해주세요(25자이하)")
          .setPositiveButton("저장", new SetMessageListener(this, editText))
          .setNegativeButton("취소", new CancelListener(this));
          
          alert.create().show();
          
      }
  }
  
  private void showNoHudDialog() {
      if(activity != null) {
          
          AlertDialog.Builder alert = new AlertDialog.Builder(activity);
          // Not cancelable: the only way out is the button that opens Bluetooth settings and
          // finishes the activity.
          alert.setCancelable(false);
          alert.setTitle(activity.getResources().getString(R.string.app_name))
          .setMessage("페어링된 HUD가 없습니다.\n블루투스 설정창으로 이동합니다.")
          .setPositiveButton("설정창으로 이동", new BluetoothSettingsListener(this));
          
          alert.create().show();
      }
  }
  
  public void dismissProgress() {
      // With no progress dialog this does nothing, so repeated calls release touch only once.
      if(activity != null && progressDialog != null) {
          // A dialog that was cancelled with Back is dropped too, and its touch block released.
          activity.allowTouch();
          if(progressDialog.isShowing()) {
              progressDialog.dismiss();
          }
          // Clearing the field makes later updateProgress and dismissProgress calls no-ops.
          progressDialog = null;
      }
  }
  
  public void showDialog(int id) {
      if(activity != null) {
          switch (id)
          {
              case 0:
                  // calendar is filled once when this controller is built and never reset, so the
                  // picker starts at that moment's hour and minute.
                  hour = calendar.get(Calendar.HOUR_OF_DAY);
                  minute = calendar.get(Calendar.MINUTE);
                  // false asks for a 12-hour picker.
                  TimePickerDialog tpd = new TimePickerDialog(activity, timeSetListener, hour, minute, false);
                  tpd.show();
                  break;
              case 1:
                  this.showBackgroundRunDialog();
                  break;
              case 2:
                  this.showMessageInputDialog();
                  break;
              case 3:
                  this.showNoHudDialog();
                  break;
          }
      }

  }

  public void showDialogWithFlag(int id, boolean isStartTime) {
      if(activity != null) {
          // The flag is stored for any id but only the time picker's handler reads it; it stays
          // set for later showDialog(0) calls.
          this.isStartTime = isStartTime;
          this.showDialog(id);
      }

  }
  
  public void showProgress(String message, int count) {
      if(activity != null) {
          // Replacing an open dialog goes through dismissProgress so its touch block is released
          // before a new one is added.
          if(progressDialog != null) {
              dismissProgress();
          }
          
          progressDialog = new ProgressDialog(activity);
          progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
          progressDialog.setCanceledOnTouchOutside(false);
          progressDialog.setMessage(message);
          // count is the maximum that updateProgress values are measured against: max 10 and
          // updateProgress(5) shows the bar half full.
          progressDialog.setMax(count);
          progressDialog.show();
          // Paired with allowTouch in dismissProgress.
          activity.blockTouch();

      }
  }
  
  public void updateProgress(int count) {
      if(activity != null && progressDialog != null) {
          progressDialog.setProgress(count);
          progressDialog.show();
      }
  }
    
    
}
