// Plain stand-in for Google Play services (maps), not the real library.
package com.google.android.gms.maps;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Shows a plain view; getMap() gives this fragment's one map. */
public class SupportMapFragment extends Fragment {
	private final GoogleMap mapa = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(getActivity());
	}

	/**
	 * This is never null here; the library's getMap gives null until the fragment's view exists.
	 */
	public final GoogleMap getMap() {
		return mapa;
	}
}
