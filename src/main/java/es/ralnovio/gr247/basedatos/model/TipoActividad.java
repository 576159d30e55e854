/*
 * Pairs an activity type id with its name. The one-argument constructor leaves the id at 0, and
 * the no-argument one also leaves the name null.
 */
package es.ralnovio.gr247.basedatos.model;

public class TipoActividad {
	int id_tipoActividad;
	String actividad;

	public TipoActividad() {
	}

	public TipoActividad(String actividad) {
		this.actividad = actividad;
	}

	public TipoActividad(int idActvidad, String nombreActividad) {
		this.id_tipoActividad = idActvidad;
		this.actividad = nombreActividad;
	}

	public int getId_tipoActividad() {
		return id_tipoActividad;
	}

	public void setId_tipoActividad(int id_tipoActividad) {
		this.id_tipoActividad = id_tipoActividad;
	}

	public String getActividad() {
		return actividad;
	}

	public void setActividad(String actividad) {
		this.actividad = actividad;
	}
}
