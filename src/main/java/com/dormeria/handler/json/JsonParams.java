package com.dormeria.handler.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParams implements JsonConvertible
{
	private String apiKey;
	private String appVersion;

	/**
	 * A JSONException is swallowed, so the object may come back partly filled. A null value leaves
	 * its key out, since org.json's put removes the key for null.
	 */
	@Override
	public JSONObject toJson()
	  {
	    JSONObject localJSONObject = new JSONObject();
	    try {
	      localJSONObject.put("apikey", getApiKey());
	      localJSONObject.put("appversion", getAppVersion());
	    }
	    catch (JSONException localJSONException) {
	    }
	    return localJSONObject;
	  }
	
	public void setApiKey(String paramString)
	  {
	    this.apiKey = paramString;
	  }

	  public String getApiKey()
	  {
	    return this.apiKey;
	  }

	  public void setAppVersion(String paramString)
	  {
	    this.appVersion = paramString;
	  }

	  public String getAppVersion()
	  {
	    return this.appVersion;
	  }
}
