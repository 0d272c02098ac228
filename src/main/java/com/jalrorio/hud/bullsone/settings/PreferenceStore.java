/*
 * Wraps the app's default SharedPreferences: each put opens an editor and commits synchronously,
 * getters return the given or fixed default, and string lists are stored as one JSON array string.
 * The constructor is package-private, so instances come from this package, such as
 * SettingsManager.
 */
package com.jalrorio.hud.bullsone.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PreferenceStore
{
  private final String MAC_BUSSONE = "00:00:00:00:00:00";
  public final int codeNotFound = -1;
  private final String deviceName = "Unknown";
  public final boolean flag = true;
  public final String label = "";
  private SharedPreferences prefs;
  
  PreferenceStore(Context context, SettingsListener listener)
  {
    this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
  }
  
  public ArrayList<String> getStringList(String key)
  {
    String json = this.prefs.getString(key, null);
    ArrayList<String> list = new ArrayList<>();
    // A missing key or malformed JSON both give an empty list, so callers never receive null.
    if (json != null) {
      try
      {
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
          // optString yields each element's string form, so non-string entries are converted
          // rather than dropped.
          list.add(array.optString(i));
        }
        return list;
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    return list;
  }
  
  public void putInt(String key, int value)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putInt(key, value);
    // commit writes to storage before returning.
    editor.commit();
  }
  
  public void putString(String key, String value)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putString(key, value);
    editor.commit();
  }
  
  public void putStringList(String key, ArrayList<String> list, int limit)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    JSONArray array = new JSONArray();
    // At most limit entries are stored. For example, with a limit of 100, a list of 150 entries
    // keeps the first 100.
    for (int i = 0; (i < list.size()) && (i < limit); i++) {
      array.put(list.get(i));
    }
    // An empty list stores null, which removes the key; getStringList then returns an empty list.
    // With limit 0 and a non-empty list, "[]" is stored instead.
    if (!list.isEmpty()) {
      editor.putString(key, array.toString());
    } else {
      editor.putString(key, null);
    }
    editor.commit();
  }
  
  public void putBoolean(String key, boolean value)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean(key, value);
    editor.commit();
  }
  
  public int getInt(String key, int defValue)
  {
    return this.prefs.getInt(key, defValue);
  }
  
  public String getString(String key, String defValue)
  {
    return this.prefs.getString(key, defValue);
  }
  
  public boolean getBoolean(String key)
  {
    // getBoolean defaults to false and getBooleanTrue to true for absent keys.
    return this.prefs.getBoolean(key, false);
  }
  
  public boolean getBooleanTrue(String key)
  {
    return this.prefs.getBoolean(key, true);
  }
}
