/*
 * Shows stored notifications in a list, one row per map of date, title and message, reading the
 * rows straight from the list it was given.
 */
package es.ralnovio.gr247.utils.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.ralnovio.gr247.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List adapter for the stored notifications: one row per map with KEY_FECHA, KEY_TITULO and
 * KEY_DESCRIP.
 */
public class AdaptadorListaNotif extends BaseAdapter {

	/**
	 * Kept by reference, so the adapter shows whatever the caller's list holds when the list view
	 * next asks.
	 */
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater;

	public AdaptadorListaNotif(Activity a, ArrayList<HashMap<String, String>> d) {
		data = d;
		inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is just its position, the same value getItemId returns.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused and only its three texts are rewritten.
		if (vi == null)
			vi = inflater.inflate(R.layout.elemento_lista_notif, parent, false);

		// A missing key yields null, which the TextView shows as empty text.
		HashMap<String, String> notif = data.get(position);
		((TextView) vi.findViewById(R.id.tvNotifFecha)).setText(notif.get("KEY_FECHA"));
		((TextView) vi.findViewById(R.id.tvNotifTitulo)).setText(notif.get("KEY_TITULO"));
		((TextView) vi.findViewById(R.id.tvNotifMensaje)).setText(notif.get("KEY_DESCRIP"));
		return vi;
	}
}
