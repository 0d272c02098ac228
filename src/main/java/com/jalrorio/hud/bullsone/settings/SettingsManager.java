package com.jalrorio.hud.bullsone.settings;

import android.content.Context;

/**
 * Every key is "<app label>_<name>", so apps with different labels keep separate values in the
 * same preference file.
 */
public class SettingsManager
  extends PreferenceStore
{
  private SettingsListener listener;
  private String prefix = "";
  private Settings2 settings = new Settings2();
  
  public SettingsManager(Context paramContext, SettingsListener paramSettingsListener)
  {
    super(paramContext, paramSettingsListener);
    this.settings.reset();
    this.listener = paramSettingsListener;
    this.prefix = (this.prefix + getAppLabel(paramContext));
  }
  
  public static String getAppLabel(Context paramContext)
  {
    // labelRes must be a real string resource. An app label given as a literal has labelRes 0, and
    // getString would throw.
    return paramContext.getString(paramContext.getApplicationInfo().labelRes);
  }
  
  public Settings2 loadSettings()
  {
    // A missing key yields the same value as Settings2.reset, except hudBrightnessAutoMode, which
    // reads as 1 here but resets to 255.
    this.settings.bluetoothOn = getInt(this.prefix + "_" + "PREFE_isBluetoothON", 0);
    this.settings.hudMessageShowTime = getInt(this.prefix + "_" + "PREFE_hudMessageShowTime", 30);
    this.settings.autoStartNavi = getBooleanTrue(this.prefix + "_" + "PREFE_isAutoStartNavi");
    this.settings.useTts = getBooleanTrue(this.prefix + "_" + "PREFE_isUseTTS");
    this.settings.hudBrightnessSensor = getBooleanTrue(this.prefix + "_" + "PREFE_isHUDBrightnessSensor");
    this.settings.hudBrightnessAuto = getBoolean(this.prefix + "_" + "PREFE_isHUDBrightnessAuto");
    this.settings.hudBrightness = getInt(this.prefix + "_" + "PREFE_hudBrightness", 255);
    this.settings.hudBrightnessAutoMode = getInt(this.prefix + "_" + "PREFE_hudBrightnessAuto", 1);
    // The doubled "PREFE_PREFE_" key must match the key in saveSettings, or the saved value is
    // never read back.
    this.settings.parkingPhEnabled = getBoolean(this.prefix + "_" + "PREFE_PREFE_isPARKING_PH");
    this.settings.parkingTextEnabled = getBoolean(this.prefix + "_" + "PREFE_isPARKING_TEXT");
    this.settings.parkingPh = getString(this.prefix + "_" + "PREFE_PARKING_PH", "");
    this.settings.parkingText = getString(this.prefix + "_" + "PREFE_PARKING_TEXT", "잠시주차중입니다");
    this.settings.autoTimeEndHh = getInt(this.prefix + "_" + "PREFE_autoTime_End_HH", 8);
    this.settings.autoTimeEndMm = getInt(this.prefix + "_" + "PREFE_autoTime_End_MM", 0);
    this.settings.autoTimeStartHh = getInt(this.prefix + "_" + "PREFE_autoTime_Start_HH", 18);
    this.settings.autoTimeStartMm = getInt(this.prefix + "_" + "PREFE_autoTime_Start_MM", 0);
    this.settings.selectedCallNumber = getBooleanTrue(this.prefix + "_" + "PREFE_isSelectedNotification_CallNumber");
    this.settings.selectedSms = getBooleanTrue(this.prefix + "_" + "PREFE_isSelectedNotification_SMS");
    this.settings.selectedNotifications = getStringList(this.prefix + "_" + "PREFE_isSelectedNotificationList");
    this.settings.naviGoingByType = getInt(this.prefix + "_" + "PREFE_isNaviGoing_byType", 0);
    // The listener gets the same Settings2 instance that is returned. That instance is reused on
    // later loads, so holders see later changes.
    this.listener.apply(this.settings);
    return this.settings;
  }
  
  public void saveSettings(Settings2 paramSettings2)
  {
    putInt(this.prefix + "_" + "PREFE_isBluetoothON", paramSettings2.bluetoothOn);
    // the show time is stored as at least 5
    putInt(this.prefix + "_" + "PREFE_hudMessageShowTime", paramSettings2.hudMessageShowTime >= 5 ? paramSettings2.hudMessageShowTime : 5);
    putBoolean(this.prefix + "_" + "PREFE_isAutoStartNavi", paramSettings2.autoStartNavi);
    putBoolean(this.prefix + "_" + "PREFE_isUseTTS", paramSettings2.useTts);
    putBoolean(this.prefix + "_" + "PREFE_isHUDBrightnessSensor", paramSettings2.hudBrightnessSensor);
    putBoolean(this.prefix + "_" + "PREFE_isHUDBrightnessAuto", paramSettings2.hudBrightnessAuto);
    putInt(this.prefix + "_" + "PREFE_hudBrightness", paramSettings2.hudBrightness);
    putInt(this.prefix + "_" + "PREFE_hudBrightnessAuto", paramSettings2.hudBrightnessAutoMode);
    putBoolean(this.prefix + "_" + "PREFE_PREFE_isPARKING_PH", paramSettings2.parkingPhEnabled);
    putBoolean(this.prefix + "_" + "PREFE_isPARKING_TEXT", paramSettings2.parkingTextEnabled);
    putString(this.prefix + "_" + "PREFE_PARKING_PH", paramSettings2.parkingPh);
    putString(this.prefix + "_" + "PREFE_PARKING_TEXT", paramSettings2.parkingText);
    putInt(this.prefix + "_" + "PREFE_autoTime_End_HH", paramSettings2.autoTimeEndHh);
    putInt(this.prefix + "_" + "PREFE_autoTime_End_MM", paramSettings2.autoTimeEndMm);
    putInt(this.prefix + "_" + "PREFE_autoTime_Start_HH", paramSettings2.autoTimeStartHh);
    putInt(this.prefix + "_" + "PREFE_autoTime_Start_MM", paramSettings2.autoTimeStartMm);
    putBoolean(this.prefix + "_" + "PREFE_isSelectedNotification_CallNumber", paramSettings2.selectedCallNumber);
    putBoolean(this.prefix + "_" + "PREFE_isSelectedNotification_SMS", paramSettings2.selectedSms);
    // Only the first 100 selected notifications persist. An empty list removes the key.
    putStringList(this.prefix + "_" + "PREFE_isSelectedNotificationList", paramSettings2.selectedNotifications, 100);
    putInt(this.prefix + "_" + "PREFE_isNaviGoing_byType", paramSettings2.naviGoingByType);
    // The listener receives the caller's object, not the internal settings instance.
    this.listener.apply(paramSettings2);
  }
}
