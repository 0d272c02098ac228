/*
 * Holds the HUD settings as public mutable fields, with defaults set by reset, which the
 * constructor calls. toHudConfig turns them into a HudSetting: it chooses between the manual and
 * auto-mode brightness by the current time and the configured window, and blanks the parking phone
 * and text when their flags are off.
 */
package com.jalrorio.hud.bullsone.settings;

import com.jalrorio.api.device.TimeOfDay;
import com.jalrorio.api.hudbluetooth.HudSetting;

import java.util.ArrayList;

public class Settings2
{
  public int bluetoothOn;
  public int naviGoingByType;
  public boolean autoStartNavi;
  public boolean parkingPhEnabled;
  public boolean parkingTextEnabled;
  public String parkingPh;
  public String parkingText;
  public boolean selectedCallNumber;
  public boolean selectedSms;
  public boolean hudBrightnessSensor;
  public boolean hudBrightnessAuto;
  public int hudBrightness;
  public int hudBrightnessAutoMode;
  public int autoTimeEndHh;
  public int autoTimeEndMm;
  public int autoTimeStartHh;
  public int autoTimeStartMm;
  public int hudMessageShowTime;
  public boolean useTts;
  public ArrayList<String> selectedNotifications;
  
  public Settings2()
  {
    reset();
  }
  
  public void reset()
  {
    this.bluetoothOn = 0;
    this.hudMessageShowTime = 30;
    this.useTts = true;
    this.hudBrightnessSensor = true;
    this.hudBrightnessAuto = false;
    this.hudBrightness = 255;
    this.hudBrightnessAutoMode = 255;
    this.parkingPhEnabled = false;
    this.parkingTextEnabled = false;
    this.parkingPh = "";
    this.parkingText = "잠시주차중입니다";
    // The default window runs from 18:00 to 08:00, so it crosses midnight.
    this.autoTimeEndHh = 8;
    this.autoTimeEndMm = 0;
    this.autoTimeStartHh = 18;
    this.autoTimeStartMm = 0;
    this.selectedCallNumber = true;
    this.selectedSms = true;
    this.selectedNotifications = new ArrayList<>();
    this.naviGoingByType = 0;
    this.autoStartNavi = true;
  }
  
  // inside the start..end window (which may cross midnight) the auto-mode brightness is used
  public HudSetting toHudConfig()
  {
    HudSetting hudSetting = new HudSetting();
    // Overwritten in every branch below; this starting value never reaches the result.
    hudSetting.brightness = this.hudBrightnessAutoMode;
    if (this.hudBrightnessAuto)
    {
      // A start later than the end means the window wraps midnight. With 18:00 to 08:00, the
      // current time counts as inside from 18:00 up to the 24:00 value, or above zero and before
      // 08:00; the zero point itself falls in neither range.
      if (TimeOfDay.hoursMinutesToSeconds(this.autoTimeStartHh, this.autoTimeStartMm) > TimeOfDay.hoursMinutesToSeconds(this.autoTimeEndHh, this.autoTimeEndMm))
      {
        if (((TimeOfDay.hoursMinutesToSeconds(this.autoTimeStartHh, this.autoTimeStartMm) <= TimeOfDay.getSecondsOfDay()) && (TimeOfDay.getSecondsOfDay() < TimeOfDay.hoursMinutesToSeconds(24, 0))) || ((0L < TimeOfDay.getSecondsOfDay()) && (TimeOfDay.getSecondsOfDay() < TimeOfDay.hoursMinutesToSeconds(this.autoTimeEndHh, this.autoTimeEndMm)))) {
          hudSetting.brightness = this.hudBrightnessAutoMode;
        } else {
          hudSetting.brightness = this.hudBrightness;
        }
      }
      else if ((TimeOfDay.hoursMinutesToSeconds(this.autoTimeStartHh, this.autoTimeStartMm) <= TimeOfDay.getSecondsOfDay()) && (TimeOfDay.getSecondsOfDay() < TimeOfDay.hoursMinutesToSeconds(this.autoTimeEndHh, this.autoTimeEndMm)))
      {
        hudSetting.brightness = this.hudBrightnessAutoMode;
      }
      else
      {
        hudSetting.brightness = this.hudBrightness;
      }
    }
    else
    {
      hudSetting.brightness = this.hudBrightness;
    }
    // The sensor flag is passed on independently of the time window.
    hudSetting.autoBrightEnabled = this.hudBrightnessSensor;
    hudSetting.parkingTextEnabled = this.parkingTextEnabled;
    hudSetting.parkingPhEnabled = this.parkingPhEnabled;
    if (this.parkingPhEnabled) {
      hudSetting.parkingPh = this.parkingPh;
    } else {
      // Disabled fields are sent as empty strings, so the stored value stays in the settings but
      // is not passed on.
      hudSetting.parkingPh = "";
    }
    if (this.parkingTextEnabled) {
      hudSetting.parkingText = this.parkingText;
    } else {
      hudSetting.parkingText = "";
    }
    return hudSetting;
  }
}
