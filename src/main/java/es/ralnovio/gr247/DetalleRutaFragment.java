package es.ralnovio.gr247;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.model.Ruta;
import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.activityutils.AssetsExtracter;
import es.ralnovio.gr247.utils.gps.GPSService;

/**
 * Fragment form of the route detail screen. All input comes from the hosting activity's intent,
 * not from fragment arguments.
 */
public class DetalleRutaFragment extends Fragment{

	private int idRuta = -1;
	private int idOpcion = -1;
	
	private ImageView imgviewTramoSiguiente;
	private ImageView imgviewTramoAnterior;
	private AssetsExtracter mTaskRealidadAumentada;
	
	private Ruta ruta = new Ruta();
	private FragmentActivity fa;
	private DrawerLayout ll;
	
	TextView descRuta;
	float scale;
	float oldDist = 1f;

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;


	private int mode = NONE;
	private int tamaño = 12;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fa = super.getActivity();
		// The layout root must be a DrawerLayout or this cast fails. Every later view lookup goes
		// through ll, so it has to be assigned before the listener setup below.
		ll = (DrawerLayout) inflater.inflate(R.layout.activity_detalle_ruta, container, false);
		
		inicializaListenerTramoSiguiente();
		inicializaListenerTramoAnterior();
		
		// Recuperamos el identificador de la ruta.
		Intent i = fa.getIntent();
		idRuta = i.getIntExtra("opcionesDeRuta", -1);
        // Recuperamos el identificador de la opcion
		idOpcion = i.getIntExtra("OpcionSeleccionada", -1);
        // Recuperamos la ruta en cuestion.
		ruta = recuperarRutasBD(idRuta);
		rellenarDatosRuta(ruta);
		
		// Imagen de visita la web.
		ImageView tvVisita = (ImageView) ll.findViewById(R.id.visitaLaWeb);
		tvVisita.setBackgroundResource(R.drawable.visita_web);

