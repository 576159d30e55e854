package es.ralnovio.gr247;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.model.Ruta;
import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.activityutils.ActivityUtils;
import es.ralnovio.gr247.utils.activityutils.AssetsExtracter;
import es.ralnovio.gr247.utils.gps.GPSService;

import java.lang.reflect.Field;

/**
 * Detail screen for one route. The previous/next arrows relaunch this same activity with the
 * neighbouring route's id, so each step adds an activity to the back stack.
 */
public class DetalleRutaActivity extends Activity{
	/**
	 * Stays -1 when the launching intent has no "opcionesDeRuta" extra.
	 */
	private int idRuta = -1;
	
	private ImageView imgviewTramoSiguiente;
	private ImageView imgviewTramoAnterior;
	private AssetsExtracter mTaskRealidadAumentada;
	
	private Ruta ruta = new Ruta();
	private TextView descRuta;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detalle_ruta);
		
		// The listeners are attached before the route is loaded, which works because they read the
		// field ruta only when clicked, by which time it holds the loaded route.
		inicializaListenerTramoSiguiente();
		inicializaListenerTramoAnterior();
		
		
		
		// Recuperamos el identificador de la ruta.
		Intent i = getIntent();
		// "opcionesDeRuta" carries the route id; the arrow listeners below send the neighbour id
		// under the same key.
		idRuta = i.getIntExtra("opcionesDeRuta", -1);
		// Recuperamos la ruta en cuestion.
		ruta = recuperarRutasBD(idRuta);
		rellenarDatosRuta(ruta);
		setupActionBar();
		
		
		
		
		// Imagen de visita la web.
		ActivityUtils.visitaLaWebListener(this.getApplicationContext(), this);
		
		
		/**
		 * Quitamos el "boton" de menu(android) en el caso de tenerlo obsoleto.
		 */
		try {
	        // Sets the private static flag sHasPermanentMenuKey to false through reflection, so
	        // the options menu is shown as an overflow in the action bar. Any failure, such as the
	        // field not existing on this platform, is swallowed and the menu is left as the device
	        // defines it.
	        ViewConfiguration config = ViewConfiguration.get(this);
	        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	        if(menuKeyField != null) {
	            menuKeyField.setAccessible(true);
	            menuKeyField.setBoolean(config, false);
	        }
	    } catch (Exception ex) {
	        // Ignore
	    }
		
		/*
		 * Animaciones en funcion de donde halla sido el origen
		 * de la llamada.
		 */
		Intent intent = getIntent();
		if (intent != null){
			int parent = intent.getIntExtra("parent", -1);
			
			// Only parent 1 gets the left slide; any other value, including the -1 default, gets
			// the right slide.
			switch(parent){
				case 1:
					// Efecto para cuando venimos desde una lista(derecha->izquierda).
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					break;
				default:
					// Efecto para cuando venimos desde una lista(izquierda->derecha).
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					break;
			}
		}
	}
	
	
	/**
	 * Metodo encargado de rellenar los datos de la ruta en los campos reservados.
	 * @param rutaMostrada ruta que queremos mostrar en la actividad.
	 */
	private void rellenarDatosRuta(Ruta rutaMostrada) {
		
		TextView duracion = (TextView)findViewById(R.id.valorDuracion);
		duracion.setText(rutaMostrada.getDuracion());

		TextView desnivel = (TextView) findViewById(R.id.valorDesnivel);
		desnivel.setText(rutaMostrada.getDesnivelAcumSubida());

		TextView distancia = (TextView) findViewById(R.id.valorDistancia);
		// The unit is appended with no space, e.g. 12.5 becomes "12.5Km".
		distancia.setText(String.valueOf(rutaMostrada.getDistancia()) + "Km");

		TextView mideMedio = (TextView) findViewById(R.id.valorMideMedio);
		// getDatosMide() must not return null here, or the screen fails with a
		// NullPointerException.
		mideMedio.setText(String.valueOf(rutaMostrada.getDatosMide().getMedioValor()));

		TextView mideItinerario = (TextView) findViewById(R.id.valorMideItinerario);
		mideItinerario.setText(String.valueOf(rutaMostrada.getDatosMide().getItinValor()));

		TextView mideEsfuerzo = (TextView) findViewById(R.id.valorMideEsfuerzo);
		mideEsfuerzo.setText(String.valueOf(rutaMostrada.getDatosMide().getEsfValor()));

		TextView mideDesplazamiento = (TextView) findViewById(R.id.valorMideDesplazamiento);
		mideDesplazamiento.setText(String.valueOf(rutaMostrada.getDatosMide().getDespValor()));
		
		descRuta = (TextView)findViewById(R.id.descripcionEtapa);
		descRuta.setText(rutaMostrada.getDescripcion());
		
		descRuta.setBackgroundColor(Color.TRANSPARENT);
	}
	
	
	/**
	 * Metodo que se encarga de recuperar los datos de la ruta de la base de datos.
	 * @param id identificador de la ruta 
	 * @return ruta con los datos recuperados.
	 */
	private Ruta recuperarRutasBD(int id) {
		
		DatabaseAdapter databaseAdapter = new DatabaseAdapter(getApplicationContext());
		
		databaseAdapter.open();
		// This also assigns the field ruta, not just the return value.
		ruta = databaseAdapter.recuperaRuta(id);
		databaseAdapter.close();
		
		return ruta;
	}
	
	/**
	 * inicializa el listener de la imagen que representa el
	 * tramo anterior.
	 * 
	 */
	private void inicializaListenerTramoAnterior() {
		imgviewTramoAnterior = (ImageView)findViewById(R.id.imageViewTramoAnterior);
		imgviewTramoAnterior.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), DetalleRutaActivity.class);
				i.putExtra("opcionesDeRuta", ruta.getIdAnt());
				startActivity(i);
			}
		});
		
	}
	
	/**
	 * inicializa el listener de la imagen que representa el
	 * tramo siguiente.
	 * 
	 */
	private void inicializaListenerTramoSiguiente() {
		imgviewTramoSiguiente= (ImageView)findViewById(R.id.imageViewTramoSiguiente);
		imgviewTramoSiguiente.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), DetalleRutaActivity.class);
				i.putExtra("opcionesDeRuta", ruta.getIdSig());
				startActivity(i);
			}
		});
	}
	
	
	/**
	 * Configura la action bar de la actividad
	 */
	private void setupActionBar() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// A literal " 0" is always put before the order, e.g. order 3 gives "<tipo> 03". The same
		// format is repeated for the title extras below, so the next screens show a matching
		// header.
		getActionBar().setTitle(ruta.getTipoRuta() + " 0" +
				ruta.getOrden());
		getActionBar().setSubtitle(ruta.getNombre());
	}
	

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		
		getMenuInflater().inflate(R.menu.detalle_ruta, menu);
		
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		
		return super.onPrepareOptionsMenu(menu);
	}


	/**
	 * Realiza la accion asociada al elemento pulsado.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		Intent intent;
		switch (item.getItemId()) {

			case android.R.id.home:
				// Up behaves exactly like Back and returns to whatever screen launched this one.
				super.onBackPressed();
				return true;

			case R.id.action_descripcion:
				// Creamos el intent para ir a la actividad.
				intent = new Intent(this, WebActivity.class);
				
				// Le metemos los datos que necesita
				intent.putExtra("id", ruta.getId());
				intent.putExtra("titulo", ruta.getTipoRuta() + " 0" +
						ruta.getOrden());
				intent.putExtra("subtitulo", ruta.getNombre());
				intent.putExtra(
						"tipo",
						"descripcion");

				startActivity(intent);
				return true;

			case R.id.action_mapa:
				// Creamos el intent para ir a la actividad.
				intent = new Intent(this, MapaActivity.class);
				
				// Le metemos los datos que necesita
				intent.putExtra("id", ruta.getId());
				intent.putExtra("titulo", ruta.getTipoRuta() + " 0" +
						ruta.getOrden());
				intent.putExtra("subtitulo", ruta.getNombre());
				intent.putExtra("ruta",
						"etapa1");
				
				startActivity(intent);
				return true;

			case R.id.action_descarga:
				// Creamos el intent para ir a la actividad.
				intent = new Intent(this, WebActivity.class);
				
				// Le metemos los datos que necesita
				intent.putExtra("id", ruta.getId());
				intent.putExtra("titulo", ruta.getTipoRuta() + " 0" +
						ruta.getOrden());
				intent.putExtra("subtitulo", ruta.getNombre());
				intent.putExtra("tipo",
						"descarga");
				
				startActivity(intent);
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}

	}
	
	/*
	 * El metodo "estoy aqui" nos lleva otra vez a la pantalla del mapa.
	 */
	public void mostrarCercaDeMi(View view) {
		
		Intent intent = new Intent(this, GPSProviderActivity.class);
		intent.putExtra("parent", 1);
		
		/*
		 * Le decimos a la actividad de seleccion que queremos volver a la
		 * pagina del mapa.
		 */
		intent.putExtra("destination", 2);
		
		startActivity(intent);
	}
	
	/*
	 * Muestra el mapa
	 */
	public void mostrarMapa(View view) {
		Intent intent = new Intent(this, MapaActivity.class);
		
		intent.putExtra("titulo", "BOSQUES DEL SUR");
		intent.putExtra("subtitulo", "Sendero de Cazorla, Segura y las Villas");
		intent.putExtra("ruta", "mapa_general");
		intent.putExtra("parent", 2);
		startActivity(intent);
		
	}
	
	/*
	 * Abre LoginActivity si el servicio GPS no esta en marcha.
	 */
	public void mostrarIniciarRuta(View view) {
		ActivityManager manager = (ActivityManager)getSystemService(this.ACTIVITY_SERVICE);
		
		if (!GPSService.isServiceRunning(manager)){
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("parent", 2);
			startActivity(intent);
		}
		
		// This activity is finished whether or not LoginActivity was started.
		this.finish();
	}
	
	public void mostrarNoticias(View view) {
		
		Intent i = new Intent(getApplicationContext(), ListNewsActivity.class);
		i.putExtra("rss_page", Params.KEY_NEWS_PAGE);
		// This passes the resource id as an int, not the text of the string.
		i.putExtra("data_type", R.string.selectedOption);
		i.putExtra("parent", 2);
		
		startActivity(i);
	}
	
	/*
	 * Arranca el lector de realidad aumentada.
	 */
	public void mostrarRealidadAumentada(View view) {
		
		mTaskRealidadAumentada = new AssetsExtracter(this);

		mTaskRealidadAumentada.execute(0);
	}

}
