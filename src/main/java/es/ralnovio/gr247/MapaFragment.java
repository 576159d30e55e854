package es.ralnovio.gr247;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.model.POI;
import es.ralnovio.gr247.basedatos.model.Ruta;
import es.ralnovio.gr247.map.OfflineTileProvider;
import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.kml.KMLParser;

import java.io.InputStream;
import java.util.ArrayList;

public class MapaFragment extends Fragment{
	
	//La actividad en la que está
	private FragmentActivity fa;
	
	//Vista maestra
	private DrawerLayout fl;

	//Mapa
	private GoogleMap mMap;
	//Opciones de UI del mapa
	private UiSettings mUiSettings;
	
	//La ruta seleccionada por el usuario
	private Ruta ruta=null;
	private int idRuta;
	//Opciones 
	public static final String KEY_ID_RUTA="id";
	public static final String KEY_ACTIVIDAD="actividad";
	public static final int KEY_TP_COMO_LLEGAR=1;
	public static final int KEY_TP_DONDE_ESTOY=2;
	public static final int KEY_TP_SENDERO=3;
	public static final int KEY_TP_CERCA_DE_MI=4;
	
	// Banderas para saber si está mostrando un tipo de poi en el mapa
	boolean mostrandoRefugios=true;
	boolean mostrandoHoteles=false;
	boolean mostrandoPensiones=false;
	boolean mostrandoVillas=false;
	boolean mostrandoCasas=false;
	boolean mostrandoAlbergues=false;
	boolean mostrandoApartamentos=false;
	boolean mostrandoHostales=false;
	boolean mostrandoCampings=false;
	boolean mostrandoRestaurantes=false;
	boolean mostrandoPDIsRuta=true;
	boolean queHayCerca=false;
	
	//Array global con todos los pois de la bbdd
	private ArrayList<POI> pois=new ArrayList<POI>();

	//Punto que indica la posición de salida
	private LatLng posGR247=new LatLng(38.043765,-2.788010);
	
	private CameraPosition rutaGR247 = new CameraPosition.Builder()
	.target(posGR247)
	.zoom(9.5f)
	.bearing(0)
	.tilt(25)
	.build();

	//Control del nivel de zoom
	private int zoom=0;
	
     CargaRutaMapa cargaRutaMapa;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		fa=super.getActivity();
		
		// Inflate the layout for this Fragment
        if (fl != null) {
            // A retained view still attached to its old container is detached first, since the
            // framework rejects re-adding a view that already has a parent.
            ViewGroup parent = (ViewGroup) fl.getParent();
            if (parent != null) {
                parent.removeView(fl);
            }
        }
        // If inflation fails, fl keeps the view from the previous call.
        try {
        	System.gc();
            fl = (DrawerLayout) inflater.inflate(R.layout.activity_mapa, container, false);
        } catch (InflateException e) {
            /* fl is (yet) invalid */
        }
        //Recupero todos los POIs de la BBDD
        cargarPOIs();
        
        //Objeto Ruta
        idRuta=fa.getIntent().getIntExtra("opcionesDeRuta", -1);
        
    	// -1 means the intent carried no route. The camera then stays on posGR247 at zoom 9.5;
    	// with a route it centres on the route start at zoom 13.
    	if(idRuta!=-1){
    		ruta=new Ruta();
    		ruta.recuperarRutaBD(idRuta, fa.getBaseContext());
            rutaGR247 = new CameraPosition.Builder()
            .target(ruta.getGeoIni())
            .zoom(13)
            .bearing(0)
            .tilt(25)
            .build();
    	}
    	        
        // This must follow the camera update above because setUpOptions moves the camera to
        // rutaGR247. It must also precede the POI and track loading, which draw on mMap.
        setUpMapIfNeeded();
        
        aniadirKmlAlMapa();
        
        // Refuges are shown from the start, matching mostrandoRefugios=true. Without a map (getMap
        // gave null) there is nothing to show them on.
        if (mMap != null) {
            aniadirPOIsAlMapa(Params.TIPO_REFUGIO);
        
            aniadirPOIsRutaAlMapa();
        }
        
