/*
 * Holds one point of interest: its id, name, type, position, contact text and a favourite flag,
 * plus the Google Maps MarkerOptions that describe how it is drawn. The constructor builds those
 * options from the name and position and picks an icon by comparing the type string with the
 * Params type constants. setNombre, setTipo and setPosicion keep the options in step with their
 * fields. muestraPOI adds a Marker built from the options to a GoogleMap and keeps it, and
 * ocultaPOI removes it; both check the stored marker, so they can be called in any order without
 * stacking duplicates. distancia gives the distance in metres from this POI to another LatLng.
 */
package es.ralnovio.gr247.basedatos.model;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import es.ralnovio.gr247.R;
import es.ralnovio.gr247.utils.Params;

/**
 * Instances are mutable and keep both the marker options and the live Marker made from them.
 * Changes to the options only show on the map the next time muestraPOI adds a marker.
 */
public class POI {
	/**
	 * Assigned in the constructor before anything that can throw, so it is non-null after
	 * construction. The setters change this same object rather than replacing it.
	 */
	MarkerOptions opcionMarker = null;
	/**
	 * Null whenever the POI is not on a map; muestraPOI and ocultaPOI use this null check as the
	 * shown or hidden flag.
	 */
	Marker marker = null; // Indicador en el mapa para el POI
	int id;
	String nombre;      // Nombre del POI
	String tipo;        // Tipo de POI
	/**
	 * Must be non-null: the constructor passes it to the options, and distancia reads its latitude
	 * and longitude.
	 */
	LatLng posicion;
	
	String email;
	String telefono;
	String direccion;
	String observaciones;
	String descripcion;
	boolean favorito;

