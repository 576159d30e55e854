/*
 * Holds a route the user recorded: its metadata plus the ordered list of tracked positions. From
 * those positions it derives duration, distance, speed, a map polyline and a camera position. Only
 * recuperarRutaBD fills posiciones, and both constructors leave it null, so every derived value
 * falls back to its empty case until that call. getSpeed is built from getDistance and
 * getDuration, and the first and last positions define the time span and the camera target.
 */
package es.ralnovio.gr247.basedatos.model;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RutaRealizada {
	int id;
	String id_user;
	String titulo;
	String fecha;
	String localidad;
	String descripcion;
	int id_tipoActividad;
	List<Posiciones> posiciones;

	/**
	 * Sets both ids to -1 and the text fields to empty strings rather than leaving them null.
	 */
	public RutaRealizada() {
		this.id = -1;
		this.id_user = "";
		this.titulo = "";
		this.fecha = "";
		this.localidad = "";
		this.descripcion = "";
		this.id_tipoActividad = -1;
		this.posiciones = null;
	}

	/**
	 * posiciones is not assigned here and stays null.
	 */
	public RutaRealizada(int id, String id_user, String titulo, String fecha,
			String localidad, String descripcion, int id_tipoActividad) {
		this.id = id;
		this.id_user = id_user;
		this.titulo = titulo;
		this.fecha = fecha;
		this.localidad = localidad;
		this.descripcion = descripcion;
		this.id_tipoActividad = id_tipoActividad;
	}
	
	public String getId_user() {
		return id_user;
	}

	public void setId_user(String id_user) {
		this.id_user = id_user;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public String getLocalidad() {
		return localidad;
	}

	public void setLocalidad(String localidad) {
		this.localidad = localidad;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	/**
	 * Returns null until recuperarRutaBD has run.
	 */
	public List<Posiciones> getPosiciones() {
		return posiciones;
	}

	public int getId_tipoActividad() {
		return id_tipoActividad;
	}

	public void setId_tipoActividad(int id_tipoActividad) {
		this.id_tipoActividad = id_tipoActividad;
	}
	
	@Override
    public String toString(){
        // posiciones is not included in the text.
        return " id:" + this.id + " id_user:" + this.id_user +" titulo:" + this.titulo + " fecha:" + this.fecha + " localidad:" + this.localidad + " descripcion:" + this.descripcion + " tipoActividad:" + this.id_tipoActividad;
    }

    /**
     * Both queries run before the adapter is closed. posiciones is taken straight from the second
     * query, while the other fields are copied afterwards from the loaded object, and the id
     * passed in overwrites whatever that object holds.
     */
    public void recuperarRutaBD(int idRuta, Context context){
        DatabaseAdapter bd = new DatabaseAdapter(context);
        bd.open();
        RutaRealizada ruta = bd.getRutasRealizada(idRuta);
        posiciones = bd.getPosicionesRuta(idRuta);
        bd.close();
        this.id = idRuta;
        this.id_user = ruta.getId_user();
        this.titulo = ruta.getTitulo();
        this.fecha = ruta.getFecha();
        this.localidad = ruta.getLocalidad();
        this.descripcion = ruta.getDescripcion();
        this.id_tipoActividad = ruta.getId_tipoActividad();
    }

    //-------   Funciones para calcular los datos de la ruta   -------
	/**
	 * Duración total de la ruta en segundos.
	 */
	public int getDuration(){
        // Position timestamps must follow this pattern, or parsing throws.
        String formato_fecha = "yyyy-MM-dd HH:mm:ss"; //Ej: "2015-10-07 23:30:32"
        SimpleDateFormat sdf = new SimpleDateFormat(formato_fecha,  Locale.getDefault());
        // Get Current Date
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        // With null or empty posiciones, this 1 is what the method returns.
        long diff = 1;

        if(this.posiciones != null && this.posiciones.size()>0)  {
            try {
                // If a parse throws, any calendar not yet set keeps the current time it was
                // created with, and the difference is still computed from it.
                cal1.setTime(sdf.parse(this.posiciones.get(0).getFecha()));
                cal2.setTime(sdf.parse(this.posiciones.get(this.posiciones.size()-1).getFecha()));
            } catch(Exception e){
                Log.e("RutaRealizada","Error al parsear las fechas");
            }
            // Integer division drops the milliseconds: 10:00:00 to 10:30:15 gives 1815 seconds.
            diff = (cal2.getTimeInMillis() - cal1.getTimeInMillis())/1000; //Tiempo en segundos entre la primera y última posición
        }
        return (int)diff;
    }

    /**
     * Sums the straight-line distances in metres between consecutive positions, cutting each step
     * to an int before adding, so steps of 10.7 m and 20.9 m give 30. Zero or one position yields
     * 0.
     */
    public int getDistance(){
        int distancia = 0;
        Location l_ant = null;

        if(posiciones != null){
            //Crear el primer objeto con las coordenadas de inicio
            if(posiciones.size() > 0) {
                l_ant = new Location("Manual");
                l_ant.setLatitude(posiciones.get(0).getLatitude());
                l_ant.setLongitude(posiciones.get(0).getLongitude());
            }
            //Calcular la distancia del resto del recorrido
            for(int i=1; i<posiciones.size(); i++) {
                Location l_act = new Location("Manual");
                l_act.setLatitude(posiciones.get(i).getLatitude());
                l_act.setLongitude(posiciones.get(i).getLongitude());
                distancia += (int)l_ant.distanceTo(l_act); //Calculo distancia en metros
                l_ant = l_act;
            }
        }
        return distancia;
    }

    public float getSpeed(){
        // Converts metres to kilometres and seconds to hours to get km/h: 5000 m over 3600 s gives
        // 5.0.
        float distancia = (float)getDistance()/1000;
        float duracion = (float)getDuration()/3600;

        // Zero duration or zero distance returns 0, and that includes the empty-route case of 0 m
        // over 1 s.
        if(duracion!=0 && distancia != 0){
            return distancia/duracion;
        }
        else{
            return 0;
        }
    }

    /**
     * Always returns a non-null options object, drawn blue at width 3; with no positions it has no
     * points.
     */
    public PolylineOptions getPolyline(){
        PolylineOptions camino = new PolylineOptions().width(3).color(Color.BLUE);

        if(posiciones != null){
            for(int i=0; i<posiciones.size(); i++) {
                LatLng posicion = new LatLng(posiciones.get(i).getLatitude(), posiciones.get(i).getLongitude());
                camino.add(posicion);
            }
        }
        return camino;
    }

    /**
     * Returns null when posiciones is null or empty; otherwise the camera targets the last
     * recorded position.
     */
    public CameraPosition getLastPositionCamera(float zoom, float bearing, float tilt){
        CameraPosition posicion = null;

        if(posiciones != null){
            if(posiciones.size() > 0) {
                LatLng latLng = new LatLng(posiciones.get(posiciones.size() - 1).getLatitude(), posiciones.get(posiciones.size() - 1).getLongitude());
                posicion = new CameraPosition.Builder()
                        .target(latLng) //Sets the center of the map to the last position
                        .zoom(zoom)          //Sets the zoom
                        .bearing(bearing)    //Sets the orientation of the camera
                        .tilt(tilt)          //Sets the tilt of the camera
                        .build();            //Creates a CameraPosition from the builder
            }
        }
        return posicion;
    }
    //-------   Fin funciones para calcular los datos de la ruta   -------
}
