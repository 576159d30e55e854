package es.ralnovio.gr247.basedatos.model;

/**
 * Holds an id, a date string, a title and a description. All four are set only by the constructor;
 * there are no setters, and id has no getter.
 */
public class Notificacion {

	String fecha;
	String titulo;
	String descripcion;
	int id;
	
	public Notificacion(int id, String fecha,String titulo, String descripcion){
	this.fecha=fecha;
	this.titulo=titulo;
	this.descripcion=descripcion;
	this.id=id;
	}	
	
	public String getFecha() {
		return this.fecha;
	}
	
	public String getDescripcion() {
		return this.descripcion;
	}
	
	public String getTitulo() {
		return this.titulo;
	}
	
}
