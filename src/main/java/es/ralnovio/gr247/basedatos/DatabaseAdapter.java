/*
 * Maps rows of one SQLite database to the app's model objects: routes with their sections, photos,
 * MIDE data and neighbouring routes, points of interest, notifications, recorded routes with their
 * GPS positions, and activity types. open must run first, because every query and write goes
 * through the database field it sets. Read methods run one query, walk the cursor from
 * moveToFirst, build one model object per row and close the cursor before returning. recuperaRuta
 * is the hub for route data: both recuperaListadoRutas overloads call it once per id, and it calls
 * recuperaListadoFotos, recuperaListadoTramos and recuperaDatosMide. Recorded routes and their
 * positions are written and read through ContentValues and SQLiteDatabase.query rather than raw
 * SQL.
 */
package es.ralnovio.gr247.basedatos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import es.ralnovio.gr247.basedatos.model.Contenido;
import es.ralnovio.gr247.basedatos.model.Foto;
import es.ralnovio.gr247.basedatos.model.Mide;
import es.ralnovio.gr247.basedatos.model.Notificacion;
import es.ralnovio.gr247.basedatos.model.POI;
import es.ralnovio.gr247.basedatos.model.Posiciones;
import es.ralnovio.gr247.basedatos.model.Ruta;
import es.ralnovio.gr247.basedatos.model.RutaRealizada;
import es.ralnovio.gr247.basedatos.model.TipoActividad;
import es.ralnovio.gr247.basedatos.model.Tramo;
import es.ralnovio.gr247.utils.Params;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DatabaseAdapter {

	/**
	 * Set by open and used by every other method; it stays null until open is called, and close
	 * does not clear it.
	 */
	private SQLiteDatabase database;

	private Context _context;

    /**
     * Used only by insertaNotificacion, which creates a new formatter on each call.
     */
    SimpleDateFormat sdf;

    /**
     * Only keeps the context; no database is opened until open is called.
     */
    public DatabaseAdapter(Context context) {
		this._context = context;
	}

	public DatabaseAdapter open() throws SQLException {

		// The writable database serves the read methods as well as the inserts, updates and
		// deletes below.
		database = DatabaseHelper.getInstance(_context)
				.getWritableDatabase();
		return this;
	}

    /**
     * Inserta una notificación en la bd
     *
     * @param titulo
     * @param mensaje
     */
	public void insertaNotificacion(String titulo, String mensaje) {
		// The new id is one more than the current maximum. On an empty table max(id) still returns
		// one row holding NULL, which the cursor's getInt reads as 0, so the first notification
		// gets id 1.
		String selectQuery = "select max(id) id from notificaciones";
		int id = 0;
		

		final String formato_fecha = "yyyy-MM-dd HH:mm:ss";
		sdf = new SimpleDateFormat(formato_fecha, Locale.getDefault());

		Cursor c = database.rawQuery(selectQuery, null);

		if (c.moveToFirst()) {

			id = c.getInt(c.getColumnIndex("id"));
			c.close();
		}

		
	 	// SQLite's date() keeps only the year-month-day part of the formatted timestamp, so the
	 	// hours, minutes and seconds produced by the pattern above are dropped from the stored
	 	// fecha.
	 	String insertQuery = "insert into notificaciones(id, fecha, titulo, descripcion) values(" + (id + 1) + 
	 			",date('" + sdf.format(Calendar.getInstance().getTime()) +"'), ?, ?)";
		// titulo and mensaje are bound to the two placeholders in that order, filling the titulo
		// and descripcion columns.
		database.execSQL(insertQuery, new Object[]{titulo, mensaje});
	}

    /**
     * Recupera descripción del contenido asociado a la descarga
     *
     * @param tipo
     * @param orden
     * @return
     */
	public String recuperaContenidoDescarga(String tipo, int orden) {

		// Returned unchanged when no download row matches tipo and orden.
		String contenido = "";

	
		// tipo is bound as a parameter while orden, an int, is written straight into the SQL text.
		String selectQuery = "SELECT descripcion FROM descargas WHERE tipo=? AND orden = " + orden;

		Cursor c = database.rawQuery(selectQuery, new String[]{String.valueOf(tipo)});

		
		if (c.moveToFirst()) {

			contenido = c.getString(c.getColumnIndex("descripcion"));
		}
		c.close();

		return contenido;
	}
	
	
	/**
	 * Joins the route with its four MIDE tables through their foreign keys. If the route is
	 * unknown or any of the four links has no matching row, the inner join yields nothing and a
	 * Mide with default field values is returned, never null.
	 */
	public Mide recuperaDatosMide(int pRutaId) {

		Mide datosMide = new Mide();


			
		// The aliases keep apart the valor and descripcion columns that all four tables share, so
		// each getColumnIndex below finds the right one.
		String selectQuery = "SELECT med.valor med_valor,"	
							+ "       med.descripcion med_desc,"
							+ "       iti.valor iti_valor,"
							+ "       iti.descripcion iti_desc,"
							+ "       desp.valor desp_valor,"
							+ "       desp.descripcion desp_desc,"
							+ "       esf.valor esf_valor,"
							+ "       esf.descripcion esf_desc"
							+ " FROM midemedio med,"
							+ " mideitinerario iti,"
							+ " midedesplazamiento desp,"
							+ " mideesfuerzo esf,"
							+ " ruta "
							+ " WHERE ruta.id = " + pRutaId
							+ " AND   ruta.midemedio_id = med.id "
							+ " AND   ruta.mideitinerario_id = iti.id "
							+ " AND   ruta.midedesplazamiento_id = desp.id "
							+ " AND   ruta.mideesfuerzo_id = esf.id ";
		
		

		Cursor c = database.rawQuery(selectQuery, null);
		
		// Only the first row is read.
		if (c.moveToFirst()) {

			datosMide.setDespDesc(c.getString(c.getColumnIndex("desp_desc")));
			datosMide.setDespValor(c.getInt(c.getColumnIndex("desp_valor")));
			datosMide.setEsfDesc(c.getString(c.getColumnIndex("esf_desc")));
			datosMide.setEsfValor(c.getInt(c.getColumnIndex("esf_valor")));
			datosMide.setItinDesc(c.getString(c.getColumnIndex("iti_desc")));
			datosMide.setItinValor(c.getInt(c.getColumnIndex("iti_valor")));
			datosMide.setMedioDesc(c.getString(c.getColumnIndex("med_desc")));
			datosMide.setMedioValor(c.getInt(c.getColumnIndex("med_valor")));
			
		}
		c.close();

		return datosMide;
	}
	
	/**
	 * Recupera la información del contenido
	 * @param nombre
	 * @return
	 */
	public Contenido recuperaContenido(String nombre) {

		Contenido contenido = new Contenido();
			
		// The name comparison is case-insensitive because both sides pass through upper.
		String selectQuery = "select ficha.id, ficha.descripcion, ficha.observaciones, ficha.web from  ficha"
				+ " where" + " upper(ficha.nombre) = upper(?)";

		Cursor c = database.rawQuery(selectQuery, new String[]{String.valueOf(nombre)});

		// The requested name is stored even when no ficha matches, in which case id, texto,
		// leerMas and web keep the Contenido defaults.
		contenido.setNombre(nombre);
		if (c.moveToFirst()) {

			contenido.setId(c.getInt(c.getColumnIndex("id")));
			contenido.setTexto(c.getString(c.getColumnIndex("descripcion")));
			contenido.setLeerMas(c.getString(c.getColumnIndex("observaciones")));
            contenido.setWeb(c.getString(c.getColumnIndex("web")));


		}
		// The cursor is closed before the photo lookup opens its own. The empty type passed to
		// recuperaListadoFotos turns off the alt filter, so every photo of the ficha is included.
		c.close();

		/**
		 * Fotos del contenido
		 */
		contenido.setFotos(recuperaListadoFotos(contenido.getId(),""));

		return contenido;
	}

	/**
	 * Returns every imagen row of a ficha, or only those whose alt equals pTipoFoto when that
	 * string is non-empty. pTipoFoto must not be null because its length is read. The list is
	 * empty rather than null when nothing matches, and rows come in the order SQLite returns them.
	 */
	public ArrayList<Foto> recuperaListadoFotos(int ficha_id, String pTipoFoto) {

		ArrayList<Foto> fotos = new ArrayList<Foto>();


		String selectQuery = "SELECT * FROM imagen WHERE ficha_id = " + ficha_id;
		String[] args = null;

		// args stays null for the unfiltered query, which has no placeholder to bind.
		if (pTipoFoto.length() >0){
			selectQuery += " AND alt = ?";
			args = new String[]{pTipoFoto};
		}

		Cursor c = database.rawQuery(selectQuery, args);

		if (c.moveToFirst()) {

			do {
				Foto foto = new Foto(c.getInt(c.getColumnIndex("id")),
								                c.getString(c.getColumnIndex("nombre")),
								                c.getString(c.getColumnIndex("alt")),
                                                c.getString(c.getColumnIndex("ruta")),
								                c.getString(c.getColumnIndex("descripcion")),
                                                c.getString(c.getColumnIndex("description")));

				fotos.add(foto);
			} while (c.moveToNext());

		}
		c.close();

		return fotos;
	}

	/**
	 * Builds one list from three joins against ficha, for alojamiento, restauracion and poiRuta,
	 * appended in that order. Each join reads its type name from its own typology table under a
	 * different alias. A ficha linked from more than one of these tables appears once per table.
	 * Every POI gets false as its last constructor argument.
	 */
	public ArrayList<POI> recuperaListadoPOIs() {

		ArrayList<POI> puntos = new ArrayList<POI>();


		String selectQuery = " select ficha.id, ficha.nombre, tipo.nombre tipo_aloj, ficha.geolon, ficha.geolat  "
											+ " , ficha.email, ficha.telefonoFijo, ficha.telefonoMovil "
											+ " , ficha.observaciones, ficha.domicilio, ficha.descripcion "
											+ " from alojamiento, ficha, alojamientotipologia tipo"
											+ " where alojamiento.ficha_id = ficha.id and alojamiento.alojamientoTipologia_id = tipo.id; ";

		Cursor c = database.rawQuery(selectQuery, null);
		if (c.moveToFirst()) {

			do {

				String telefono = c.getString(c.getColumnIndex("telefonoFijo"));

				// The landline number is preferred; the mobile number is used only when the
				// landline is an empty string.
				if (telefono.isEmpty()) {
					telefono = c.getString(c.getColumnIndex("telefonoMovil"));
				}

				// LatLng takes latitude first, so geolat is read before geolon even though the
				// query lists geolon first.
				POI poi = new POI(c.getInt(c.getColumnIndex("id")),
								  c.getString(c.getColumnIndex("nombre")),
									c.getString(c.getColumnIndex("tipo_aloj")),
								  new LatLng(c.getDouble(c.getColumnIndex("geolat")), c.getDouble(c.getColumnIndex("geolon"))),
								  c.getString(c.getColumnIndex("email")),
								  telefono,
								  c.getString(c.getColumnIndex("observaciones")),
								  c.getString(c.getColumnIndex("domicilio")),
						          c.getString(c.getColumnIndex("descripcion")),
						          false);

				puntos.add(poi);
			} while (c.moveToNext());
			
		}
		c.close();



        // Same columns, phone fallback and POI construction as the lodging query, this time for
        // restaurants with their own typology.
        selectQuery = " select ficha.id, ficha.nombre, tipo.nombre tipo_rest, ficha.geolon, ficha.geolat  "
                        + " , ficha.email, ficha.telefonoFijo, ficha.telefonoMovil "
                        + " , ficha.observaciones, ficha.domicilio, ficha.descripcion "
                        + " from restauracion, ficha, restauraciontipologia tipo"
                        + " where restauracion.ficha_id = ficha.id and restauracion.restauracionTipologia_id = tipo.id; ";

        Cursor cr = database.rawQuery(selectQuery, null);
        if (cr.moveToFirst()) {

            do {

                String telefono = cr.getString(cr.getColumnIndex("telefonoFijo"));

                if (telefono.isEmpty()) {
                    telefono = cr.getString(cr.getColumnIndex("telefonoMovil"));
                }

                POI poi = new POI   (cr.getInt(cr.getColumnIndex("id")),
                                    cr.getString(cr.getColumnIndex("nombre")),
                                    cr.getString(cr.getColumnIndex("tipo_rest")),
                                    new LatLng(cr.getDouble(cr.getColumnIndex("geolat")), cr.getDouble(cr.getColumnIndex("geolon"))),
                                    cr.getString(cr.getColumnIndex("email")),
                                    telefono,
                                    cr.getString(cr.getColumnIndex("observaciones")),
                                    cr.getString(cr.getColumnIndex("domicilio")),
                                    cr.getString(cr.getColumnIndex("descripcion")),
                                    false);
                puntos.add(poi);

            } while (cr.moveToNext());

        }
        cr.close();

        // Third and last group: route points of interest, joined to their typology in the same
        // way.
        selectQuery = " select ficha.id, ficha.nombre, tipo.nombre tipo_poi, ficha.geolon, ficha.geolat  "
                        + " , ficha.email, ficha.telefonoFijo, ficha.telefonoMovil "
                        + " , ficha.observaciones, ficha.domicilio, ficha.descripcion "
                        + " from poiRuta, ficha, poirutatipologia tipo"
                        + " where poiRuta.ficha_id = ficha.id and poiRuta.poiRutaTipologia_id = tipo.id; ";

        Cursor cpoi = database.rawQuery(selectQuery, null);
        if (cpoi.moveToFirst()) {


            do {

                String telefono = cpoi.getString(cpoi.getColumnIndex("telefonoFijo"));

                if (telefono.isEmpty()) {
                    telefono = cpoi.getString(cpoi.getColumnIndex("telefonoMovil"));
                }

                POI poi = new POI   ( cpoi.getInt(cpoi.getColumnIndex("id")),
                                     cpoi.getString(cpoi.getColumnIndex("nombre")),
                                     cpoi.getString(cpoi.getColumnIndex("tipo_poi")),
                                     new LatLng(cpoi.getDouble(cpoi.getColumnIndex("geolat")), cpoi.getDouble(cpoi.getColumnIndex("geolon"))),
                                    cpoi.getString(cpoi.getColumnIndex("email")),
                                    telefono,
                                    cpoi.getString(cpoi.getColumnIndex("observaciones")),
                                    cpoi.getString(cpoi.getColumnIndex("domicilio")),
                                    cpoi.getString(cpoi.getColumnIndex("descripcion")),
                                    false);


                puntos.add(poi);
            } while (cpoi.moveToNext());

        }
        cpoi.close();

		return puntos;
	}

	/**
	 * Returns the sections of one route sorted by ascending orden, each with its own point passed
	 * to LatLng latitude first; the list is empty when the route has no sections.
	 */
	public ArrayList<Tramo> recuperaListadoTramos(int ruta_id) {

		ArrayList<Tramo> tramos = new ArrayList<Tramo>();


		String selectQuery = "SELECT * FROM tramo WHERE ruta_id = " + ruta_id + " ORDER BY orden";

		Cursor c = database.rawQuery(selectQuery, null);

		if (c.moveToFirst()) {

			do {

				Tramo tramo = new Tramo(c.getInt(c.getColumnIndex("id")),
										c.getInt(c.getColumnIndex("orden")),
										c.getString(c.getColumnIndex("nombre")),
										c.getString(c.getColumnIndex("km")),
										c.getString(c.getColumnIndex("descripcion")),
                                        c.getString(c.getColumnIndex("description")),
										new LatLng(c.getDouble(c.getColumnIndex("geolat")), c.getDouble(c.getColumnIndex("geolon"))));

				tramos.add(tramo);
			} while (c.moveToNext());

		}
		c.close();

		return tramos;
	}

	/**
	 * Reads only the ids of routes of the given type in orden order, then builds each full Ruta
	 * through recuperaRuta. Each found route runs up to eight more queries there, so a list of n
	 * routes costs 1 + 8n queries.
	 */
	public ArrayList<Ruta> recuperaListadoRutas(int tipoRuta) {

		ArrayList<Ruta> rutas = new ArrayList<Ruta>();


		String selectQuery = " SELECT   r.id ruta_id , "
                       		+ "       r.orden "
                       		+ " FROM\t     ruta r "
                       		+ " WHERE\t   r.tipoRuta_id = " + tipoRuta
                       		+ " ORDER BY r.tipoRuta_id , "
                       		+ "       r.orden";


		Cursor c = database.rawQuery(selectQuery, null);

	
		if (c.moveToFirst()) {
		
			do {

				int idRuta = c.getInt(c.getColumnIndex("ruta_id"));

				rutas.add(recuperaRuta(idRuta));

			} while (c.moveToNext());

		}
		c.close();

		return rutas;
	}

	/**
	 * Same as the typed overload but for routes of every type, grouped by tipoRuta_id and then by
	 * orden.
	 */
	public ArrayList<Ruta> recuperaListadoRutas() {

		ArrayList<Ruta> rutas = new ArrayList<Ruta>();


		String selectQuery = " SELECT\tr.id ruta_id,"
				            	   + " r.orden"
				            	   + " FROM\truta r "
				            	   + " ORDER BY r.tipoRuta_id, r.orden";

		Cursor c = database.rawQuery(selectQuery, null);

	
		if (c.moveToFirst()) {
		
			do {

				int idRuta = c.getInt(c.getColumnIndex("ruta_id"));

				rutas.add(recuperaRuta(idRuta));

			} while (c.moveToNext());

		}
		c.close();

		return rutas;
	}
	
	
	
	/**
	 * Builds a complete Ruta from one row of ruta joined with its ficha and tiporuta, then fills
	 * photos, sections, map, profile, MIDE data and neighbour ids from further queries. Neighbours
	 * are routes of the same type: the next one has the smallest orden above this route and the
	 * previous one the largest orden below. Example: ETAPA routes with orden 1, 2 and 3; for orden
	 * 2, idAnt is the route with orden 1 and idSig the one with orden 3. For orden 3, no next
	 * route exists, so idSig keeps the route's own id.
	 */
	public Ruta recuperaRuta(int idRuta) {
	
		// Holds at most one route, so the neighbour lookups below can check whether the main query
		// found anything after its cursor is closed.
		ArrayList<Ruta> rutas = new ArrayList<Ruta>();

		String selectQuery = " SELECT\tr.id ruta_id,"
								        		   + " r.orden,"
								        		   + " f.nombre ,"
                                                   + " rt.descripcion tipo_ruta_desc ,"
                                                   + " r.tipoRuta_id ,"
								        		   + " r.tiempoEstimado,"
								        		   + " r.desnivel ,"
								        		   + " f.descripcion ficha_desc,"
								        		   + " f.id ficha_id ,"
                                                    + " f.observaciones info_compl ,"
								        		   + " r.geolonIni, "
                                                    + "r.geolatIni ,"
								        		   + " r.geolonFin, "
                                                   + "r.geolatFin ,"
								        		   + " r.distancia, "
                                                    + "r.track , f.web "
							        			 + " FROM\t"
                                                    + "tiporuta rt  ,"
                                                     + "   ruta r  ,"
                                                     + "    ficha f "
							        			 + " WHERE \t"
                                                    + "f.id = r.ficha_id AND   \t"
                                                    + "r.tipoRuta_id = rt.id AND   "
                                                    + "r.id = " + String.valueOf(idRuta);
		
		
		Cursor c = database.rawQuery(selectQuery, null);

		// Both stay 0 when the id is not found. They are saved here because the neighbour queries
		// run after the main cursor is closed.
		int tipoRuta = 0;
        int orden = 0;

		if (c.moveToFirst()) {

			List<Foto> fotos = new ArrayList<Foto>();

			Ruta ruta = new Ruta();

			ruta.setId(c.getInt(c.getColumnIndex("ruta_id")));
			ruta.setDistancia(c.getDouble(c.getColumnIndex("distancia")));

            orden = c.getInt(c.getColumnIndex("orden"));
			ruta.setOrden(orden);

            ruta.setNombre(c.getString(c.getColumnIndex("nombre")));
            ruta.setTipoRuta(c.getString(c.getColumnIndex("tipo_ruta_desc")));
            tipoRuta = c.getInt(c.getColumnIndex("tipoRuta_id"));
            ruta.setDesnivelAcumSubida(c.getString(c.getColumnIndex("desnivel")));

            ruta.setDuracion(c.getString(c.getColumnIndex("tiempoEstimado")));
			
			/**
			 * Fotos Descripcion
			 */
			fotos = recuperaListadoFotos(c.getInt(c.getColumnIndex("ficha_id")), Params.TIPO_FOTO_DESC);
			
			// Stored description photos take precedence; a placeholder is built only when no photo
			// of the ficha carries the description alt value.
			if (!fotos.isEmpty()) {
				ruta.setFotos(fotos);
			} else {
				
				// With no description photo stored, a placeholder is named from the route type and
				// orden. An ETAPA with orden 3 gets "etapa3", a DERIVACION with orden 2 gets
				// "derivacion2", a VARIANTE "variante" and its orden, and any other type gets
				// "descripcion".
				Foto descripcion = new Foto("Descripcion");

                if (tipoRuta==Ruta.ETAPA) {

                    descripcion.setNombre("etapa" + orden);
                } else if (tipoRuta == Ruta.DERIVACION) {

                    descripcion.setNombre("derivacion" + orden);
                } else if (tipoRuta == Ruta.VARIANTE) {

                    descripcion.setNombre("variante" + orden);
                }  else {
                    descripcion.setNombre("descripcion");
                }




				fotos.add(descripcion);
				ruta.setFotos(fotos);
				
			}

		    /**
		     * Tramos de la ruta
		     */
			ruta.setTramos(recuperaListadoTramos(c.getInt(c.getColumnIndex("ruta_id"))));
			

			/**
			 * Descripcion de la ruta
			 */
			ruta.setDescripcion(c.getString(c.getColumnIndex("ficha_desc")));


            /*
            * Mapa de la ruta
            */
            fotos = recuperaListadoFotos(c.getInt(c.getColumnIndex("ficha_id")), Params.TIPO_FOTO_RUTA);
            // Only the first map photo is used. With none, the map is left unset, unlike the
            // description and profile photos, which get placeholders.
            if (!fotos.isEmpty()) {

                ruta.setMapa(fotos.get(0));

            }
			
			
			/**
			 * Fotos del perfil del track
			 */

			fotos = recuperaListadoFotos(c.getInt(c.getColumnIndex("ficha_id")), Params.TIPO_FOTO_PERFIL);

			// Only the first stored profile photo is kept.
			if (!fotos.isEmpty()) {

					ruta.setPerfil(fotos.get(0));
			} else {
				// Example of the naming below: ETAPA with orden 4 gives perfil4, DERIVACION with
				// orden 2 gives perfild2, VARIANTE with orden 1 gives perfilv1, and any other type
				// gives plain perfil. These prefixes differ from the description placeholders
				// above, where DERIVACION with orden 2 gives derivacion2.
				Foto perfil = new Foto("Perfil");


                //No se encuentra la foto del perfil: se crea un objeto foto con el nombre adecuado
                //en función del tipo de ruta y su índice

                if (tipoRuta==Ruta.ETAPA) {

                    perfil.setNombre("perfil" + orden);
                }
                else if (tipoRuta==Ruta.DERIVACION) {

                    perfil.setNombre("perfild" + orden);
                }
                else if (tipoRuta==Ruta.VARIANTE) {

                    perfil.setNombre("perfilv" + orden);
                } else {
                    perfil.setNombre("perfil");
                }


				ruta.setPerfil(perfil);
			}

			/**
			 * informacion del track
			 */
			ruta.setInformacionComplementaria(c.getString(c.getColumnIndex("info_compl")));
			// Start and end points are stored as separate lat/lon columns and combined here with
			// latitude first.
			ruta.setPosicionIni(new LatLng(c.getDouble(c.getColumnIndex("geolatIni")), c.getDouble(c.getColumnIndex("geolonIni"))));
			ruta.setPosicionFin(new LatLng(c.getDouble(c.getColumnIndex("geolatFin")), c.getDouble(c.getColumnIndex("geolonFin"))));
			ruta.setTrack(c.getString(c.getColumnIndex("track")));
			

			/**
			 * Datos MIDE de la ruta
			 */
			ruta.setDatosMide(recuperaDatosMide(c.getInt(c.getColumnIndex("ruta_id"))));

            /**
             * Datos de la página web
             */
            ruta.setWeb(c.getString(c.getColumnIndex("web")));
			

			// Both neighbour ids start as the route's own id, so the first or last route of its
			// type points to itself on the side that has no neighbour.
			ruta.setIdAnt(c.getInt(c.getColumnIndex("ruta_id")));
			ruta.setIdSig(c.getInt(c.getColumnIndex("ruta_id")));

			rutas.add(ruta);

		}
		c.close();
	
		
		// orden and tipoRuta are the values saved from the main row. Ascending order makes the
		// first row the nearest following route.
		String selectSiguienteRuta = " SELECT\tr.id ruta_id "
								   + " FROM\truta r"
				                   + " WHERE\tr.orden > " + orden
				                   + " AND\tr.tipoRuta_id = " + tipoRuta
				                   + " ORDER BY r.orden";
		
		c = database.rawQuery(selectSiguienteRuta, null);
		
		if (c.moveToFirst()) {

			// When the id was not found, rutas is empty and no neighbour id is set.
			if (!rutas.isEmpty()) {
				rutas.get(0).setIdSig(c.getInt(c.getColumnIndex("ruta_id")));
			}
		}
		c.close();
		
		String selectRutaAnterior = " SELECT\tr.id ruta_id "
							      + " FROM\truta r"
				                  + " WHERE\tr.orden < " + orden
				                  + " AND\tr.tipoRuta_id = " + tipoRuta
				                  + " ORDER BY r.orden DESC";
	
	
		// Descending order makes the first row the nearest preceding route within the same type.
		c = database.rawQuery(selectRutaAnterior, null);
		
		if (c.moveToFirst()) {
			if (!rutas.isEmpty()) {
				rutas.get(0).setIdAnt(c.getInt(c.getColumnIndex("ruta_id")));
			}
		}
		c.close();

		// The id must match a route that has both a ficha and a tiporuta row, because the single
		// result is read back with get(0).
		return rutas.get(0);
	}


	/**
	 * Returns true only if at least one row with that id was deleted.
	 */
	public boolean deleteRecord(String tableName, long rowId) {
		// rowId is written into the where text, so tableName must have a column named id.
		return database.delete(tableName, "id ="
				+ rowId, null) > 0;
	}

	public void close() {

		// Closes through the helper returned by getInstance, not through the database field. That
		// field is not cleared, so open must be called again before the adapter is used further.
		DatabaseHelper.getInstance(_context).close();
	}

	public ArrayList<Notificacion> recuperaListadoNotif() {

		ArrayList<Notificacion> notificaciones = new ArrayList<Notificacion>();

		/**
		 * Leemos todas las notificaciones ordenadas por fecha
		 */
		String selectQuery = "SELECT * FROM notificaciones ORDER BY fecha";

		Cursor c = database.rawQuery(selectQuery, null);

		if (c.moveToFirst()) {

			do {

				Notificacion notif = new Notificacion(c.getInt(c.getColumnIndex("id")),
													  c.getString(c.getColumnIndex("fecha")),
													  c.getString(c.getColumnIndex("titulo")),
													  c.getString(c.getColumnIndex("descripcion")));

				notificaciones.add(notif);
			} while (c.moveToNext());

		}
		c.close();

		return notificaciones;

	}

    /**
     * Stores one GPS fix under the recorded route id. Returns the new rowid, -1 when
     * SQLiteDatabase.insert reports a failure, or 0 when an exception is caught and logged.
     */
    public long insertLocation(int idRuta, String date, Double lat, Double lng, Double alt, float bear, float speed)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put("id_ruta_realizada", idRuta);
        initialValues.put("fecha",date);
        initialValues.put("latitude", lat);
        initialValues.put("longitude", lng);
        initialValues.put("altitude", alt);
        initialValues.put("bearing", bear);
        initialValues.put("speed", speed);

        long resultado = 0;

        try {
           resultado = database.insert("posiciones", null, initialValues);
        }  catch (Exception e){
            Log.e("DatabaseAdapter","insertLocation-> ERROR INSERTAR POSICION");
        }

        return resultado;
    }

    /**
     * Reads every stored position of every recorded route in SQLite's row order. Coordinates are
     * read back as floats, which hold about seven significant digits, so a latitude stored with
     * eight or more digits comes back rounded.
     */
    public List<Posiciones> getPosicionesRuta(){
        List<Posiciones> lPosiciones = new LinkedList<Posiciones>();
        Cursor posicionesRuta = database.query("posiciones", new String[] {"id_ruta_realizada", "fecha", "latitude", "longitude", "altitude", "bearing", "speed"},null, null, null, null, null);

        if (posicionesRuta != null && posicionesRuta.moveToFirst()) {
            do {
                int rutaId = posicionesRuta.getInt(posicionesRuta.getColumnIndex("id_ruta_realizada"));
                String fecha = posicionesRuta.getString(posicionesRuta.getColumnIndex("fecha"));
                float latitude = posicionesRuta.getFloat(posicionesRuta.getColumnIndex("latitude"));
                float longitude = posicionesRuta.getFloat(posicionesRuta.getColumnIndex("longitude"));
                float altitude = posicionesRuta.getFloat(posicionesRuta.getColumnIndex("altitude"));
                float bear = posicionesRuta.getFloat(posicionesRuta.getColumnIndex("bearing"));
                float speed = posicionesRuta.getFloat(posicionesRuta.getColumnIndex("speed"));
                Posiciones posiciones = new Posiciones(rutaId,fecha,latitude,longitude,altitude,bear,speed);
                lPosiciones.add(posiciones);
            } while (posicionesRuta.moveToNext());
        }
        posicionesRuta.close();
        return lPosiciones;
    }

    /**
     * Same as the overload above but limited to one recorded route; the id is bound as text in the
     * where clause.
     */
    public List<Posiciones> getPosicionesRuta(int idRuta){
        List<Posiciones> lPosiciones = new LinkedList<Posiciones>();
        Cursor posicionesRuta = database.query("posiciones", new String[] {"id_ruta_realizada", "fecha", "latitude", "longitude", "altitude", "bearing", "speed"}, "id_ruta_realizada= ?", new String[]{idRuta + ""}, null, null, null);
        if (posicionesRuta != null && posicionesRuta.moveToFirst()) {
            do {
                int rutaId = posicionesRuta.getInt(posicionesRuta.getColumnIndex("id_ruta_realizada"));
                String fecha = posicionesRuta.getString(posicionesRuta.getColumnIndex("fecha"));
                float latitude = posicionesRuta.getFloat(posicionesRuta.getColumnIndex("latitude"));
                float longitude = posicionesRuta.getFloat(posicionesRuta.getColumnIndex("longitude"));
                float altitude = posicionesRuta.getFloat(posicionesRuta.getColumnIndex("altitude"));
                float bear = posicionesRuta.getFloat(posicionesRuta.getColumnIndex("bearing"));
                float speed = posicionesRuta.getFloat(posicionesRuta.getColumnIndex("speed"));
                Posiciones posiciones = new Posiciones(rutaId,fecha,latitude,longitude,altitude,bear,speed);
                lPosiciones.add(posiciones);
            } while (posicionesRuta.moveToNext());
        }
        posicionesRuta.close();
        return lPosiciones;
    }

    /**
     * Writes the object's own id along with the other fields, while insertRutasRealizadas leaves
     * id out. Returns the new rowid, -1 when insert reports a failure, or 0 when an exception is
     * caught and logged.
     */
    public long insertRutaRealizadaLogin(RutaRealizada rutaRealizada)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put("id",rutaRealizada.getId());
        initialValues.put("uid",rutaRealizada.getId_user());
        initialValues.put("fecha",rutaRealizada.getFecha());
        initialValues.put("titulo",rutaRealizada.getTitulo());
        initialValues.put("localidad", rutaRealizada.getLocalidad());
        initialValues.put("descripcion", rutaRealizada.getDescripcion());
        initialValues.put("id_tipoactividad", rutaRealizada.getId_tipoActividad());

        long resultado = 0;

        try {
            resultado = database.insert(Params.DATABASE_TABLE_RUTAS_REALIZADAS, null, initialValues);
        }  catch (Exception e){
            Log.e("DatabaseAdapter", "insertRutasRealizadas-> ERROR INSERTAR RutasRealizadas");
        }

        return resultado;
    }

    /**
     * Leaves id out of the values, so the database chooses it. The return values match
     * insertRutaRealizadaLogin: rowid, -1 on an insert failure, or 0 after a caught exception.
     */
    public long insertRutasRealizadas(RutaRealizada rutaRealizada)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put("uid",rutaRealizada.getId_user());
        initialValues.put("fecha",rutaRealizada.getFecha());
        initialValues.put("titulo",rutaRealizada.getTitulo());
        initialValues.put("localidad", rutaRealizada.getLocalidad());
        initialValues.put("descripcion", rutaRealizada.getDescripcion());
        initialValues.put("id_tipoactividad", rutaRealizada.getId_tipoActividad());

        long resultado = 0;

        try {
            resultado = database.insert(Params.DATABASE_TABLE_RUTAS_REALIZADAS, null, initialValues);
        }  catch (Exception e){
            Log.e("DatabaseAdapter", "insertRutasRealizadas-> ERROR INSERTAR RutasRealizadas");
        }

        return resultado;
    }

    public List<RutaRealizada> getRutasRealizadas(String userid){
        List<RutaRealizada> lRutasRealizadas = new LinkedList<RutaRealizada>();

        // Only the rows of this user are selected; no grouping or ordering is passed, so they are
        // returned in the order SQLite gives.
        Cursor crutasRealizadas = database.query(Params.DATABASE_TABLE_RUTAS_REALIZADAS, new String[] {"id", "uid", "fecha", "titulo", "localidad", "descripcion", "id_tipoactividad"}, "uid = ?", new String[] {userid}, null, null, null, null);

        if (crutasRealizadas != null && crutasRealizadas.moveToFirst()) {
            do {
                int id = crutasRealizadas.getInt(crutasRealizadas.getColumnIndex("id"));
                String uid = crutasRealizadas.getString(crutasRealizadas.getColumnIndex("uid"));
                String titulo = crutasRealizadas.getString(crutasRealizadas.getColumnIndex("titulo"));
                String fecha = crutasRealizadas.getString(crutasRealizadas.getColumnIndex("fecha"));
                String localidad = crutasRealizadas.getString(crutasRealizadas.getColumnIndex("localidad"));
                String descripcion = crutasRealizadas.getString(crutasRealizadas.getColumnIndex("descripcion"));
                int tipoActividad = crutasRealizadas.getInt(crutasRealizadas.getColumnIndex("id_tipoactividad"));
                RutaRealizada rutaRealizada = new RutaRealizada(id, uid, titulo, fecha, localidad, descripcion, tipoActividad);
                lRutasRealizadas.add(rutaRealizada);
            } while (crutasRealizadas.moveToNext());
        }
        crutasRealizadas.close();
        return lRutasRealizadas;

    }

    /**
     * Returns null when no row has that id. If several rows did, the loop keeps the last one read.
     */
    public RutaRealizada getRutasRealizada(int idRuta){
        RutaRealizada rutaRealizada = null;

        Cursor crutasRealizadas = database.query(Params.DATABASE_TABLE_RUTAS_REALIZADAS, new String[] {"id", "uid", "fecha", "titulo", "localidad", "descripcion", "id_tipoactividad"}, " id = ?", new String[] {idRuta + ""}, null, null, null, null);

        if (crutasRealizadas != null && crutasRealizadas.moveToFirst()) {
            do {
                int id = crutasRealizadas.getInt(crutasRealizadas.getColumnIndex("id"));
                String uid = crutasRealizadas.getString(crutasRealizadas.getColumnIndex("uid"));
                String titulo = crutasRealizadas.getString(crutasRealizadas.getColumnIndex("titulo"));
                String fecha = crutasRealizadas.getString(crutasRealizadas.getColumnIndex("fecha"));
                String localidad = crutasRealizadas.getString(crutasRealizadas.getColumnIndex("localidad"));
                String descripcion = crutasRealizadas.getString(crutasRealizadas.getColumnIndex("descripcion"));
                int tipoActividad = crutasRealizadas.getInt(crutasRealizadas.getColumnIndex("id_tipoactividad"));
                rutaRealizada = new RutaRealizada(id, uid, titulo, fecha, localidad, descripcion, tipoActividad);
            } while (crutasRealizadas.moveToNext());
        }
        crutasRealizadas.close();

        return rutaRealizada;
    }

    public List<TipoActividad> getTipoActividades(){
        List<TipoActividad> lTipoActividad = new LinkedList<TipoActividad>();
        // All activity types in SQLite's row order; the list is empty rather than null when the
        // table has no rows.
        Cursor cTipoActvidad = database.query(Params.DATABASE_TABLE_TIPO_ACTVIDAD, new String[] {"id", "actividad"},null, null, null, null, null);

        if (cTipoActvidad != null && cTipoActvidad.moveToFirst()) {
            do {
                int idActvidad = cTipoActvidad.getInt(cTipoActvidad.getColumnIndex("id"));
                String nombreActividad = cTipoActvidad.getString(cTipoActvidad.getColumnIndex("actividad"));
                TipoActividad tipoActvidad = new TipoActividad(idActvidad, nombreActividad);
                lTipoActividad.add(tipoActvidad);
            } while (cTipoActvidad.moveToNext());
        }
        cTipoActvidad.close();
        return lTipoActividad;
    }

    /**
     * Returns the actividad name for one id, or null when that id is not in the table.
     */
    public String getTipoActividad(int idActividad){
        String tipoAct = null;
        Cursor cTipoActvidad = database.query(Params.DATABASE_TABLE_TIPO_ACTVIDAD, new String[] {"id", "actividad"}, "id = ?", new String[]{idActividad + ""}, null, null, null, null);

        if (cTipoActvidad != null && cTipoActvidad.moveToFirst()) {
            tipoAct = cTipoActvidad.getString(cTipoActvidad.getColumnIndex("actividad"));
        }
        cTipoActvidad.close();
        return tipoAct;
    }

    /**
     * Changes only the titulo of the matching recorded route. The row count returned by update is
     * not used, so an unknown id changes nothing and reports nothing.
     */
    public void updateRutasRealizada(int idRuta, String titulo){
        ContentValues valores = new ContentValues();
        valores.put("titulo", titulo);
        String[] args = {String.valueOf(idRuta)};
        database.update(Params.DATABASE_TABLE_RUTAS_REALIZADAS, valores, "id= ?", args);
    }
}
