package es.ralnovio.gr247;

import android.app.ActivityManager;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.model.Ruta;
import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.activityutils.ActivityUtils;
import es.ralnovio.gr247.utils.activityutils.AssetsExtracter;
import es.ralnovio.gr247.utils.adapters.ListNivelDosAdapter;
import es.ralnovio.gr247.utils.gps.GPSService;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Actividad que muestra un listado de rutas (este listado depende de la opción recibida en el
 * intent). Al seleccionar una de las rutas se lanza <code>RutaActivity</code> con la información
 * asociada.
 *
 */
public class RutasMenuActivity extends ListActivity {

	/**
	 * Holds the labels shown in the list, one per element of rutas and in the same order, so a
	 * list position indexes both.
	 */
	private Vector<String> textoMenu;
	/**
	 * Starts empty, so an option other than 1, 2 or 3 gives an empty list rather than a null one.
	 */
	private ArrayList<Ruta> rutas = new ArrayList<Ruta>();
	private int idOpcion;
	private AssetsExtracter mTaskRealidadAumentada;

	/**
	 * Método sobreescrito que se ejecuta como callback cuando se crea el activity. Extrae y
	 * almacena en el valor {@link #idOpcion} la información devuelta por el Activity anterior.
	 * Además genera el listado de rutas en función del valor anterior.
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before rellenaTextoMenu appends to it and before the adapter is built on it.
		textoMenu = new Vector<String>();

		// Obtenemos la opcion de ruta seleccionada
		idOpcion = getIntent().getExtras().getInt("OpcionSeleccionada", 0);

		// Rellenamos el campo de texto que se pasará posteriormente al adapter
		rellenaTextoMenu(idOpcion);

		// Must run before etiquetarTextoRutas, which looks up the title view in this layout.
		setContentView(R.layout.activity_rutas_menu);

		// Para cada item en el vector de menu rellenamos los campos de la vista haciendo uso
		// del adapter
		setListAdapter(new ListNivelDosAdapter(this, textoMenu));

		// Listener para el botón de Web
		ActivityUtils.visitaLaWebListener(getApplicationContext(), this);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		// For an option other than 1, 2 or 3 the title keeps the text set in the layout.
		etiquetarTextoRutas(idOpcion);

		// Comprobamos desde dónde se lanzó la actividad para realizar la animación
		// correspondiente.
		Intent intent = getIntent();
		if (intent != null) {
			// The value is -1 when the extra is absent, which falls to the default case.
			int parent = intent.getIntExtra("parent", -1);

			// Only parent 2 slides in from the left; any other value, or none, slides from the
			// right.
			switch (parent) {
			case 2:
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;

			default:
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}

		}
	}

	/**
	 * Método que pone el texto al título del menú de rutas (Etapas, Variantes, Derivaciones).
	 * 
	 * @param idOpcion
	 *            Id la opción seleccionada en el menú dos.
	 */
	private void etiquetarTextoRutas(int idOpcion) {
		TextView tvTextoRutas = (TextView) findViewById(R.id.tituloRutas2);

		if (idOpcion == 1) {
			// Opción de etapas seleccionada
			tvTextoRutas.setText(getString(R.string.tit_etapas));
		} else if (idOpcion == 2) {
			tvTextoRutas.setText(getString(R.string.tit_variantes));
		} else if (idOpcion == 3) {
			tvTextoRutas.setText(getString(R.string.tit_derivaciones));
		}
	}

	/**
	 * Método que rellena el valor {@link #textoMenu} dependiendo de la opción seleccionada en el
	 * menú 2, {@link #idOpcion}.
	 * 
	 * @param idOpcion
	 *            Opción seleccionada en el menú dos.
	 */
	private void rellenaTextoMenu(int idOpcion) {
		// Opcion de etapas
		if (idOpcion == 1) {
			rellenaTextoMenuRutas();
			// Opcion de variantes
		} else if (idOpcion == 2) {
			rellenaTextoMenuVariantes();
			// Opcion de derivaciones
		} else if (idOpcion == 3) {
			rellenaTextoMenuDerivaciones();
		}
	}

