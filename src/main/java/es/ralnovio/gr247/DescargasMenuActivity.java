/*
 * Lists download entries from MyApp and opens the PDF for the tapped row. The OpcionSeleccionada
 * extra selects the set: 1 gives three general documents, and 2 gives route stage sheets whose
 * URLs are built from the row position. onListItemClick works out the URL, and a DescargaPDF task
 * hands it to an ACTION_VIEW intent, so whichever app handles the URL does the download and
 * display. Up, back and each footer button start another screen and finish this one.
 */
package es.ralnovio.gr247;

import android.app.ActivityManager;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import es.ralnovio.gr247.utils.MyApp;
import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.activityutils.ActivityUtils;
import es.ralnovio.gr247.utils.activityutils.AssetsExtracter;
import es.ralnovio.gr247.utils.adapters.ListNivelDosAdapter;
import es.ralnovio.gr247.utils.gps.GPSService;

import java.util.Vector;

public class DescargasMenuActivity extends ListActivity {

	/**
	 * Starts as an empty vector and is replaced by MyApp's list for options 1 and 2; any other
	 * option leaves the list empty.
	 */
	private Vector<String> textoMenu;
	private Context context;
	private MyApp myApp;
	private int idOpcion;
	private AssetsExtracter mTaskRealidadAumentada;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getApplicationContext();
		setContentView(R.layout.activity_menu_compuesto);
		myApp = (MyApp) getApplicationContext();

		textoMenu = new Vector<String>();

		Bundle b = getIntent().getExtras();
		// The launching intent must carry extras. A missing OpcionSeleccionada key gives 0, which
		// fills no menu and matches no URL.
		idOpcion = b.getInt("OpcionSeleccionada", 0);
		if (idOpcion == 1)
			rellenaTextoMenuDescargas();
		else if (idOpcion == 2)
			rellenaTextoMenuDescargasFichas();

		// Built after textoMenu is reassigned, because the fill methods swap the reference rather
		// than add items.
		setListAdapter(new ListNivelDosAdapter(this, textoMenu));
		ActivityUtils.visitaLaWebListener(getApplicationContext(), this);

		// Efectos transcición inicio-fin actividad
		Intent intent = getIntent();
		if (intent != null) {
			int parent = intent.getIntExtra("parent", -1);
			switch (parent) {
			case 1:
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
				break;
			default:
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
				break;
			}
		}
		
		getActionBar().setDisplayHomeAsUpEnabled(true);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean resultado = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(this, MenuInicioActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			resultado = super.onOptionsItemSelected(item);
			break;
		}

		return resultado;
	}

	private void rellenaTextoMenuDescargas() {
		// Both fill methods take the same list from MyApp, so options 1 and 2 show whatever MyApp
		// holds at that moment.
		textoMenu = myApp.getTextoMenu();
	}

	private void rellenaTextoMenuDescargasFichas() {

		textoMenu = myApp.getTextoMenu();

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		String url = "";

		if (idOpcion == 1) {
			// Positions 0 to 2 map to three fixed documents. Any other position leaves url empty.
			switch (position) {
			case 0:
				url = "http://www.senderos.example/images/etapas/Mapa%20desplegable.pdf";
				break;
			case 1:
				url = "http://www.senderos.example/images/etapas/mapa.pdf";
				break;
			case 2:
				url = "http://www.senderos.example/images/etapas/directorio.pdf";
				break;
			default:
				break;
			}
		}
		if (idOpcion == 2) {
			// For example, position 4 gives stage file 5 (%20 is an encoded space).
			if (position < 21) // Etapas 1 a 21
				url = "http://www.senderos.example/images/etapas/Etapa%20"
						+ (position + 1) + ".pdf";
			else if (position < 27)
				switch (position) {
				case 21:
					url = "http://www.senderos.example/images/etapas/VarianteGR247_1_etapa1.pdf";
					break;
				case 22:
					url = "http://www.senderos.example/images/etapas/VarianteGR247_1_etapa2.pdf";
					break;
				case 23:
					url = "http://www.senderos.example/images/etapas/VarianteGR247_2_etapa1.pdf";
					break;
				case 24:
					url = "http://www.senderos.example/images/etapas/VarianteGR247_2_etapa2.pdf";
					break;
				case 25:
					url = "http://www.senderos.example/images/etapas/VarianteGR247_3_etapa1.pdf";
					break;
				case 26:
					url = "http://www.senderos.example/images/etapas/VarianteGR247_3_etapa2.pdf";
					break;
				default:
					break;
				}
			else // Derivaciones
				url = "http://www.senderos.example/images/etapas/Derivacion%20"
						+ (position - 26) + ".pdf";
		}
		// An empty url means no match, so no task or toast is started.
		if (url.length() > 0) {
			DescargaPDF descargaPDF = new DescargaPDF();
			descargaPDF.execute(new String[] { url });

		}
	}

	/**
	 * onPreExecute shows the toast on the UI thread, doInBackground hands the URL on, and the
	 * Float result is always null.
	 */
	private class DescargaPDF extends AsyncTask<String, String, Float> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Toast.makeText(context, "Descargando PDF..", Toast.LENGTH_LONG)
					.show();
		}

		@Override
		protected Float doInBackground(String... sUrl) {

			// Uses the enclosing activity's startActivity; the app that handles the URL does the
			// actual download.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sUrl[0])));

			return null;
		}

		@Override
		protected void onPostExecute(Float result) {
			super.onPostExecute(result);
		}

	}

	
	/* Pie de pantalla */
	// Botones Inferiores
	public void mostrarCercaDeMi(View view) {
		Intent intent = new Intent(this, GPSProviderActivity.class);
		intent.putExtra("parent", 1);
		intent.putExtra("destination", 2);
		startActivity(intent);
		finish();
	}
	
	public void mostrarMapa(View view) {
		Intent intent = new Intent(this, MapaActivity.class);
		intent.putExtra("titulo", "BOSQUES DEL SUR");
		intent.putExtra("subtitulo", "Sendero de Cazorla, Segura y las Villas");
		intent.putExtra("ruta", "mapa_general");
		intent.putExtra("parent", 2);
		startActivity(intent);
		finish();
	}
	
	
	public void mostrarIniciarRuta(View view) {
      
	  ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	  
	  if (!GPSService.isServiceRunning(manager)) {
		  
	      Intent intent = new Intent(this, LoginActivity.class);
		  intent.putExtra("parent", 2);
		  startActivity(intent);
		  
	  }
	  
	  finish();

	}
	
	public void mostrarNoticias(View view) {
		Intent i = new Intent(this, ListNewsActivity.class);
		i.putExtra("rss_page", Params.KEY_NEWS_PAGE);
		i.putExtra("data_type", R.string.selectedOption);
		i.putExtra("parent", 2);
		startActivity(i);
		finish();
	}

	public void mostrarRealidadAumentada(View view) {
		
	  mTaskRealidadAumentada = new AssetsExtracter(DescargasMenuActivity.this);

	  mTaskRealidadAumentada.execute(0);
	
	}



	@Override
	public void onBackPressed() {

		// Unlike the detail screen, both back and up always go to the start menu without extras.
		Intent intent = new Intent(this, MenuInicioActivity.class);
		startActivity(intent);
		finish();

	}

}
