/*
 * Holds one news entry's date, title, day, month, hour and description as given to the
 * constructor, with getters only; a list can tell a category header by its description value.
 */
package es.ralnovio.gr247.utils.adapters;

/**
 * One news event (or a category header when descripcion is "ES_CATEGORIA_NEWS").
 */
public class RSSItem {

	private String fecha;
	private String titulo;
	private String dia;
	private String mes;
	private String hora;
	private String descripcion;

	/**
	 * The six values are stored in the order given and never changed.
	 */
	public RSSItem(String fecha, String titulo, String dia, String mes, String hora, String descripcion) {
		this.fecha = fecha;
		this.titulo = titulo;
		this.dia = dia;
		this.mes = mes;
		this.hora = hora;
		this.descripcion = descripcion;
	}

	public String getFecha() {
		return fecha;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getDia() {
		return dia;
	}

	public String getMes() {
		return mes;
	}

	public String getHora() {
		return hora;
	}

	public String getDescripcion() {
		return descripcion;
	}
}