	/**
	 * Método sobreescrito que permite informar de cuando se ha seleccionado un elemento de la lista
	 * de rutas, variantes o derivaciones (depende de la opción que se haya seleccionado en el menú
	 * dos).
	 * 
	 */
	@Override
	protected void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);

		// Si seleccionamos algun elemento lanzar RutaActivity:
		Intent i = new Intent(getApplicationContext(), RutaActivity.class);
		// The position is valid in rutas because textoMenu was filled from it in the same order.
		// The extra carries the route's database id, not its list position.
		i.putExtra("opcionesDeRuta", rutas.get(position).getId());
		// Añadimos que tipo de ruta estamos seleccionando (etapa, derivación o variante).
		// Llegan los ids 1, 2 o 3 dependiendo de si se seleccionó etapas, variantes o
		// derivaciones.
		i.putExtra("OpcionSeleccionada", idOpcion);
		// The option travels with the id so Back and Up from RutaActivity return to this same
		// list.
		startActivity(i);
		// Matamos la actividad
		finish();
		Log.d("RutasMenuActivity", "Recolecto la basura");
		System.gc();
	}

	/**
	 * Método que rellena el contenido del valor {@link #textoMenu} a partir de los datos de rutas
	 * almacenados en la base de datos SQLite.
	 */
	private void rellenaTextoMenuRutas() {

		// Conectamos con la BD
		DatabaseAdapter databaseAdapter = new DatabaseAdapter(getApplicationContext());
		// Each fill method opens and closes its own connection. The names are read after close,
		// from the objects already returned.
		databaseAdapter.open();

		// Extraigo las rutas
		this.rutas = databaseAdapter.recuperaListadoRutas(Ruta.ETAPA);

		// Cerramos la BD
		databaseAdapter.close();

		// Rellenamos el texto de menu de las rutas
		for (int i = 0; i < rutas.size(); i++) {
			// Appending in index order keeps entry i of textoMenu paired with entry i of rutas.
			textoMenu.add(rutas.get(i).getNombre());
		}
	}

	/**
	 * Método que rellena el contenido del valor {@link #textoMenu} a partir de los datos de
	 * derivaciones almacenados en la base de datos..
	 */
	private void rellenaTextoMenuDerivaciones() {

		// Conectamos con la BD
		DatabaseAdapter databaseAdapter = new DatabaseAdapter(getApplicationContext());
		databaseAdapter.open();

		// Extraigo las rutas
		this.rutas = databaseAdapter.recuperaListadoRutas(Ruta.DERIVACION);

		// Cerramos la BD
		databaseAdapter.close();

		// Rellenamos el texto de menu de las derivaciones
		for (int i = 0; i < rutas.size(); i++) {
			textoMenu.add(rutas.get(i).getNombre());
		}

	}

	/**
	 * Método que rellena el contenido del valor {@link #textoMenu} a partir de los datos de
	 * variantes almacenados en la base de datos..
	 */
	private void rellenaTextoMenuVariantes() {
		// Conectamos con la BD
		DatabaseAdapter databaseAdapter = new DatabaseAdapter(getApplicationContext());
		databaseAdapter.open();

		// Extraigo las rutas
		this.rutas = databaseAdapter.recuperaListadoRutas(Ruta.VARIANTE);

		// Cerramos la BD
		databaseAdapter.close();

		// Rellenamos el texto de menu de las variantes
		for (int i = 0; i < rutas.size(); i++) {
			textoMenu.add(rutas.get(i).getNombre());
		}
	}

	/**
	 * Método sobreescrito que es llamado cuando se realizar la pulsación de un elemento del menú
	 * de la barra de acción. Con el botón arriba vuelve al menú de inicio indicando el menú que
	 * debe expandirse.
	 * 
	 * @param item
	 *            Se trata del botón de la barra de acción presionado
	 * @return <code>true</code> si se manejo el pulsado, <code>false</code> si no se realizo
	 *         ninguna acción sobre el mismo.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only the home button is handled here; any other item returns whatever the superclass
		// returns.
		boolean returnValue = true;

		switch (item.getItemId()) {

		// Botón arriba de la barra de acción.
		case android.R.id.home:
			// Callback para navegación haci atras
			Intent intent = new Intent(this, MenuInicioActivity.class);
			// Value 1 tells the start menu which section to show expanded on return.
			intent.putExtra("MenuAExpandir", Params.KEY_EXPANDIR_ETAPAS);
			startActivity(intent);
			finish();
			break;

		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}

		return returnValue;
	}

	/*
	 * 
	 * Métodos a modo de callback que se usan para invocar a los activities correspondientes al
	 * pulsar cualquiera de los botones del menú dos.
	 */
	/*
	 * ############################################################################################
	 * 
	 * Método a modo de callback que se ejecutará al pularse un botón en el menú de accesos rápidos.
	 * Invoca al activity al activity <code>LoginActivity</code>.
	 * 
	 * @param view
	 *            El botón pulsado.
	 */
	public void mostrarIniciarRuta(View view) {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// When the GPS service is already running no login screen is started, but this activity
		// finishes either way.
		if (!GPSService.isServiceRunning(activityManager)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("parent", 2);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Método a modo de callback que se ejecutará al pularse un botón en el menú de accesos rápidos.
	 * Invoca al activity al activity <code>GPSProviderActivity</code>.
	 * 
	 * @param view
	 *            El botón pulsado.
	 */
	public void mostrarCercaDeMi(View view) {
		// Unlike the other shortcuts, this one sends parent 1; destination 2 is also read by the
		// target activity.
		Intent intent = new Intent(this, GPSProviderActivity.class);
		intent.putExtra("parent", 1);
		intent.putExtra("destination", 2);
		startActivity(intent);
		// Matamos la actividad
		finish();
	}

	/**
	 * Método a modo de callback que se ejecutará al pularse un botón en el menú de accesos rápidos.
	 * Invoca al activity al activity <code>ListNewsActivity</code>.
	 * 
	 * @param view
	 *            El botón pulsado.
	 */
	public void mostrarNoticias(View view) {
		Intent i = new Intent(this, ListNewsActivity.class);
		i.putExtra("rss_page", Params.KEY_NEWS_PAGE);
		i.putExtra("data_type", R.string.selectedOption);
		i.putExtra("parent", 2);
		startActivity(i);
		// Matamos la actividad
		finish();

	}

	/**
	 * Método a modo de callback que se ejecutará al pularse un botón en el menú de accesos rápidos.
	 * Invoca al activity al activity <code>MapaActivity</code>.
	 * 
	 * @param view
	 *            El botón pulsado.
	 */
	public void mostrarMapa(View view) {
		Intent intent = new Intent(this, MapaActivity.class);
		intent.putExtra("titulo", "BOSQUES DEL SUR");
		intent.putExtra("subtitulo", "Sendero de Cazorla, Segura y las Villas");
		intent.putExtra("ruta", "mapa_general");
		intent.putExtra("parent", 2);
		startActivity(intent);
		// Matamos la actividad
		finish();
	}

	/**
	 * Método a modo de callback que se ejecutará al pularse un botón en el menú de accesos rápidos.
	 * Lanza la tarea <code>AssetsExtracter</code>.
	 * 
	 * @param view
	 *            El botón pulsado.
	 */
	public void mostrarRealidadAumentada(View view) {
		mTaskRealidadAumentada = new AssetsExtracter(this);
		// The field keeps the last task started; a new one is created on every tap.
		mTaskRealidadAumentada.execute(0);

	}

	/**
	 * Método sobreescrito que se ejecuta cuando se presiona el botón de atras. Cuando se produce
	 * este evento se vuelve al menú 1 (el cual avisamos que debe estar desplegado).
	 */
	@Override
	public void onBackPressed() {
		// Back always starts the start menu with section 1 expanded instead of returning to the
		// previous screen.
		Intent intent = new Intent(this, MenuInicioActivity.class);
		intent.putExtra("MenuAExpandir", Params.KEY_EXPANDIR_ETAPAS);
		startActivity(intent);
		// Matamos la actividad
		finish();
	}

}
