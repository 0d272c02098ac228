/*
 * Persists Settings2 through PreferenceStore, one key per field, each key prefixed by the app
 * label and an underscore. loadSettings fills and returns the single Settings2 instance the
 * manager owns, so every caller shares and can change that object; saveSettings writes whatever
 * instance it is given. Both end by passing the settings to the listener, which must therefore be
 * non-null.
 */
package com.jalrorio.hud.bullsone.settings;

import android.content.Context;

public class SettingsManager
  extends PreferenceStore
{
  private SettingsListener listener;
  /**
   * Keys look like label + "_PREFE_hudBrightness"; a different app label means different keys, so
   * values stored under the old label are no longer read.
   */
  private String prefix = "";
  private Settings2 settings = new Settings2();
  
  public SettingsManager(Context context, SettingsListener listener)
  {
    super(context, listener);
    this.settings.reset();
    this.listener = listener;
    this.prefix = (this.prefix + getAppLabel(context));
  }
  
  public static String getAppLabel(Context context)
  {
    // labelRes must name a string resource; when the label is not a resource, labelRes is 0 and
    // getString throws Resources.NotFoundException.
    return context.getString(context.getApplicationInfo().labelRes);
  }
  
  public Settings2 loadSettings()
  {
    // Each read falls back to its given default when the key is absent, as on first launch.
    this.settings.bluetoothOn = getInt(this.prefix + "_" + "PREFE_isBluetoothON", 0);
    this.settings.hudMessageShowTime = getInt(this.prefix + "_" + "PREFE_hudMessageShowTime", 30);
    this.settings.autoStartNavi = getBooleanTrue(this.prefix + "_" + "PREFE_isAutoStartNavi");
    this.settings.useTts = getBooleanTrue(this.prefix + "_" + "PREFE_isUseTTS");
    this.settings.hudBrightnessSensor = getBooleanTrue(this.prefix + "_" + "PREFE_isHUDBrightnessSensor");
    this.settings.hudBrightnessAuto = getBoolean(this.prefix + "_" + "PREFE_isHUDBrightnessAuto");
    this.settings.hudBrightness = getInt(this.prefix + "_" + "PREFE_hudBrightness", 255);
    this.settings.hudBrightnessAutoMode = getInt(this.prefix + "_" + "PREFE_hudBrightnessAuto", 1);
    // Load and save must use identical key strings, as they do here, or a saved value is never
    // found.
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
    // Stored as a JSON array; absent or malformed data yields an empty list.
    this.settings.selectedNotifications = getStringList(this.prefix + "_" + "PREFE_isSelectedNotificationList");
    this.settings.naviGoingByType = getInt(this.prefix + "_" + "PREFE_isNaviGoing_byType", 0);
    // The listener gets the same instance returned here, not a copy.
    this.listener.apply(this.settings);
    return this.settings;
  }
  
  public void saveSettings(Settings2 settings)
  {
    // Each put commits on its own, so one save performs one synchronous write per field, twenty in
    // all.
    putInt(this.prefix + "_" + "PREFE_isBluetoothON", settings.bluetoothOn);
    // the show time is stored as at least 5
    putInt(this.prefix + "_" + "PREFE_hudMessageShowTime", settings.hudMessageShowTime >= 5 ? settings.hudMessageShowTime : 5);
    putBoolean(this.prefix + "_" + "PREFE_isAutoStartNavi", settings.autoStartNavi);
    putBoolean(this.prefix + "_" + "PREFE_isUseTTS", settings.useTts);
    putBoolean(this.prefix + "_" + "PREFE_isHUDBrightnessSensor", settings.hudBrightnessSensor);
    putBoolean(this.prefix + "_" + "PREFE_isHUDBrightnessAuto", settings.hudBrightnessAuto);
    putInt(this.prefix + "_" + "PREFE_hudBrightness", settings.hudBrightness);
    putInt(this.prefix + "_" + "PREFE_hudBrightnessAuto", settings.hudBrightnessAutoMode);
    putBoolean(this.prefix + "_" + "PREFE_PREFE_isPARKING_PH", settings.parkingPhEnabled);
    putBoolean(this.prefix + "_" + "PREFE_isPARKING_TEXT", settings.parkingTextEnabled);
    putString(this.prefix + "_" + "PREFE_PARKING_PH", settings.parkingPh);
    putString(this.prefix + "_" + "PREFE_PARKING_TEXT", settings.parkingText);
    putInt(this.prefix + "_" + "PREFE_autoTime_End_HH", settings.autoTimeEndHh);
    putInt(this.prefix + "_" + "PREFE_autoTime_End_MM", settings.autoTimeEndMm);
    putInt(this.prefix + "_" + "PREFE_autoTime_Start_HH", settings.autoTimeStartHh);
    putInt(this.prefix + "_" + "PREFE_autoTime_Start_MM", settings.autoTimeStartMm);
    putBoolean(this.prefix + "_" + "PREFE_isSelectedNotification_CallNumber", settings.selectedCallNumber);
    putBoolean(this.prefix + "_" + "PREFE_isSelectedNotification_SMS", settings.selectedSms);
    // Only the first 100 entries are kept; an empty list removes the key.
    putStringList(this.prefix + "_" + "PREFE_isSelectedNotificationList", settings.selectedNotifications, 100);
    putInt(this.prefix + "_" + "PREFE_isNaviGoing_byType", settings.naviGoingByType);
    // The manager's own instance is not updated here; it changes only on the next loadSettings.
    this.listener.apply(settings);
  }
}
