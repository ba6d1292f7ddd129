/*
 * Reads a picture index and the PictureUrls array of a JSON object, handing the array and
 * PictureUrl.class to JsonUtils.asList to get the list.
 */
package ch.ricardo.core.apiv2.model;

import ch.ricardo.core.apiv2.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Pictures {

	private int pictureIndex;
	private List<PictureUrl> pictureUrls;

	/**
	 * Both keys are required, and with no empty constructor, instances come only from JSON.
	 */
	public Pictures(JSONObject obj) throws JSONException {
		pictureIndex = obj.getInt("PictureIndex");
		pictureUrls = JsonUtils.asList(obj.getJSONArray("PictureUrls"), PictureUrl.class);
	}

	public int getPictureIndex() {
		return pictureIndex;
	}

	public void setPictureIndex(int pictureIndex) {
		this.pictureIndex = pictureIndex;
	}

	public List<PictureUrl> getPictureUrls() {
		return pictureUrls;
	}

	public void setPictureUrls(List<PictureUrl> pictureUrls) {
		this.pictureUrls = pictureUrls;
	}
}
