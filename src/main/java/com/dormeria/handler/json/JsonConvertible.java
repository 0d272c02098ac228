/*
 * Contract for types that can render themselves as a JSONObject.
 */
package com.dormeria.handler.json;

import org.json.JSONObject;

public interface JsonConvertible
{
  JSONObject toJson();
}
