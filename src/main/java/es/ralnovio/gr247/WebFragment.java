package es.ralnovio.gr247;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.model.Ruta;
import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.activityutils.AssetsExtracter;
import es.ralnovio.gr247.utils.gps.GPSService;

/**
 * Clase que almacena los WebView que muestran información adicional sobre las rutas
 * disponibles. Muestra la información asociada a las rutas o la descarga de los gpx.<br><br>
 * Se trata de un fragmento que es utilizado de forma general a todas las rutas por lo que se hace
 * uso de paso de parametros para configurar a través de dichos parametros el contenido a mostrar.
 *
 */
public class WebFragment extends Fragment {

	private FragmentActivity fa;
	private RelativeLayout ll;
	private String iniTextoWeb = "<html><body  style=\"color:#646464; font-family: Helvetica,Verdana,sans-serif;\">";
	private String finTextWeb = "</body></html>";
	private String descarga = "";
	/**
	 * The list icon uses an absolute asset URL, which loads only on a page with the asset base URL.
	 */
	private String iniDescarga = "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"es-es\" lang=\"es-es\" >"
			+ "\t<head>"
			+ "\t\t<style type=\"text/css\">"
			+ "   \t\t\ta:link{ text-decoration:none; color:#646464 }"
			+ "   \t\t\tli.descargas{ text-decoration:none; list-style-image: url(file:///android_asset/ic_action_download.png) }"
			+ "\t\t\tp{ color:#646464 }" + "\t\t\th1{ color:#646464 }"
			+ "\t\t\th2{ color:#646464 }" + "\t\t</style>" + "\t</head>"
			+ "\t<body  style=\"color:#646464; font-family: Helvetica,Verdana,sans-serif;\">";
	private String finDescarga = "\t</body></html>";
	private String descripcion = "<h2> </h2> ";
	private int idRuta;
	private String texto = descarga;
	WebView webview = null;
	private Ruta ruta = new Ruta();
	private AssetsExtracter mTaskRealidadAumentada;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fa = super.getActivity();
		ll = (RelativeLayout) inflater.inflate(R.layout.activity_web, container, false);
		// Obtenemos la opcion de ruta seleccionada
		idRuta = fa.getIntent().getIntExtra("opcionesDeRuta", -1);

		// Recuperamos la información de la ruta
		ruta.recuperarRutaBD(idRuta, fa.getBaseContext());

		// The fragment must be created with a "tipo" argument; the value "descarga" selects the
		// download page, anything else the route text.
		String tipo = getArguments().getString("tipo");
		if (tipo.compareTo("descarga") == 0) {
			texto = descarga;
		} else {
			// -1 is the default when the intent has no route id; then the placeholder description
			// is shown.
			if (idRuta != -1)
				texto = ruta.getInfo_compl();
			else
				texto = descripcion;
		}

		// Buscamos el webview y cambiamos el fondo
		webview = (WebView) ll.findViewById(R.id.pagDescargas);
		// Transparent, so the host layout shows through.
		webview.setBackgroundColor(Color.TRANSPARENT);

		if (tipo.compareTo("descarga") == 0) {
			// Conectamos con la BD
			DatabaseAdapter databaseAdapter = new DatabaseAdapter(fa.getBaseContext());
			// Abrimos la conexión
			databaseAdapter.open();

			// Extraemos la descarga de
			// ruta.getTipoRuta() --> "Etapa, variante o derivación"
			// ruta.getOrden() --> "Numero (empezamos en 0)"
			descarga = databaseAdapter.recuperaContenidoDescarga(ruta.getTipoRuta(), ruta.getOrden() - 1);
			// Cerramos la BD
			databaseAdapter.close();
			// The lookup receives the route's order minus one: a route with order 3 reads download
			// entry 2.
			webview.loadDataWithBaseURL("file:///android_asset/", iniDescarga + descarga + finDescarga, "text/html", "utf-8", null);

		} else {
			// The asset base URL lets relative links and images in the route text resolve against
			// the assets folder.
			webview.loadDataWithBaseURL("file:///android_asset/", iniTextoWeb + texto + finTextWeb, "text/html", "utf-8", null);

		}

		return ll;
	}

	/*
	 * 
	 * Métodos a modo de callback que se usan para invocar a los activities correspondientes al
	 * pulsar cualquiera de los botones del menú flotante.
	 */
	/*
	 * ############################################################################################
	 * 
	 * Método a modo de callback que invoca al activity <code>GPSProviderActivity</code>.
	 * 
	 * @param view
	 *            El botón pulsado.
	 */
	public void mostrarCercaDeMi(View view) {
		// These callbacks use fa, which is only set once onCreateView has run.
		Intent intent = new Intent(fa, GPSProviderActivity.class);
		intent.putExtra("parent", 1);
		intent.putExtra("destination", 2);
		startActivity(intent);
	}

	/**
	 * Método a modo de callback que invoca al activity <code>LoginActivity</code>.
	 * 
	 * @param view
	 *            El botón pulsado.
	 */
	public void mostrarIniciarRuta(View view) {
		ActivityManager activityManager = (ActivityManager) fa.getSystemService(fa.ACTIVITY_SERVICE);
		if (!GPSService.isServiceRunning(activityManager)) {
			Intent intent = new Intent(fa, LoginActivity.class);
			intent.putExtra("parent", 2);
			startActivity(intent);
		}
		// Finishes the host activity whether or not the login screen was started.
		fa.finish();
	}

	/**
	 * Método a modo de callback que invoca al activity <code>ListNewsActivity</code>.
	 * 
	 * @param view
	 *            El botón pulsado.
	 */
	public void mostrarNoticias(View view) {
		Intent i = new Intent(fa, ListNewsActivity.class);
		i.putExtra("rss_page", Params.KEY_NEWS_PAGE);
		i.putExtra("data_type", R.string.selectedOption);
		i.putExtra("parent", 2);
		startActivity(i);
	}

	/**
	 * Método a modo de callback que invoca al activity <code>MapaActivity</code>.
	 * 
	 * @param view
	 *            El botón pulsado.
	 */
	public void mostrarMapa(View view) {
		Intent intent = new Intent(fa, MapaActivity.class);
		intent.putExtra("titulo", "BOSQUES DEL SUR");
		intent.putExtra("subtitulo", "Sendero de Cazorla, Segura y las Villas");
		intent.putExtra("ruta", "mapa_general");
		intent.putExtra("parent", 2);
		startActivity(intent);
	}

	/**
	 * Método a modo de callback que lanza la tarea <code>AssetsExtracter</code>.
	 * 
	 * @param view
	 *            El botón pulsado.
	 */
	public void mostrarRealidadAumentada(View view) {
		mTaskRealidadAumentada = new AssetsExtracter(fa);
		mTaskRealidadAumentada.execute(0);

	}

}
