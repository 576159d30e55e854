/*
 * Lists completed routes, one row per RutaRealizada, showing the date, duration, distance and
 * title. Each row is filled from a fresh database read of the route by its id, so the row uses
 * only the id from the passed list.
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
import es.ralnovio.gr247.basedatos.model.RutaRealizada;

import java.util.List;

public class AdaptadorListaPDHistorico extends BaseAdapter {

	private Activity _activity;
	private Context _context;
	private List<RutaRealizada> data;
	private LayoutInflater inflater = null;

	/**
	 * _activity supplies the layout inflater, and _context is passed to the database lookup in
	 * getView.
	 */
	public AdaptadorListaPDHistorico(Activity a, Context context, List<RutaRealizada> d) {
		_context = context;
		_activity = a;
		data = d;
		inflater = (LayoutInflater) _activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = inflater.inflate(R.layout.elemento_lista_pdhistorico, null);
		
		RutaRealizada rutarealizada = new RutaRealizada();
		// Because the route is reloaded by id, each row shows the route as it is currently stored,
		// at the cost of one database lookup per row drawn.
		rutarealizada.recuperarRutaBD(data.get(position).getId(), _context);
				
		TextView tvfecha = (TextView)vi.findViewById(R.id.tv_pd_elem_date);
		tvfecha.setText(rutarealizada.getFecha() +"");
		
		TextView tvtiempo = (TextView)vi.findViewById(R.id.tv_pd_elem_time);
		// The duration is divided by 60 and shown with a minutes label. The distance below is
		// shown unchanged with a metres label.
		tvtiempo.setText(rutarealizada.getDuration()/60 +" min.");
		
		TextView tvdistancia = (TextView)vi.findViewById(R.id.tv_pd_elem_distance);
		tvdistancia.setText(rutarealizada.getDistance() +" m.");
		
		TextView tvTitle = (TextView)vi.findViewById(R.id.tvTitle);
		tvTitle.setText(rutarealizada.getTitulo());
		return vi;
	}	
}
