/*
 * Sends the given parameters as a UTF-8 form POST and parses the whole response body as one JSON
 * object.
 */
package es.ralnovio.gr247.utils.jsonparser;

import android.util.Log;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Posts form parameters to a URL and reads the answer as a JSON object.
 */
public class JSONParser {

	/**
	 * Returns the parsed answer, or null when the request or the parse fails.
	 */
	@SuppressWarnings("deprecation")
	public JSONObject getJSONFromUrl(String url, List<NameValuePair> params) {
		// The client is closed when the block ends, whether it returns or throws.
		try (DefaultHttpClient httpClient = new DefaultHttpClient()) {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			String json = EntityUtils.toString(httpClient.execute(httpPost).getEntity(), "UTF-8");
			return new JSONObject(json);
		} catch (Exception e) {
			Log.e("JSONParser", "Error " + e.toString());
			return null;
		}
	}
}
