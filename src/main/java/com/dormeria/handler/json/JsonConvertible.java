package com.dormeria.handler.json;

import org.json.JSONObject;

/**
 * Implemented by types that turn themselves into an org.json JSONObject.
 */
public abstract interface JsonConvertible
{
  public abstract JSONObject toJson();
}
