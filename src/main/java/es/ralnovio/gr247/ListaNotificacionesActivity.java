/*
 * Shows the stored notifications as a list and leads the user to the app's other screens. onCreate
 * calls actualizaListado, which reads every notification from the database into notificaciones and
 * builds listaNotif, one map per row, which then backs the list adapter. Tapping a row opens
 * NotificacionActivity with that notification's date, title and description. The button handlers
 * open other screens with a "parent" extra and finish this one, and back and up both return to
 * MenuInicioActivity.
 */
package es.ralnovio.gr247;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.model.Notificacion;
import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.activityutils.AssetsExtracter;
import es.ralnovio.gr247.utils.adapters.AdaptadorListaNotif;
import es.ralnovio.gr247.utils.gps.GPSService;

import java.util.ArrayList;
import java.util.HashMap;

public class ListaNotificacionesActivity extends Activity {

	private ListView list;
	private AdaptadorListaNotif adapter;
	/**
	 * Kept in the same order as listaNotif, so one list position indexes both; actualizaListado
	 * replaces it with the database result.
	 */
	private ArrayList<Notificacion> notificaciones = new ArrayList<Notificacion>();
	/**
	 * One map per notification with keys KEY_FECHA, KEY_TITULO and KEY_DESCRIP; this is the list
	 * handed to the adapter.
	 */
	private ArrayList<HashMap<String, String>> listaNotif;
	// Realidad aumentada
	private AssetsExtracter mTaskRealidadAumentada;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lista_notif);
		setupActionBar();
		// Must run before the adapter is built, because it creates listaNotif, the adapter's data.
		actualizaListado();
		list = (ListView)findViewById(R.id.listaNotif);

		// The empty-state layout, text and image are hidden only when there is at least one
		// notification; with none they keep their layout visibility and only a log line is
		// written.
		if(listaNotif != null && listaNotif.size() != 0) {
			LinearLayout lista_vacia = (LinearLayout) findViewById(R.id.layoutListaVacia);
			lista_vacia.setVisibility(View.GONE);
			TextView tvTextNoData = (TextView) findViewById(R.id.textNoData);
			tvTextNoData.setVisibility(View.GONE);
			ImageView ivImageNoData = (ImageView) findViewById(R.id.imageNoData);
			ivImageNoData.setVisibility(View.GONE);
		}
		else {
			Log.e("notif", "listaNotif->Vacia!!");
		}
		adapter = new AdaptadorListaNotif(this, listaNotif);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(getApplicationContext(), NotificacionActivity.class);
				// Pasar fecha, título y descripción en el intent
				Bundle bundle = new Bundle();
				// The position indexes notificaciones directly, which works because
				// actualizaListado fills both lists in the same loop and order.
				bundle.putString("KEY_FECHA", notificaciones.get(position).getFecha());
				bundle.putString("KEY_TITULO", notificaciones.get(position).getTitulo());
				bundle.putString("KEY_DESCRIP", notificaciones.get(position).getDescripcion());
				bundle.putInt("parent", Params.KEY_MAIN_LISTA_NOTIF_ACTIVITY);
				i.putExtras(bundle);
				startActivity(i);
			}
		});
		Intent intent = getIntent();
		if (intent != null) {
			int parent = intent.getIntExtra("parent", -1);
			// Value 2 gives the left slide animation; any other value, including -1 when the extra
			// is absent, gives the right slide.
			switch (parent) {
			case 2:
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			default:
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				break;
			}
		}
	}
	/**
	 * Opens the database only for the read and closes it before building the maps; an empty result
	 * leaves listaNotif empty but not null.
	 */
	public void actualizaListado() {
		listaNotif = new ArrayList<HashMap<String, String>>();
		DatabaseAdapter databaseAdapter = new DatabaseAdapter(this);
		databaseAdapter.open();
		notificaciones = databaseAdapter.recuperaListadoNotif();
		databaseAdapter.close();
		for(int i = 0; i < notificaciones.size(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			Notificacion notif = notificaciones.get(i);
			map.put("KEY_FECHA", notif.getFecha());
			map.put("KEY_TITULO", notif.getTitulo());
			map.put("KEY_DESCRIP", notif.getDescripcion());

			listaNotif.add(map);
		}
	}
	private void setupActionBar() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(getApplicationContext(), MenuInicioActivity.class);
			// Here "parent" is sent as a String naming this class, whereas the other handlers send
			// integers.
			intent.putExtra("parent", "ListaNotificacionesActivity");
			startActivity(intent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(), MenuInicioActivity.class);
		intent.putExtra("parent", "ListaNotificacionesActivity");
		startActivity(intent);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void mostrarCercaDeMi(View view) {
		Intent intent = new Intent(this, GPSProviderActivity.class);
		// Indicar cual es la actividad padre para saber que acción efectuar
		// cuando se pulsa el botón atrás.
		intent.putExtra("parent", 1);
		// En el caso que se pulse sobre 'Cerca de mi', indicar cual es la
		// siguiente acción a realizar sobre un listado.
		intent.putExtra("destination", 2);
		startActivity(intent);
		finish();
	}

	public void mostrarMapa(View view) {
		Intent intent = new Intent(this, MapaActivity.class);
		// En caso de mostrar un mapa, datos del título, subtítulo y ruta
		intent.putExtra("titulo", "BOSQUES DEL SUR");
		intent.putExtra("subtitulo", "Sendero de Cazorla, Segura y las Villas");
		intent.putExtra("ruta", "mapa_general");
		// Indicar cual es la actividad padre para saber que acción efectuar
		// cuando se pulsa el botón atrás.
		intent.putExtra("parent", 2);
		startActivity(intent);
		finish();
	}
	public void mostrarIniciarRuta(View view) {
		// Si hay un servicio corriendo, no hacer nada.
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// The login screen is opened only when no GPSService is running, but this activity
		// finishes in both cases.
		if(!GPSService.isServiceRunning(manager)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("parent", 2);
			startActivity(intent);
		}
		finish();
	}

	public void mostrarNoticias(View view) {
		Intent i = new Intent(this, ListNewsActivity.class);
		i.putExtra("rss_page", Params.KEY_NEWS_PAGE);
		// data_type carries the integer resource id of the string, not its text.
		i.putExtra("data_type", R.string.selectedOption);
		// Indica que la actividad anterior fue esta, y que debe volver a ella.
		i.putExtra("parent", 2);
		startActivity(i);
		finish();
	}
	public void mostrarRealidadAumentada(View view) {
		// A new task object is created on every tap and started with the single argument 0.
		mTaskRealidadAumentada = new AssetsExtracter(this);
		mTaskRealidadAumentada.execute(0);
	}
}
