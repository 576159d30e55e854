package es.ralnovio.gr247.utils.jsonparser;

import android.util.Log;

import es.ralnovio.gr247.utils.adapters.RSSItem;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONToStringCollection {

    private JSONObject object;

    public JSONToStringCollection(JSONObject object) {
	this.object = object;
    }

    public List<RSSItem> getListNews(String[] cadEvents, String[] listItems) throws JSONException {
	// Items keep array order, and arrays follow cadEvents order.
	List<RSSItem> data = new LinkedList<RSSItem>();

	JSONArray array = null;

	/*
	 * Si el json no es valido pasamos por alto todo el proceso
	 */
	if ((object == null) || (object.equals(new JSONObject()))) {
	    // Returns an empty list, never null.
	    return data;
	}

	/*
	 * Recorremos todos los eventos
	 */
	for (int i = 0; i < cadEvents.length; i++) {
	    /*
	     * Si el array NoticiaEventos no existe, lo ignoramos
	     */
	    array = null;
	    try {
		// A missing key skips only this array; the remaining names in cadEvents are still parsed.
		array = object.getJSONArray(cadEvents[i]);
	    } catch (JSONException e) {
		e.printStackTrace();
	    }

	    if (array != null) {
		/*
		 * Obtenemos todas las noticias
		 */
		for (int j = 0; j < array.length(); j++) {

		    // An item with no descripcion keeps this marker, so ListNewsAdapter draws it as a
		    // category header.
		    String descripcion = "ES_CATEGORIA_NEWS";

		    try {
			descripcion = array.getJSONObject(j).getString("descripcion");
		    } catch (JSONException e) {
			// Ignoramos esta excepcion, ya que para estos casos no se
			// necesita
			// la descripcion
		    }

		    try {
			// If fecha, titulo, dia, mes or hora is missing, only this item is dropped and the
			// loop goes on.
			data.add(new RSSItem(array.getJSONObject(j).getString("fecha"), array.getJSONObject(j)
				.getString("titulo"), array.getJSONObject(j).getString("dia"), array.getJSONObject(j)
				.getString("mes"), array.getJSONObject(j).getString("hora"), descripcion));
		    } catch (JSONException error) {
			error.printStackTrace();

		    }
		}

	    } else {
		Log.e("ERROR", "ERROR EN PARSER");
	    }
	}
	return data;
    }

}