		tvVisita.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v){
				startActivity(new Intent(
						Intent.ACTION_VIEW, Uri
								.parse("http://www.sierras-senderos.example/")));
			}
	
		});

		
		return ll;
	}
	
	
	/**
	 * Metodo encargado de rellenar los datos de la ruta en los campos reservados.
	 * @param rutaMostrada ruta que queremos mostrar en la actividad.
	 */
	private void rellenarDatosRuta(Ruta rutaMostrada) {
		
		TextView duracion = (TextView)ll.findViewById(R.id.valorDuracion);
		duracion.setText(rutaMostrada.getDuracion());

		TextView desnivel = (TextView) ll.findViewById(R.id.valorDesnivel);
		desnivel.setText(rutaMostrada.getDesnivelAcumSubida());

		TextView distancia = (TextView) ll.findViewById(R.id.valorDistancia);
		distancia.setText(String.valueOf(rutaMostrada.getDistancia()) + "Km");

		TextView mideMedio = (TextView) ll.findViewById(R.id.valorMideMedio);
		mideMedio.setText(String.valueOf(rutaMostrada.getDatosMide().getMedioValor()));

		TextView mideItinerario = (TextView) ll.findViewById(R.id.valorMideItinerario);
		mideItinerario.setText(String.valueOf(rutaMostrada.getDatosMide().getItinValor()));

		TextView mideEsfuerzo = (TextView) ll.findViewById(R.id.valorMideEsfuerzo);
		mideEsfuerzo.setText(String.valueOf(rutaMostrada.getDatosMide().getEsfValor()));

		TextView mideDesplazamiento = (TextView) ll.findViewById(R.id.valorMideDesplazamiento);
		mideDesplazamiento.setText(String.valueOf(rutaMostrada.getDatosMide().getDespValor()));
		
		ImageView perfil = (ImageView) ll.findViewById(R.id.etapa_perfil);
		
		try{
			// The drawable is looked up by the name stored in the route record, inside this
			// package. If decoding a large image runs out of memory, the view is hidden instead of
			// the screen crashing.
			perfil.setImageResource(getResources().getIdentifier(
				rutaMostrada.getPerfil().getNombre(), "drawable", "es.ralnovio.gr247"));
		} catch (OutOfMemoryError e) {
			perfil.setVisibility(View.GONE);
			Log.e("DetalleRutaFragmen",
					"Sin memoria");
			System.gc();
		}
		
		ImageView img_desc = (ImageView) ll.findViewById(R.id.imagenRuta);
		
		try{
			// Only the first photo is shown. The list must not be empty, because only
			// OutOfMemoryError is caught here.
			img_desc.setImageResource(getResources().getIdentifier(
					rutaMostrada.getFotos().get(0).getNombre(), "drawable", "es.ralnovio.gr247"));
		} catch (OutOfMemoryError e) {
			img_desc.setVisibility(View.GONE);
			Log.e("DetalleRutaFragmen",
					"Sin memoria");
			System.gc();
		}
		
		descRuta = (TextView)ll.findViewById(R.id.descripcionEtapa);
		descRuta.setText(rutaMostrada.getDescripcion());
		
		descRuta.setBackgroundColor(Color.TRANSPARENT);
		
		descRuta.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match for
				// any extra finger.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					mode = DRAG;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// The distance at the moment the second finger lands is the baseline. The
					// pinch ratio is newDist / oldDist, e.g. 100 px growing to 150 px gives 1.5.
					oldDist = spacing(event);
					mode = ZOOM;
					break;
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_UP:
					mode = NONE;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
					} else if (mode == ZOOM) {
			            float newDist = spacing(event);
			            // Moves with the fingers less than 10 px apart are ignored.
			            if (newDist > 10f) {

			            	// scale > 1 amplia el texto, scale < 1 lo reduce.
			            	scale = newDist / oldDist;
			            	if(scale > 1){
				            	// The ratio is truncated, so 1.5 adds 1 sp, taking the default 12
				            	// to 13. Any ratio from 1 up to just under 2 adds 1.
				            	tamaño = tamaño + (int)scale;
				            	descRuta.setTextSize(TypedValue.COMPLEX_UNIT_SP, tamaño);
			            	} else if(scale < 1){
			            		tamaño = (int) (tamaño - scale);
				            	descRuta.setTextSize(TypedValue.COMPLEX_UNIT_SP, tamaño);
			            	}
			            }
					}
					break;
				}
				// Returning true consumes every touch, so the TextView's own touch handling never
				// runs.
				return true;
			}
			
		});
	}
	
	
	/**
	 * Metodo que se encarga de recuperar los datos de la ruta de la base de datos.
	 * @param id identificador de la ruta 
	 * @return ruta con los datos recuperados.
	 */
	private Ruta recuperarRutasBD(int id) {
		
		DatabaseAdapter databaseAdapter = new DatabaseAdapter(fa);
		
		databaseAdapter.open();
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
		imgviewTramoAnterior = (ImageView)ll.findViewById(R.id.imageViewTramoAnterior);
		imgviewTramoAnterior.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				 
				 Intent i = new Intent(fa, RutaActivity.class);
				 
				 i.putExtra("opcionesDeRuta", ruta.getIdAnt());
		         //Pasamos tambien el id de la opcion a la actividad destino.
				 i.putExtra("OpcionSeleccionada", idOpcion);
				 startActivity(i);
			    
				 // The host activity is finished so that stepping through routes replaces the
				 // screen instead of stacking activities.
				 fa.finish();
					
			}
		});
		
	}
	
	/**
	 * inicializa el listener de la imagen que representa el
	 * tramo siguiente.
	 * 
	 */
	private void inicializaListenerTramoSiguiente() {
		imgviewTramoSiguiente= (ImageView)ll.findViewById(R.id.imageViewTramoSiguiente);
		imgviewTramoSiguiente.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				 Intent i = new Intent(fa, RutaActivity.class);
				 
				 i.putExtra("opcionesDeRuta", ruta.getIdSig());
		         //Pasamos tambien el id de la opcion a la actividad destino.
				 i.putExtra("OpcionSeleccionada", idOpcion);
				 startActivity(i);
			    
				 fa.finish();
					
			}
		});
	}

	/**
	 * This is the Euclidean distance between pointers 0 and 1, e.g. dx 30 and dy 40 give 50. The
	 * event must hold at least two pointers.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
	
	/*
	 * El metodo "estoy aqui" nos lleva otra vez a la pantalla del mapa.
	 */
	public void mostrarCercaDeMi(View view) {
		
		Intent intent = new Intent(fa, GPSProviderActivity.class);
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
		Intent intent = new Intent(fa, MapaActivity.class);
		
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
		ActivityManager manager = (ActivityManager)fa.getSystemService(fa.ACTIVITY_SERVICE);
		
		if (!GPSService.isServiceRunning(manager)){
			Intent intent = new Intent(fa, LoginActivity.class);
			intent.putExtra("parent", 2);
			startActivity(intent);
		}
		
		// The host activity is finished whether or not LoginActivity was started.
		fa.finish();
	}
	
	public void mostrarNoticias(View view) {
		
		Intent i = new Intent(fa, ListNewsActivity.class);
		i.putExtra("rss_page", Params.KEY_NEWS_PAGE);
		i.putExtra("data_type", R.string.selectedOption);
		i.putExtra("parent", 2);
		
		startActivity(i);
	}
	
	/*
	 * Arranca el lector de realidad aumentada.
	 */
	public void mostrarRealidadAumentada(View view) {
		
		mTaskRealidadAumentada = new AssetsExtracter(fa);

		mTaskRealidadAumentada.execute(0);
	}
        
}
