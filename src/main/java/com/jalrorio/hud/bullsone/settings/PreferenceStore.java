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
  
  /**
   * Uses the default shared preferences of the context. The listener argument is not kept here.
   */
  PreferenceStore(Context paramContext, SettingsListener paramSettingsListener)
  {
    this.prefs = PreferenceManager.getDefaultSharedPreferences(paramContext);
  }
  
  /**
   * Lists are stored as one JSON array string. A missing key or malformed JSON yields an empty
   * list, never null.
   */
  public ArrayList<String> getStringList(String paramString)
  {
    String str = this.prefs.getString(paramString, null);
    ArrayList<String> localArrayList = new ArrayList<>();
    if (str != null) {
      try
      {
        JSONArray localJSONArray = new JSONArray(str);
        for (int i = 0; i < localJSONArray.length(); i++) {
          localArrayList.add(localJSONArray.optString(i));
        }
        return localArrayList;
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    }
    return localArrayList;
  }
  
  public void putInt(String paramString, int paramInt)
  {
    SharedPreferences.Editor localEditor = this.prefs.edit();
    localEditor.putInt(paramString, paramInt);
    // commit writes synchronously and blocks the calling thread until the write is done.
    localEditor.commit();
  }
  
  public void putString(String paramString1, String paramString2)
  {
    SharedPreferences.Editor localEditor = this.prefs.edit();
    localEditor.putString(paramString1, paramString2);
    localEditor.commit();
  }
  
  public void putStringList(String paramString, ArrayList<String> paramArrayList, int paramInt)
  {
    SharedPreferences.Editor localEditor = this.prefs.edit();
    JSONArray localJSONArray = new JSONArray();
    // At most paramInt entries are stored. For example, with a limit of 100, a list of 150 entries
    // keeps the first 100.
    for (int i = 0; (i < paramArrayList.size()) && (i < paramInt); i++) {
      localJSONArray.put(paramArrayList.get(i));
    }
    if (!paramArrayList.isEmpty()) {
      localEditor.putString(paramString, localJSONArray.toString());
    } else {
      // Storing null removes the key, so a later getStringList returns an empty list. A non-empty
      // list with a limit of 0 stores "[]".
      localEditor.putString(paramString, null);
    }
    localEditor.commit();
  }
  
  public void putBoolean(String paramString, boolean paramBoolean)
  {
    SharedPreferences.Editor localEditor = this.prefs.edit();
    localEditor.putBoolean(paramString, paramBoolean);
    localEditor.commit();
  }
  
  public int getInt(String paramString, int paramInt)
  {
    return this.prefs.getInt(paramString, paramInt);
  }
  
  public String getString(String paramString1, String paramString2)
  {
    return this.prefs.getString(paramString1, paramString2);
  }
  
  public boolean getBoolean(String paramString)
  {
    return this.prefs.getBoolean(paramString, false);
  }
  
  /**
   * Both getters read booleans; a missing key gives false from getBoolean and true from
   * getBooleanTrue.
   */
  public boolean getBooleanTrue(String paramString)
  {
    return this.prefs.getBoolean(paramString, true);
  }
}