		// Código del overlay con los datos detallados del POI PARA ENVIAR EMAIL
		 TextView tvEmail=(TextView) fl.findViewById(R.id.email);
		 tvEmail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mandarEmail(v);
				
			}
		});
		// Código del overlay con los datos detallados del POI PARA LLAMAR TELEFONO
		TextView tvTelefono=(TextView) fl.findViewById(R.id.tlfn);
		 tvTelefono.setOnClickListener(new View.OnClickListener() {
			
			 @Override
			public void onClick(View v) {
				llamarTelefono(v);
				
			}
			 
		});
		 
		// Código del overlay con los datos detallados del POI y la opción de NAVEGAR 
		TextView tvNavega=(TextView) fl.findViewById(R.id.navega);
		tvNavega.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    ((RutaActivity) fa).mViewPager.setCurrentItem(2);
				
			}
		});
        
		return fl;
		
	}
	
	/**
	 * Cargar la vista del mapa si no está  
	 */
    private void setUpMapIfNeeded() {
		// The map is fetched only once. If getMap returns null, options are skipped and retried on
		// the next call.
		if (mMap == null) {
			mMap = ((MapFragment) fa.getFragmentManager()
					.findFragmentById(R.id.elMapa)).getMap();
			if (mMap != null) {
				setUpOptions();
			}
		}
	}

	 private void setUpOptions(){
		//Establecer el tipo de mapa
		mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Sobreescribir el mapa con nuestros tiles offline
        TileOverlayOptions opts = new TileOverlayOptions();
        opts.tileProvider(new OfflineTileProvider(fa.getAssets()));
        // The offline tiles sit at z-index 2, below the route polylines drawn at 9.
        opts.zIndex(2);
        TileOverlay overlay = mMap.addTileOverlay(opts);
        overlay.setZIndex(2);
        
        mMap.setIndoorEnabled(true);
        mMap.moveCamera(CameraUpdateFactory
				.newCameraPosition(rutaGR247));	
		
		mUiSettings=mMap.getUiSettings();
		//Activar controles
		mUiSettings.setZoomControlsEnabled(true);
		mUiSettings.setCompassEnabled(true);
		mUiSettings.setMyLocationButtonEnabled(true);
		mMap.setMyLocationEnabled(true); 
		//Activar gestos
		mUiSettings.setScrollGesturesEnabled(true);
		mUiSettings.setZoomGesturesEnabled(true);
		mUiSettings.setTiltGesturesEnabled(true);
		mUiSettings.setRotateGesturesEnabled(true);
		
		
		//Listener para control de cambios en la cámara
		mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
			
			@Override
			public void onCameraChange(CameraPosition position) {
			    // Only whole zoom levels count. For example, moving from 11.4 to 11.9 does
			    // nothing, and reaching 12.0 shows the map points.
			    if((int)position.zoom!=zoom){
			    	zoom=(int) position.zoom;
			    	if(zoom>Params.ZOOM_MOSTRAR_POIS){
			    		aniadirPOIsAlMapa(Params.TIPO_PUNTO_MAPA);
			    	}else{
			    		quitarPOIsAlMapa(Params.TIPO_PUNTO_MAPA);
			    		
			    	}
			    }
				
			}
		});
		
		//Listener para ocultar el detalle del POI si se pulsa el mapa
		mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			
			@Override
			public void onMapClick(LatLng punto) {
				((RelativeLayout) fl.findViewById(R.id.detallePOI)).setVisibility(View.INVISIBLE);
				
			}
		});
		
		//Listener de la infowindow que muestra los detalles del POI
		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			
			@Override
			public void onInfoWindowClick(Marker marker) {
				// This is a linear search by marker; POIs without a marker are skipped. There is
				// no break, so if several match, the last one fills the panel.
				for(int i=0;i<pois.size();i++){
					//Recorrer el array de POIS para encontrar el seleccionado por el usuario
					if(pois.get(i).getMarker()!=null){
			    	if(pois.get(i).getMarker().equals(marker)){
			    			//Mostrar el detalle del POI
			    			RelativeLayout rl=(RelativeLayout) fl.findViewById(R.id.detallePOI);
			    			
			    			TextView nombre=(TextView) fl.findViewById(R.id.nombre);
			    			TextView direccion=(TextView) fl.findViewById(R.id.direccion);
			    			TextView distancia=(TextView) fl.findViewById(R.id.distancia);
			    			TextView tlfn=(TextView) fl.findViewById(R.id.tlfn);
			    			TextView email=(TextView) fl.findViewById(R.id.email);
			    			TextView tvNavega=(TextView) fl.findViewById(R.id.navega);
			    			
			    			nombre.setText(pois.get(i).getNombre());
			    			direccion.setText(pois.get(i).getDireccion());
			    			// Distance is measured from the fixed point posGR247, not from the
			    			// device location.
			    			distancia.setText("  Dist: "+pois.get(i).distancia(posGR247)+" m.");
			    			tlfn.setText(pois.get(i).getTelefono());
			    			email.setText(pois.get(i).getEmail());
			    			
			    			// An empty phone or email hides that field. llamarTelefono later reads
			    			// the phone number from this field's text.
			    			if(pois.get(i).getTelefono().length()==0){
			    				tlfn.setVisibility(View.GONE);
			    			}else{
			    				tlfn.setVisibility(View.VISIBLE);
			    			}
			    			if(pois.get(i).getEmail().length()==0)
			    				email.setVisibility(View.GONE);
			    			else
			    				email.setVisibility(View.VISIBLE);
			    			
			    			// Navigation is offered only for POIs of the selected route, where
			    			// observaciones plus ".kml" equals the route's track name.
			    			if(ruta!=null && (ruta.getTrack().equals(pois.get(i).getObservaciones()+".kml"))){
			    				tvNavega.setVisibility(View.VISIBLE);
			    			}else{
			    				tvNavega.setVisibility(View.GONE);
			    			}
			    			
			    			rl.setVisibility(View.VISIBLE);
					    }
			    	}
				}
			}
		});
	}
	/**
	 * Convertir una localización a LatLng de google maps
	 */
	public static LatLng dameLatLng(Location aquiEstoy){
		return new LatLng(aquiEstoy.getLatitude(), aquiEstoy.getLongitude());
	}
	
    /**
     * Convertir LatLng a Location
     */
    public static Location dameLocation (LatLng aquiEstoy){
    	// Only latitude and longitude are carried over; the provider name is just a label.
    	Location location=new Location("Pnt.");
    	location.setLatitude(aquiEstoy.latitude);
    	location.setLongitude(aquiEstoy.longitude);
		return location;
    }
	
    /**
     * Para llamar al número de teléfono 
     */
    public void llamarTelefono(View view){
    	// The number comes from the detail panel, so it belongs to the POI shown last.
    	TextView tlfn=(TextView) fl.findViewById(R.id.tlfn);
    	
    	//Le ofrecemos al usuario la opción de llamar al teléfono del infowindow (POI seleccionado)
		Intent i = new Intent(Intent.ACTION_CALL);
		Uri uriTelefono = Uri.parse("tel:"+tlfn.getText());
        i.setData(uriTelefono);

      try
        {
            startActivity(Intent.createChooser(i, "Llamando"));
        }
        catch (ActivityNotFoundException ex)
        {
            Toast.makeText(fa.getBaseContext(),
                    "No hay ninguna aplicacion de llamadas instalada.",
                    Toast.LENGTH_SHORT).show();
        }catch(Exception e){
        	Toast.makeText(fa.getBaseContext(),
                    "El telefono no es válido para realizar la llamada",
                    Toast.LENGTH_SHORT).show();
        	Log.e("MapaFragment", "llamarTelefono :" + e.getMessage());
        }
    	
	}
    
    /**
     * Para mandar un email
     */
    public void mandarEmail(View view){
    	Intent i = new Intent(Intent.ACTION_SEND);  
    	// This MIME type limits the chooser to mail-capable apps.
    	i.setType("message/rfc822") ;
    	i.putExtra(Intent.EXTRA_EMAIL, new String[]{((TextView)view).getText().toString()});  
    	i.putExtra(Intent.EXTRA_SUBJECT, "subject of email");  
    	i.putExtra(Intent.EXTRA_TEXT   , "body of email");  
    	
    	try {
    	    startActivity(Intent.createChooser(i, "Enviar correo..."));
    	} catch (ActivityNotFoundException ex) {
    	    Toast.makeText(fa.getBaseContext(), 
    	        "No hay ninguna aplicacion de correo instalada.", 
    	        Toast.LENGTH_SHORT).show();
    	}
    }
        
	/**
	 * Clase interna para la carga las rutas en segundo plano
	 */
	 private class CargaRutaMapa extends AsyncTask<String, Float,Integer>{
		  
		  //Opciones de la polilinea
		  private PolylineOptions rutaHilo=new PolylineOptions()
			.geodesic(true).color(getResources().getColor(R.color.rojo_ruta));

	      @Override
	      protected void onPreExecute() {
	    	  super.onPreExecute();
	      }
	      //Método auxiliar que carga los tracks en segundo plano 
	      @Override
	      protected Integer doInBackground(String... params){
	          try{
	    		 //Leer el fichero KML
		         InputStream fraw= getResources().openRawResource(getResources().getIdentifier(params[0],"raw","es.ralnovio.gr247"));
		          //Cargarlo en el mapa
		          if(ruta!=null && params[0].contains("dv"))
		        	 rutaHilo.color(getResources().getColor(R.color.verde_derivacion));
		          // Later checks override earlier ones. Red is the default, "dv" gives green and
		          // "vt" gives yellow, and the selected route's own track gets the last colour.
		          // With no route, every track stays red.
		          if(ruta!=null && params[0].contains("vt"))
			        	 rutaHilo.color(getResources().getColor(R.color.amarillo_variante));
		          if(ruta!=null && ruta.getTrack().equals(params[0]+".kml"))
		        	 rutaHilo.color(Color.argb(200, 0, 200, 255));

	        	  try{
	        	  KMLParser.leerKML(fraw, rutaHilo, cargaRutaMapa);
		          }catch(OutOfMemoryError oom){
		        	  Log.e("MapFragment","No hay memoria para cargar la linea");
		        	  System.gc();
		          }
	          }catch(Exception e){
	        	  Log.e("MapActivity","El fichero de track "+params[0] + " es incorrecto o no se ha encontrado");
	          }
			return null;
		}
	 	@Override
	 	protected void onPostExecute(Integer result){
	 		super.onPostExecute(result);
	 		// This runs on the UI thread and puts the track above the tile overlay (z-index 9 vs
	 		// 2), when there is a map.
	 		if (mMap != null)
	 			mMap.addPolyline(rutaHilo).setZIndex(9);
	 	}
 }
	/**
	 * Cargamos los POIs de la BBDD
	 */
	private void cargarPOIs() {
		// This replaces the whole POI list on every onCreateView.
		DatabaseAdapter databaseAdapter=new DatabaseAdapter(fa.getBaseContext());
		databaseAdapter.open();
	    pois=databaseAdapter.recuperaListadoPOIs();				
		databaseAdapter.close();
	}
	
	/**
	 * Lanza la carga en segundo plano de los tracks de variantes, derivaciones y tramos
	 */
	private void aniadirKmlAlMapa(){
		
		System.gc();		
		
		// This starts 38 tasks: vt1–vt6, dv1–dv11 and tr1–tr21. Only the last task created stays
		// referenced in cargaRutaMapa.
		for(int i=1;i<7;i++){
			cargaRutaMapa=new CargaRutaMapa();
			cargaRutaMapa.execute("vt"+i);
		}
		for(int i=1;i<12;i++){
			cargaRutaMapa=new CargaRutaMapa();
			cargaRutaMapa.execute("dv"+i);
		}
		for(int i=1;i<22;i++){
			cargaRutaMapa=new CargaRutaMapa();
			cargaRutaMapa.execute("tr"+i);
		}
		
	}
	
	/**
	 * Quitar los POIs del mapa según su tipo
	 */
	public void quitarPOIsAlMapa(String tipoPOI){
		for(int i=0;i<pois.size();i++){
			// The match is either an exact type or, for TIPO_PUNTO_MAPA, any type containing it as
			// a substring. Null entries are skipped.
			if(pois.get(i)!=null && (pois.get(i).getTipo().compareTo(tipoPOI)==0 || ((tipoPOI.compareTo(Params.TIPO_PUNTO_MAPA)==0) && (pois.get(i).getTipo().contains(tipoPOI)))))
		        pois.get(i).ocultaPOI();
		}
		// Flags are updated even when no POI of that type exists.
		if(tipoPOI.compareTo(Params.TIPO_HOTEL)==0)
			mostrandoHoteles=false;
		if(tipoPOI.compareTo(Params.TIPO_PENSION)==0)
			mostrandoPensiones=false;
		if(tipoPOI.compareTo(Params.TIPO_VILLA)==0)
			mostrandoVillas=false;
		if(tipoPOI.compareTo(Params.TIPO_CASA)==0)
			mostrandoCasas=false;
		if(tipoPOI.compareTo(Params.TIPO_ALBERGUE)==0)
			mostrandoAlbergues=false;
		if(tipoPOI.compareTo(Params.TIPO_REFUGIO)==0)
			mostrandoRefugios=false;
		if(tipoPOI.compareTo(Params.TIPO_APARTAMENTO)==0)
			mostrandoApartamentos=false;
		if(tipoPOI.compareTo(Params.TIPO_HOSTAL)==0)
			mostrandoHostales=false;
		if(tipoPOI.compareTo(Params.TIPO_CAMPING)==0)
			mostrandoCampings=false;
		if(tipoPOI.compareTo(Params.TIPO_RESTAURANTE)==0)
			mostrandoRestaurantes=false;
		if(tipoPOI.compareTo(Params.TIPO_POI_RUTA)==0)
			mostrandoPDIsRuta=false;
	}

	/**
	 * Mostrar los POIs de la ruta si el usuario había seleccionado uno
	 */
	public void aniadirPOIsRutaAlMapa(){
		// Without a selected route nothing is shown, but the flag is still set.
		for(int i=0;i<pois.size();i++){
			if(pois.get(i)!=null && pois.get(i).getTipo().compareTo(Params.TIPO_POI_RUTA) == 0
					&& (ruta!=null && ruta.getTrack().equals(pois.get(i).getObservaciones()+".kml")))
				pois.get(i).muestraPOI(mMap);
		}
		mostrandoPDIsRuta=true;
	}
	
	
	/**
	 * Mostrar los POIs según su tipo
	 */
	public void aniadirPOIsAlMapa(String tipoPOI){
		for(int i=0;i<pois.size();i++){
			// This uses the same matching rule as quitarPOIsAlMapa.
			if((pois.get(i)!=null && pois.get(i).getTipo().compareTo(tipoPOI) == 0)||
					(tipoPOI.compareTo(Params.TIPO_PUNTO_MAPA)==0) && (pois.get(i).getTipo().contains(tipoPOI)))
		        pois.get(i).muestraPOI(mMap);
		}
		if(tipoPOI.compareTo(Params.TIPO_HOTEL)==0)
			mostrandoHoteles=true;
		if(tipoPOI.compareTo(Params.TIPO_PENSION)==0)
			mostrandoPensiones=true;
		if(tipoPOI.compareTo(Params.TIPO_VILLA)==0)
			mostrandoVillas=true;
		if(tipoPOI.compareTo(Params.TIPO_CASA)==0)
			mostrandoCasas=true;
		if(tipoPOI.compareTo(Params.TIPO_ALBERGUE)==0)
			mostrandoAlbergues=true;
		if(tipoPOI.compareTo(Params.TIPO_REFUGIO)==0)
			mostrandoRefugios=true;
		if(tipoPOI.compareTo(Params.TIPO_APARTAMENTO)==0)
			mostrandoApartamentos=true;
		if(tipoPOI.compareTo(Params.TIPO_HOSTAL)==0)
			mostrandoHostales=true;
		if(tipoPOI.compareTo(Params.TIPO_CAMPING)==0)
			mostrandoCampings=true;
		if(tipoPOI.compareTo(Params.TIPO_RESTAURANTE)==0)
			mostrandoRestaurantes=true;
		if(tipoPOI.compareTo(Params.TIPO_POI_RUTA)==0)
			mostrandoPDIsRuta=true;
	}
}
