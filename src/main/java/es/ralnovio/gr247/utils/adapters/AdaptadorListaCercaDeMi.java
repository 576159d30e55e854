/*
 * Shows nearby places in a list, one row per map in data. Each row holds the name, the address,
 * the distance text, a type icon and an arrow rotated toward the place. Every map must contain the
 * keys read in getView: "BEARING_TO" holds a number written as text, and "TIPO_POI" should equal
 * one of the Params type constants.
 */
package es.ralnovio.gr247.utils.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.ralnovio.gr247.R;
import es.ralnovio.gr247.utils.Params;

import java.util.ArrayList;
import java.util.HashMap;

public class AdaptadorListaCercaDeMi extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	/**
	 * Each adapter inflates its rows with its own activity's inflater.
	 */
	private LayoutInflater inflater = null;

	public AdaptadorListaCercaDeMi(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the place map stored at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused as it is and a new one is inflated only when convertView is
		// null. Every text, rotation and icon below is overwritten, so no values from an earlier
		// place remain.
		if (convertView == null)
			vi = inflater.inflate(R.layout.elemento_lista_cerca_de_mi, null);

		TextView nombre = (TextView) vi.findViewById(R.id.nombrePOI);
		TextView direccion = (TextView) vi.findViewById(R.id.direccionPOI);
		TextView distancia = (TextView) vi.findViewById(R.id.distanciaPOI);

		ImageView icono = (ImageView) vi.findViewById(R.id.imgTipoPOI);
		ImageView flecha = (ImageView) vi.findViewById(R.id.flecha);

		HashMap<String, String> sitio = data.get(position);

		// Poner los valores de los sitios en el listado
		nombre.setText(sitio.get("nombre"));
		direccion.setText(sitio.get("direccion"));
		distancia.setText(sitio.get("distancia"));

		// The bearing text is parsed as a float and applied as a rotation in degrees, so "90"
		// turns the arrow a quarter turn clockwise.
		flecha.setRotation(Float.parseFloat(sitio.get("BEARING_TO")));
		String tipoPOI = sitio.get("TIPO_POI");
		// The hotel icon is the default when no constant matches. The checks are independent ifs,
		// so the last match wins, and route POIs use the restaurant icon.
		int recursoIconoPOI = R.drawable.poi_hotel32;
		if (tipoPOI.compareTo(Params.TIPO_HOTEL) == 0) {
			recursoIconoPOI = R.drawable.poi_hotel32;
		}
		if (tipoPOI.compareTo(Params.TIPO_PENSION) == 0) {
			recursoIconoPOI = R.drawable.poi_pension32;
		}
		if (tipoPOI.compareTo(Params.TIPO_VILLA) == 0) {
			recursoIconoPOI = R.drawable.poi_villa32;
		}
		if (tipoPOI.compareTo(Params.TIPO_CASA) == 0) {
			recursoIconoPOI = R.drawable.poi_casa32;
		}
		if (tipoPOI.compareTo(Params.TIPO_ALBERGUE) == 0) {
			recursoIconoPOI = R.drawable.poi_albergue32;
		}
		if (tipoPOI.compareTo(Params.TIPO_REFUGIO) == 0) {
			recursoIconoPOI = R.drawable.poi_refugio32;
		}
		if (tipoPOI.compareTo(Params.TIPO_APARTAMENTO) == 0) {
			recursoIconoPOI = R.drawable.poi_apartamento32;
		}
		if (tipoPOI.compareTo(Params.TIPO_HOSTAL) == 0) {
			recursoIconoPOI = R.drawable.poi_hostal32;
		}
		if (tipoPOI.compareTo(Params.TIPO_CAMPING) == 0) {
			recursoIconoPOI = R.drawable.poi_camping32;
		}
		if (tipoPOI.compareTo(Params.TIPO_RESTAURANTE) == 0) {
			recursoIconoPOI = R.drawable.poi_restaurant32;
		}
		if (tipoPOI.compareTo(Params.TIPO_POI_RUTA) == 0) {
			recursoIconoPOI = R.drawable.poi_restaurant32;
		}
		icono.setBackgroundDrawable(activity.getResources().getDrawable(recursoIconoPOI));

		return vi;
	}

}
