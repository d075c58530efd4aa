/*
 * Holds the data for one native ad and turns it into a JSON string. The constructor sets the click
 * and tracking URLs, the ad id and the placement. setValues adds the title, description, image URL
 * and position, and toJson may run before or after it.
 */
package ads.base;

import ads.support.shared.text.codec.StringDecoder;
import ads.support.shared.text.codec.TextDecoder;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdData {
	public String title;
	public String description;
	public String clickUrl;
	public String iconUrl;

	public String adId;
	public String trackingUrl;
	public int positionIndex;
	public String placementId;

	public NativeAdData(String clickUrl, String adId, String trackingUrl, String placementId) {

		this.clickUrl = clickUrl;
		this.adId = adId;
		this.trackingUrl = trackingUrl;
		this.placementId = placementId;
	}

	public String getAdId() {
		return adId;
	}

	/**
	 * Writes all eight fields under keys taken from decoder calls. org.json drops a key whose
	 * value is null, so string fields that were never set are left out, while positionIndex is
	 * always written (as 0 before setValues).
	 */
	public String toJson() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(StringDecoder.decode(new byte[]{}, 25), positionIndex);
			jsonObj.put(StringDecoder.decode(new byte[]{}, 163), title);
			jsonObj.put(StringDecoder.decode(new byte[]{}, 222), description);
			jsonObj.put(StringDecoder.decode(new byte[]{}, 1), iconUrl);
			jsonObj.put(TextDecoder.decode(new byte[]{}, 249), clickUrl);
			jsonObj.put(TextDecoder.decode(new byte[]{}, 194), adId);
			jsonObj.put(StringDecoder.decode(new byte[]{}, 133), trackingUrl);
			jsonObj.put(StringDecoder.decode(new byte[]{}, 20), placementId);
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	public void setValues(String title, String description, String coverImageUrl, int positionIndex) {
		this.title = title;
		this.description = description;
		// The cover image URL is stored as iconUrl, so toJson writes it with the icon value.
		this.iconUrl = coverImageUrl;
		this.positionIndex = positionIndex;
	}

}
