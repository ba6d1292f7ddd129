/*
 * Turns one JSON picture entry into its index plus one URL per picture size: each element of the
 * PictureUrls array carries an int Key, which EnumBuilder maps to a PictureSize, and a Value
 * string that lands in the field for that size.
 */
package ch.ricardo.core.apiv2.model;

import ch.ricardo.core.apiv2.model.enums.EnumBuilder;
import ch.ricardo.core.apiv2.model.enums.PictureSize;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureUrl {

	private String normal;
	private String big;
	private String premium;
	private String thumbnail;
	private String medium;
	private int pictureIndex;

	public PictureUrl(JSONObject ojb) throws JSONException {
		// A null object is accepted: every URL stays null and pictureIndex stays 0, which is what
		// SmallArticle gets when its MainPicture is not a nested object.
		if (ojb != null) {
			pictureIndex = ojb.getInt("PictureIndex");
			JSONArray jsonArray = ojb.getJSONArray("PictureUrls");
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element needs an int Key and a string Value; either one missing makes the
				// constructor throw JSONException.
				PictureSize pictureSize = EnumBuilder.fromIntValue(PictureSize.class,
						jsonArray.getJSONObject(i).getInt("Key"));
				String url = jsonArray.getJSONObject(i).getString("Value");
				// A size matching none of the five branches is skipped, and if two elements give
				// the same size, the later URL overwrites the earlier one.
				if (pictureSize == PictureSize.Big) {
					big = url;
				} else if (pictureSize == PictureSize.Normal) {
					normal = url;
				} else if (pictureSize == PictureSize.Premium) {
					premium = url;
				} else if (pictureSize == PictureSize.Medium) {
					medium = url;
				} else if (pictureSize == PictureSize.Thumbnail) {
					thumbnail = url;
				}
			}
		}
	}

	public final String getNormal() {
		return normal;
	}

	public final void setNormal(String normal) {
		this.normal = normal;
	}

	public final String getBig() {
		return big;
	}

	public final void setBig(String big) {
		this.big = big;
	}

	public final String getPremium() {
		return premium;
	}

	public final void setPremium(String premium) {
		this.premium = premium;
	}

	public final String getThumbnail() {
		return thumbnail;
	}

	public final void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public final String getMedium() {
		return medium;
	}

	public final void setMedium(String medium) {
		this.medium = medium;
	}

	public int getPictureIndex() {
		return pictureIndex;
	}

	public void setPictureIndex(int pictureIndex) {
		this.pictureIndex = pictureIndex;
	}

}