	/**
	 * Stores every value as given, with no checks. The parameter order differs from the field
	 * order: obs comes before dir, and the phone number arrives as tlfn. The options are then
	 * built from posicion and nombre and made non-draggable, and the icon is chosen from tipo.
	 */
	public POI( int id, String nombre , String tipo , LatLng posicion, String email, String tlfn, String obs, String dir, String descr, boolean fav) {
		this.id = id;
		this.nombre = nombre;
		this.tipo = tipo;
		this.posicion = posicion;
		this.email = email;
		this.telefono = tlfn;
		this.direccion = dir;
		this.observaciones = obs;
		this.descripcion = descr;
		this.favorito = fav;
		// Configuración de las opciones del Marker
		opcionMarker = new MarkerOptions().position(posicion).title(nombre).draggable(false);

         // Los iconos cambian en función del tipo de POI
		try {
			// Each test is a separate if, not an else-if, so every constant is checked. For
			// example, a tipo equal to Params.TIPO_HOTEL calls icon only once, with poi_hotel16. A
			// tipo that equals no constant never calls icon, so the map's default marker is used.
			// If two constants held the same text, the later line would win.
			if ( tipo.compareTo(Params.TIPO_REFUGIO)==0)     opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_refugio16));
			if ( tipo.compareTo(Params.TIPO_HOTEL)==0)        opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_hotel16));
			if ( tipo.compareTo(Params.TIPO_PENSION)==0)      opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_pension16));
			if ( tipo.compareTo(Params.TIPO_VILLA)==0)        opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_villa16));
			if ( tipo.compareTo(Params.TIPO_CASA)==0)         opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_casa16));
			if ( tipo.compareTo(Params.TIPO_ALBERGUE)==0)     opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_albergue16));
			if ( tipo.compareTo(Params.TIPO_APARTAMENTO)==0)  opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_apartamento16));
			if ( tipo.compareTo(Params.TIPO_HOSTAL)==0)       opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_hostal16));
			if ( tipo.compareTo(Params.TIPO_CAMPING)==0)      opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_camping16));
			if ( tipo.compareTo(Params.TIPO_RESTAURANTE)==0)  opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_restaurant16));
			if ( tipo.compareTo(Params.TIPO_POI_RUTA)==0)     opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_blue));
			
			// From here on the types use the punto_mapa drawables. setTipo repeats this same list
			// in the same order, so a new type must be added in both places.
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_REFUGIO)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_refugio));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_ACAMPADA)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_acampada));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_CAMPAMENTO)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_campamento));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_AREA)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_area));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_INFORMACION)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_informacion));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_MUSEO)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_museo));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_FAUNA)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_fauna));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_JARDIN)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_jardin));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_ARBOL)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_arbol));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_EDIFICIO)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_edificio));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_CASTILLO)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_castillo));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_RESTOS)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_restos));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_PINTURAS)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_pinturas));
			
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_GASOLINERA)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_gasolinera));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_CONSULTORIO)==0)     opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_consultorio));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_HOSPITAL)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_hospital));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_NACIMIENTO)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_nacimiento));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_MIRADOR)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_mirador));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_CASETA)==0)     		opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_caseta));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_BANIO)==0)     	    opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_banio));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_RESTAURANTE)==0)     opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_restaurante));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_HOTEL)==0)     	    opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_hotel));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_ALOJAMIENTO)==0)     opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_alojamiento));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_CAMPING)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_camping));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_FUENTE)==0)     	    opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_fuente));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_PARAJE)==0)     	    opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_paraje));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_CUMBRE)==0)     	    opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_cumbre));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_POBLACION)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_poblacion));

			} catch ( Exception e) {
				// Any exception stops the rest of the chain but not the constructor. The POI is
				// still built with all its fields set, and the options keep whatever icon was set
				// before the failure. A null tipo also ends up here, through the
				// NullPointerException thrown by compareTo.
				Log.e("POI", "El mapa no esta inicializado y no se recupera el icono");
			}
		
		
	}

	public String getDireccion(){
		return direccion;
	}
	/**
	 * Direccion, descripcion, observaciones, email and telefono are plain data; their setters do
	 * not touch the marker options.
	 */
	public void setDireccion(String direccion){
		this.direccion = direccion;
	}

	public String getDescripcion(){
		return descripcion;
	}
	public void setDescripcion(String descripcion){
		this.descripcion = descripcion;
	}

	public String getObservaciones(){
		return observaciones;
	}
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}

	/**
	 * Returns the options object itself, not a copy, so a caller's changes affect the next marker
	 * that muestraPOI adds.
	 */
	public MarkerOptions getOpcionMarker(){
		return opcionMarker;
	}
	
	/**
	 * Null while the POI is hidden.
	 */
	public Marker getMarker(){
		return marker;
	}

	/**
	 * Only swaps the reference. A marker held before stays on the map unless ocultaPOI is called
	 * first, and a marker set here is what ocultaPOI will later remove.
	 */
	public void setMarker(Marker marker){
		this.marker = marker;
	}

	public int getId(){
		return id;
	}
	/**
	 * Changing the id has no effect on the marker options.
	 */
	public void setId(int id){
		this.id = id;
	}

	public String getNombre(){
		return nombre;
	}
	public void setNombre(String nombre){
		// The title is updated in the options first. A marker already on the map keeps its old
		// title until it is hidden and shown again.
		opcionMarker.title(nombre);
		this.nombre = nombre;
	}

	public String getEmail(){
		return email;
	}
	public void setEmail(String email){
		this.email = email;
	}

	public String getTelefono(){
		return telefono;
	}
	public void setTelefono(String telefono){
		this.telefono = telefono;
	}

	public String getTipo(){
		return tipo;
	}
	/**
	 * Updates the icon from the new tipo before storing it, using the same chain and order as the
	 * constructor. A tipo that matches no constant keeps the previous icon, because nothing resets
	 * it. As with setNombre, only the options change, not a marker already on the map.
	 */
	public void setTipo(String tipo){
		try {
			if ( tipo.compareTo(Params.TIPO_REFUGIO)==0)     opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_refugio16));
			if ( tipo.compareTo(Params.TIPO_HOTEL)==0)        opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_hotel16));
			if ( tipo.compareTo(Params.TIPO_PENSION)==0)      opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_pension16));
			if ( tipo.compareTo(Params.TIPO_VILLA)==0)        opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_villa16));
			if ( tipo.compareTo(Params.TIPO_CASA)==0)         opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_casa16));
			if ( tipo.compareTo(Params.TIPO_ALBERGUE)==0)     opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_albergue16));
			if ( tipo.compareTo(Params.TIPO_APARTAMENTO)==0)  opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_apartamento16));
			if ( tipo.compareTo(Params.TIPO_HOSTAL)==0)       opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_hostal16));
			if ( tipo.compareTo(Params.TIPO_CAMPING)==0)      opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_camping16));
			if ( tipo.compareTo(Params.TIPO_RESTAURANTE)==0)  opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_restaurant16));
			if ( tipo.compareTo(Params.TIPO_POI_RUTA)==0)     opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_blue));
			
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_REFUGIO)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_refugio));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_ACAMPADA)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_acampada));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_CAMPAMENTO)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_campamento));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_AREA)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_area));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_INFORMACION)==0)     opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_informacion));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_MUSEO)==0)     		opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_museo));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_FAUNA)==0)     		opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_fauna));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_JARDIN)==0)     		opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_jardin));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_ARBOL)==0)     		opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_arbol));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_EDIFICIO)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_edificio));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_CASTILLO)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_castillo));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_RESTOS)==0)     		opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_restos));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_PINTURAS)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_pinturas));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_GASOLINERA)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_gasolinera));
			
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_CONSULTORIO)==0)     opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_consultorio));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_HOSPITAL)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_hospital));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_NACIMIENTO)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_nacimiento));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_MIRADOR)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_mirador));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_CASETA)==0)     		opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_caseta));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_BANIO)==0)     	    opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_banio));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_RESTAURANTE)==0)     opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_restaurante));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_HOTEL)==0)     	    opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_hotel));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_ALOJAMIENTO)==0)     opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_alojamiento));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_CAMPING)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_camping));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_FUENTE)==0)     	    opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_fuente));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_PARAJE)==0)     	    opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_paraje));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_CUMBRE)==0)     	    opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_cumbre));
			if ( tipo.compareTo(Params.TIPO_PUNTO_MAPA_POBLACION)==0)     	opcionMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.punto_mapa_poblacion));
			} catch ( Exception e) {
				// A null tipo lands here too, and is still stored in the field below.
				Log.e("POI", "El mapa no esta inicializado y no se puede recuperar el icono");
			}
		// Assigned after the chain, so the field changes even when the icon lookup failed.
		this.tipo = tipo;
	}


	public LatLng getPosicion(){
		return posicion;
	}
	/**
	 * Keeps the field and the options' position in step. distancia uses the new value at once, but
	 * a shown marker stays where it was until it is shown again.
	 */
	public void setPosicion(LatLng posicion){
		this.posicion=posicion;
		opcionMarker.position(posicion);
	}

	/**
	 * Copies both coordinates into android.location.Location objects and returns distanceTo, which
	 * gives the distance in metres as a float; the provider strings are only labels. For example,
	 * two points 0.01 degrees of latitude apart on the same meridian give roughly 1110 metres. A
	 * null destLoc or a null posicion throws NullPointerException.
	 */
	public float distancia( LatLng destLoc) {
		Location miUbicacion = new Location("Aqui");
		Location destino = new Location("Destino");
		miUbicacion.setLatitude(this.posicion.latitude);
		miUbicacion.setLongitude(this.posicion.longitude);

		destino.setLongitude(destLoc.longitude);
		destino.setLatitude(destLoc.latitude);
		
		return miUbicacion.distanceTo(destino);
		
	}

	/**
	 * Removes the marker from its map and clears the reference, so a later muestraPOI adds a fresh
	 * one. Calling it while hidden does nothing.
	 */
	public void ocultaPOI(){
		if ( marker!=null ) {
			marker.remove();
			marker=null;
		}
	}
	
	/**
	 * Adds a marker only when none is held, so repeated calls never stack duplicates. If the POI
	 * is already shown on some map, the call does nothing, even for a different mMap. mMap must be
	 * non-null whenever the POI is hidden.
	 */
	public void muestraPOI( GoogleMap mMap ){
		if ( marker==null ) {
			// The returned Marker is kept so ocultaPOI can remove it later. It is drawn with the
			// title, position and icon the options hold at this moment.
			marker = mMap.addMarker(opcionMarker);
		}
	}
	
}
