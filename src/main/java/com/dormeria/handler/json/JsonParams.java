/*
 * Holds an API key and app version and serializes them into a JSONObject.
 */
package com.dormeria.handler.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParams implements JsonConvertible
{
	private String apiKey;
	private String appVersion;

	@Override
	public JSONObject toJson()
	  {
	    JSONObject json = new JSONObject();
	    // In org.json a null value removes the key, so an unset field is simply absent; a
	    // JSONException leaves whatever was already put.
	    try {
	      json.put("apikey", getApiKey());
	      json.put("appversion", getAppVersion());
	    }
	    catch (JSONException e) {
	    }
	    return json;
	  }
	
	public void setApiKey(String apiKey)
	  {
	    this.apiKey = apiKey;
	  }

	  public String getApiKey()
	  {
	    return this.apiKey;
	  }

	  public void setAppVersion(String appVersion)
	  {
	    this.appVersion = appVersion;
	  }

	  public String getAppVersion()
	  {
	    return this.appVersion;
	  }
}
