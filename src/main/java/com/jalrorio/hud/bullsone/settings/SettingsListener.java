package com.jalrorio.hud.bullsone.settings;

/**
 * Called with the settings object after every load and save in SettingsManager.
 */
public abstract interface SettingsListener
{
  public abstract void apply(Settings2 paramSettings2);
}
