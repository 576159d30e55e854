/*
 * Builds a JSON document for one recorded route and its positions, read from the local database,
 * and posts it to the server on a background AsyncTask. The caller first gets the JSON from
 * createJson and then hands it to envia, which keeps it in the json field for the task to read.
 * The response body is read into resultado and logged. The is field stays null when no response
 * arrives, and onPostExecute checks it to decide whether to show the no-internet toast.
 */
package es.ralnovio.gr247.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import es.ralnovio.gr247.R;
import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.model.Posiciones;
import es.ralnovio.gr247.basedatos.model.RutaRealizada;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONObject;

public class SendTrackToServer {
	
	Context context;
	JSONObject json = null;
	InputStream is = null;
	JSONObject jObj = null;
	String resultado = "";
	
	public SendTrackToServer(Context context) {
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	public JSONObject createJson(int idRutaRealizada) {

		JSONObject jsonParam = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		// The database is opened only long enough to read the route row and its positions, and it
		// is closed before any JSON is built.
		DatabaseAdapter databaseAdapter = new DatabaseAdapter(
				context.getApplicationContext());
		databaseAdapter.open();
		List<Posiciones> posiciones = databaseAdapter
				.getPosicionesRuta(idRutaRealizada);
		RutaRealizada ruta = databaseAdapter.getRutasRealizada(idRutaRealizada);

		databaseAdapter.close();

		try {
			// A route with no date gets a fixed fallback date string, so "fecha" is always present
			// in what is sent.
			jsonParam.put("fecha", ruta.getFecha() == null ? "2014-03-25"
					: ruta.getFecha());
			jsonParam.put("uid", ruta.getId_user());
			jsonParam.put("id", ruta.getId());
			jsonParam.put("titulo", ruta.getTitulo());
			jsonParam.put("tipoActividad", ruta.getId_tipoActividad());
			jsonParam.put("description", ruta.getDescripcion());
			jsonParam.put("localidad", ruta.getLocalidad());

			// Each stored position becomes one object in the "posiciones" array, in the order the
			// database returned them.
			for (int i = 0; i < posiciones.size(); i++) {
				JSONObject pos = new JSONObject();
				pos.put("altitude", posiciones.get(i).getAltitude());
				pos.put("bearing", posiciones.get(i).getBearing());
				pos.put("time", posiciones.get(i).getFecha());
				pos.put("latitude", posiciones.get(i).getLatitude());
				pos.put("longitude", posiciones.get(i).getLongitude());
				pos.put("speed", posiciones.get(i).getSpeed());
				jsonArray.put(pos);
			}
			jsonParam.put("posiciones", jsonArray);
			return jsonParam;
		} catch (Exception e) {
		}

		// If any put throws, the exception is swallowed and the partly filled object built so far
		// is returned.
		return jsonParam;
	}

	public void envia(JSONObject json) {
		// The JSON is kept in a field because doInBackground takes no arguments and reads it from
		// there.
		this.json = json;
		EnviaJsonAsyncTask tarea = new EnviaJsonAsyncTask();
		tarea.execute();
	}

	private class EnviaJsonAsyncTask extends AsyncTask<Void, Void, JSONObject> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected JSONObject doInBackground(Void... args) {
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				HttpContext localContext = new BasicHttpContext();
				HttpPost post = new HttpPost(Params.storeTrackURL);
				// The body is the JSON text encoded as UTF-8, with a Content-Type header that
				// declares the same charset.
				StringEntity se = new StringEntity(json.toString(), "UTF-8");
				se.setContentType(new BasicHeader("Content-Type",
						"application/json; charset=UTF-8"));
				post.setEntity(se);
				HttpResponse response = client.execute(post, localContext);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The response is read line by line into resultado, with a newline added after each
			// line. If the request failed and is is still null, building the reader throws, and
			// the catch below only logs the error.
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				resultado = sb.toString();
				Log.e("SendTrackToServer", "Resultado leido del http-> "
						+ resultado);
			} catch (Exception e) {
				Log.e("SendTrackToServer",
						"Error converting result " + e.toString());
			}
			// This line sits outside both try blocks, so the client's connections are shut down
			// whether or not the request and the read succeeded.
			client.getConnectionManager().shutdown();

			return jObj;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			super.onPostExecute(json);
			// No response was read, so the track did not reach the server.
			if (is == null)
				Toast.makeText(context, R.string.error_no_internet, Toast.LENGTH_LONG).show();

		}
	}

}
