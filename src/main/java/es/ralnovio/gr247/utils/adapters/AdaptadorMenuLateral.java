/*
 * Fills the side menu rows, each from a map of integers. "icon" is a drawable id, "text" is a
 * string resource id, and "status" chooses between a dark and a light button background. Rows are
 * reused whenever a convertView is passed in.
 */
package es.ralnovio.gr247.utils.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.ralnovio.gr247.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AdaptadorMenuLateral extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, Integer>> data;
	private LayoutInflater inflater = null;

	public AdaptadorMenuLateral(Activity parent, ArrayList<HashMap<String, Integer>> listado) {
		activity = parent;
		data = listado;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the menu map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		Resources res = activity.getResources();
		
		if (convertView == null)
			vi = inflater.inflate(R.layout.drawer_list_item, null);

		HashMap<String, Integer> menuItem = data.get(position);

		ImageView icon = (ImageView) vi.findViewById(R.id.iconoMenuLateral);
		icon.setImageDrawable(res.getDrawable(menuItem.get("icon")));
		TextView text = (TextView) vi.findViewById(R.id.textoMenuLateral);
		// The Integer is unboxed and resolves to setText(int), so it is read as a string resource
		// id and not displayed as a number.
		text.setText(menuItem.get("text"));

		// Status 0 selects the dark grey button and any other value the light one. If decoding the
		// image runs out of memory, a plain colour of the same shade is set instead and a garbage
		// collection is requested.
		if (menuItem.get("status") == 0) {
			try {
				text.setBackgroundResource(R.drawable.boton_menu_lateral_gris_oscuro);
			} catch (OutOfMemoryError ex) {
				text.setBackgroundColor(activity.getResources().getColor(R.color.gris_oscuro));
				Log.e("AdaptadorMenuLateral", "No hay memoria para poner imagen");
				System.gc();
			}
		} else {
			try {
				text.setBackgroundResource(R.drawable.boton_menu_lateral_gris_claro);
			} catch (OutOfMemoryError ex) {
				text.setBackgroundColor(activity.getResources().getColor(R.color.gris_claro));
				Log.e("AdaptadorMenuLateral", "No hay memoria para poner imagen");
				System.gc();
			}
		}

		return vi;
	}
}
