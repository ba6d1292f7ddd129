/*
 * Implemented by request types that can write themselves as a JSONObject body.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public interface V2Request {
	public JSONObject toJSONObject() throws JSONException;
}
