/*
 * Carries one recorded GPS fix (route id, time text, coordinates, altitude, bearing and speed),
 * set once in the constructor.
 */
package es.ralnovio.gr247.basedatos.model;

/**
 * One GPS position saved for a recorded route. Read-only after construction.
 */
public class Posiciones {

	int idRuta;
	String fecha;
	float latitude;
	float longitude;
	float altitude;
	float bearing;
	float speed;

	/**
	 * Arguments go into the fields in the order given; idRuta is kept but has no getter.
	 */
	public Posiciones(int idRuta, String fecha, float latitude, float longitude, float altitude, float bearing, float speed) {
		this.idRuta = idRuta;
		this.fecha = fecha;
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.bearing = bearing;
		this.speed = speed;
	}

	public String getFecha() {
		return fecha;
	}

	public float getLatitude() {
		return latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public float getAltitude() {
		return altitude;
	}

	public float getBearing() {
		return bearing;
	}

	public float getSpeed() {
		return speed;
	}
}
