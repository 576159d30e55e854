/*
 * Holds one content entry: its id, name, texts, web field and photo list. These are either set one
 * by one or loaded in a single call to recuperarContenidoBD, which copies every field from the
 * database's answer.
 */
package es.ralnovio.gr247.basedatos.model;

import android.content.Context;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Content page (ficha) filled from the database by recuperarContenidoBD or through the setters.
 */
public class Contenido {

	int id;
	String nombre;
	String texto;
	String leerMas;
	String web;
	/**
	 * Starts as an empty list, so getFotos has a list to return before any load.
	 */
	List<Foto> fotos = new ArrayList<Foto>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public String getLeerMas() {
		return leerMas;
	}

	public void setLeerMas(String leerMas) {
		this.leerMas = leerMas;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public List<Foto> getFotos() {
		return fotos;
	}

	public void setFotos(List<Foto> fotos) {
		this.fotos = fotos;
	}

	/**
	 * Overwrites every field of this object with the stored content of that name, as
	 * Ruta.recuperarRutaBD does for a route.
	 */
	public void recuperarContenidoBD(String nombre, Context context) {
		// The adapter is opened just for this one query and closed before the fields are copied.
		DatabaseAdapter bd = new DatabaseAdapter(context);
		bd.open();
		Contenido contenido = bd.recuperaContenido(nombre);
		bd.close();
		this.id = contenido.getId();
		this.nombre = contenido.getNombre();
		this.texto = contenido.getTexto();
		this.leerMas = contenido.getLeerMas();
		this.web = contenido.getWeb();
		// The list is taken as is from the loaded object, not copied.
		this.fotos = contenido.getFotos();
	}
}
