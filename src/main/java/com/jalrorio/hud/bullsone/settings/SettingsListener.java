/*
 * Receives the Settings2 instance after each SettingsManager load and save.
 */
package com.jalrorio.hud.bullsone.settings;

public interface SettingsListener
{
  void apply(Settings2 settings);
}
