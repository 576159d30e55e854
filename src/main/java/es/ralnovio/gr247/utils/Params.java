/*
 * Central store of constants shared across the app: intent and bundle keys, activity request
 * codes, server URLs and request parameter names, POI and map point type names, database table
 * names, GPS values and side menu resources. The server URLs are built once at class load from
 * BaseURL, which a system property can override. Several keys share the same string value, so they
 * address the same entry wherever they are used as map or bundle keys. Many fields are public and
 * not final, so any code can reassign them at runtime.
 */
package es.ralnovio.gr247.utils;

import es.ralnovio.gr247.R;

public class Params {
	/**
	 * KEY_ID_POS, KEY_ID_RUTA and KEY_ID_ACTIVIDAD all equal "id". If two of them are put into the
	 * same bundle or map, the second overwrites the first.
	 */
	public static final String KEY_ID_POS = "id";
	public static final String KEY_ID_RUTA = "id";
	public static final String KEY_DATA_TYPE = "data_type";
	public static final int KEY_SPLASH_TIME_OUT = 4000;
	public static final int KEY_SPLASH_TIME_VISUAL = 1500;
	
	public static final String PROPERTY_REG_ID = "registration_id";
	public static final String PROPERTY_APP_VERSION = "appVersion";
	/**
	 * Request code 9000 only needs to differ from the other request codes used with the same
	 * activity, so that results can be told apart.
	 */
	public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	
	/**
	 * MAIN_ACTIVITY shares the value 1 with KEY_MAIN_ACTIVITY, and AROUND_ME_ACTIVITY shares 2
	 * with KEY_MAIN_MENU_ACTIVITY. Codes from the two groups cannot be told apart if they arrive
	 * on the same channel.
	 */
	public static final int MAIN_ACTIVITY =1;
	public static final int AROUND_ME_ACTIVITY =2;
	public static final int GPSPROVIDER_ACTIVITY =12;
	
	public static final int KEY_MAIN_ACTIVITY =1;
	public static final int KEY_MAIN_MENU_ACTIVITY = 2;
	public static final int KEY_MAIN_MENU_COMPUESTO_ACTIVITY = 3;
	public static final int KEY_MAIN_LISTA_NOTIF_ACTIVITY = 50;
	public static final int KEY_MAIN_LISTA_NEWS_ACTIVITY = 51;
	public static final int KEY_SPLASH_ACTIVITY = 20;
	
	
	/**
	 * These route option codes 1 to 4 reuse the numbers of the activity codes above, so they carry
	 * meaning only when compared with other route option values.
	 */
	public static final int KEY_TP_COMO_LLEGAR = 1;
	public static final int KEY_TP_DONDE_ESTOY = 2;
	public static final int KEY_TP_SENDERO = 3;
	public static final int KEY_TP_CERCA_DE_MI = 4;
	
	public static final String KEY_DATA_OPCION_RUTAS ="opcionesDeRuta";
	public static final String KEY_DATA_ITEM_CONTENIDO ="itemSeleccionadoMenuContenido";
	public static final String KEY_DATA_OPCION ="OpcionSeleccionada";
	public static final String KEY_DATA_ROUTE_DETAILS ="route_details";
	/**
	 * This key is not final, unlike its neighbours. Reassigning it changes the key seen by every
	 * later reader and writer.
	 */
	public static String KEY_DATA_ROUTE_POSITION ="id_ruta";
	public static final String KEY_DATA_ACTIVITY_SELECTED ="Actividad_pd_seleccionada";
	/**
	 * This has the same string as KEY_RUTA_ID, so either constant reads a value stored under the
	 * other.
	 */
	public static final String KEY_DATA_ID_RUTA_REALIZADA ="id_ruta_realizada";
	
	
	public static final String KEY_LAST_ROUTE ="LAST_ROUTE";
	// 
	public static final String KEY_SUCCESS = "success";
	public static final String KEY_ERROR ="error";
	public static final String KEY_ERROR_MSG="error_msg";
	public static final String KEY_UID ="uid";
	/**
	 * KEY_EL_TIEMPO has the same value as KEY_DATA_TYPE, and KEY_DATE below repeats KEY_FECHA's
	 * "fecha". Each pair addresses a single entry.
	 */
	public static final String KEY_EL_TIEMPO ="data_type";
	public static final String KEY_NAME ="name";
	public static final String KEY_EMAIL ="email";
	public static final String KEY_ICONO ="icono";
	public static final String KEY_PARENT ="parent";
	public static final String KEY_FECHA ="fecha";
	public static final String KEY_TITULO ="titulo";
	public static final String KEY_ACTIVIDAD ="actividad";
	public static final String KEY_DATE ="fecha";	
	public static final String KEY_ID_ACTIVIDAD ="id";
	public static final String KEY_DESCRIPCION ="descripcion";
	public static final String KEY_SPEED ="speed";	
	public static final String KEY_ID_TIPO_ACTIVIDAD ="id_tipoactividad";
	/**
	 * These three hold upper-case strings such as "KEY_TITULO", not the lower-case values used
	 * above. They never match keys such as KEY_TITULO, whose value is "titulo".
	 */
	public static final String KEY_ID_TITULO ="KEY_TITULO";
	public static final String KEY_ID_DESCRIPCION ="KEY_DESCRIP";
	public static final String KEY_ID_FECHA ="KEY_FECHA";
	public static final String KEY_DESTINATION ="destination";
	public static final String KEY_BEARING_TO ="BEARING_TO";
	public static final String KEY_BEAR ="bearing";
	
	public static final String KEY_EXPAND_MENU ="MenuAExpandir";
	
	/**
	 * Menu expansion choices: -1 means expand nothing, and it is kept apart from the non-negative
	 * choices 0 and 1.
	 */
	public static final int KEY_NO_EXPANDIR = -1;
	public static final int KEY_EXPANDIR_GR247 = 0;
	public static final int KEY_EXPANDIR_ETAPAS = 1;
	
	 /**
	  * This is read once when Params loads, and the system property gr247.baseurl overrides the
	  * default root. The value must end with a slash, because the URLs below append file names to
	  * it directly. For example, loginURL is the root followed by index.php.
	  */
	 public static String BaseURL = System.getProperty("gr247.baseurl", "https://api.example/GR247/");				//server
	 
	 /**
	  * The URL ends with "?id=", so a caller appends the route id straight after it. All these
	  * URLs are computed at class load, so reassigning BaseURL later does not update them.
	  */
	 public static String shareURL = new StringBuilder(BaseURL)
				.append("portal/ruta_pub.php")
				.append("?id=").toString();
	 
	 /**
	  * Login and register use the same endpoint. login_tag and register_tag below are the values
	  * defined for the tag parameter.
	  */
	 public static String loginURL = new StringBuilder(BaseURL)
				.append("index.php").toString();
	 public static String registerURL = new StringBuilder(BaseURL)
				.append("index.php").toString();
	 public static String elTiempoURL = new StringBuilder(BaseURL)
				.append("tiempo.html").toString();
	 public static String storeTrackURL = new StringBuilder(BaseURL)
				.append("store_track.php").toString();
	 public static String gcmRegisterURL = new StringBuilder(BaseURL)
				.append("server.php").toString();
	 /**
	  * Unlike the other URLs this one is final, but it is still derived from BaseURL at load time.
	  */
	 public static final String KEY_NEWS_PAGE =new StringBuilder(BaseURL).append("eventos_pn_cazorla.php").toString();
	 
	 /**
	  * These are request parameter names. GetParamEmail and GetParamName repeat the values of
	  * KEY_EMAIL and KEY_NAME.
	  */
	 public static String GetParamPassword="password";
	 public static String GetParamEmail="email";
	 public static String GetParamSurname="surname";
	 public static String GetParamAddress="address";
	 public static String GetParamCity="city";
	 public static String GetParamTel="telephone";
	 public static String GetParamCountry="country";
	 public static String GetParamName="name";
	 public static String GetParamUserName="username";
	 public static String GetParamGcmCode ="gcmcode";
	 public static String GetParamTag="tag";
	 public static String GetUserSave="usersave";
	 public static String login_tag = "login";
	 public static String register_tag = "register";
	 
	 //****************************************************  IMAGEN *********************//
		//******** POIS 
		public static String TIPO_HOTEL="Hotel";
		public static String TIPO_PENSION="Pension";
		/**
		 * Category labels can contain spaces, commas and capitals, as this one does. Any
		 * comparison against them must match character for character.
		 */
		public static String TIPO_VILLA="Complejo, villa turistica";
		public static String TIPO_CASA="Casa rural";
		public static String TIPO_ALBERGUE="Albergue";
		public static String TIPO_REFUGIO="Refugio";
		public static String TIPO_APARTAMENTO="Apartamento";
		public static String TIPO_CAMPING="Camping";
		public static String TIPO_HOSTAL="Hostal";
		public static String TIPO_RESTAURANTE="Restaurante";
		//******* USERS
		public static String TIPO_FOTO_DESC="Descripcion";
		public static String TIPO_FOTO_RUTA="Ruta";
		public static String TIPO_FOTO_PERFIL="Perfil";
		
		//***********   C O N F I G U R A C I O N 
		/**   Number of pois in 1 view list **/
		public static int POIS_A_MOSTRAR =10;
		
	 
		/********************************************  Punto mapa  ************************************/
		public static String TIPO_PUNTO_MAPA="punto_mapa";
		/**
		 * Every map point type is the TIPO_PUNTO_MAPA value plus an underscore and a suffix, for
		 * example punto_mapa_refugio.
		 */
		public static String TIPO_PUNTO_MAPA_REFUGIO="punto_mapa_refugio";
		
		public static String TIPO_PUNTO_MAPA_ACAMPADA="punto_mapa_acampada";
		public static String TIPO_PUNTO_MAPA_CAMPAMENTO="punto_mapa_campamento";
		public static String TIPO_PUNTO_MAPA_AREA="punto_mapa_area";
		public static String TIPO_PUNTO_MAPA_INFORMACION="punto_mapa_informacion";
		
		public static String TIPO_PUNTO_MAPA_MUSEO="punto_mapa_museo";
		public static String TIPO_PUNTO_MAPA_FAUNA="punto_mapa_fauna";
		public static String TIPO_PUNTO_MAPA_JARDIN="punto_mapa_jardin";
		public static String TIPO_PUNTO_MAPA_ARBOL="punto_mapa_arbol";
		public static String TIPO_PUNTO_MAPA_EDIFICIO="punto_mapa_edificio";
		public static String TIPO_PUNTO_MAPA_CASTILLO="punto_mapa_castillo";
		public static String TIPO_PUNTO_MAPA_RESTOS="punto_mapa_restos";
		public static String TIPO_PUNTO_MAPA_PINTURAS="punto_mapa_pinturas";
		
		public static String TIPO_PUNTO_MAPA_GASOLINERA="punto_mapa_gasolinera";
		public static String TIPO_PUNTO_MAPA_CONSULTORIO="punto_mapa_consultorio";
		public static String TIPO_PUNTO_MAPA_HOSPITAL="punto_mapa_hospital";
		public static String TIPO_PUNTO_MAPA_NACIMIENTO="punto_mapa_nacimiento";

		public static String TIPO_PUNTO_MAPA_MIRADOR="punto_mapa_mirador";
		public static String TIPO_PUNTO_MAPA_CASETA="punto_mapa_caseta";
		public static String TIPO_PUNTO_MAPA_FUENTE="punto_mapa_fuente";
		public static String TIPO_PUNTO_MAPA_BANIO="punto_mapa_banio";
		public static String TIPO_PUNTO_MAPA_RESTAURANTE="punto_mapa_restaurante"; 
		public static String TIPO_PUNTO_MAPA_HOTEL="punto_mapa_hotel";
		public static String TIPO_PUNTO_MAPA_ALOJAMIENTO="punto_mapa_alojamiento";
		public static String TIPO_PUNTO_MAPA_CAMPING="punto_mapa_camping";
		public static String TIPO_PUNTO_MAPA_PARAJE="punto_mapa_paraje";
		public static String TIPO_PUNTO_MAPA_CUMBRE="punto_mapa_cumbre";
		public static String TIPO_PUNTO_MAPA_POBLACION="punto_mapa_poblacion";
		
		//*********  Tablas de DB *******************
		public static String DATABASE_TABLE_RUTAS_REALIZADAS = "ruta_realizada";
		public static String DATABASE_TABLE_TIPO_ACTVIDAD = "tipoactividad";
		/**
		 * DATABASE_TABLE_RUTA and DATABASE_TABLE_RUTAS_REALIZADAS name the same table,
		 * ruta_realizada.
		 */
		public final static String DATABASE_TABLE_RUTA = "ruta_realizada";
		public static final String DATABASE_TABLE_POSITIONS = "posiciones";
		
		//************ Datos GPS **************
		public final static String DATA_GPS_LATITUD="latitud";
		public final static String DATA_GPS_LONGITUD="longitud" ;
		/**
		 * The float and long types match the distance and time parameters of
		 * LocationManager.requestLocationUpdates.
		 */
		public static final float DATA_GPS_DISTANCE=20;
		public static final long DATA_GPS_RELOAD=500;
		
		
		//******  Datos (Google) del proyecto
		public static final String KEY_ID_LAT_INI= "lat_ini";
		public static final String KEY_ID_LAT_FIN= "lat_fin";
		/**
		 * The longitude keys hold "loc_ini" and "loc_fin", not "lon_...", so code building or
		 * parsing these keys must use the constants rather than the letters in their field names.
		 */
		public static final String KEY_ID_LON_INI= "loc_ini";
		public static final String KEY_ID_LON_FIN= "loc_fin";
		public static final String KEY_ID_DESTINO = "destino";
		
		//***************	Shared Preferences
		public static final String KEY_LAT = "latitude";
		public static final String KEY_LNG = "longitude";
		public static final String KEY_ALT = "altitude";
		
		//***************	Otros (Google) del proyecto
				public static final String KEY_CONTENT_LATITUDE="geox";
				/**
				 * Latitude travels under geox and longitude under geoy.
				 */
				public static final String KEY_CONTENT_LONGITUDE="geoy";
				public static final String KEY_CONTENT_TITLE="title";
		
		/**
		 * Provider states are readable text rather than codes, and each GPS state has a matching
		 * Network state.
		 */
		public final static String KEY_GPS_Enabled ="GPS Enabled";
		public final static String KEY_Network_Enabled ="Network Enabled";
		
		/**
		 * el GPS ha cambiado de estado a deshabilitado
		 */
		public final static String KEY_GPS_Disabled ="GPS Disabled";
		public final static String KEY_Network_Disabled ="Network Disabled";
		
		public final static String KEY_GPS_Waiting ="GPS Waiting";
		public final static String KEY_Network_Waiting ="Network Waiting";
		
		public static final String KEY_CREATED_AT = "created_at";
		
		//****************** Menu lateral
		public static final int num_elem_menu_lateral = 9;
		public static final String KEY_SIDEMENU_ITEM_TEXT = "text";
		public static final String KEY_SIDEMENU_ITEM_ICON = "icon";
		public static final String KEY_SIDEMENU_ITEM_STATUS = "status";
		/**
		 * menu_lateral_texto and menu_lateral_ico are parallel arrays: index i gives the label and
		 * icon of one side menu row, so index 0 pairs the hotel text with the hotel icon. Both
		 * arrays hold 9 entries, matching num_elem_menu_lateral, so adding a row means extending
		 * both arrays and that count together.
		 */
		public static final int[] menu_lateral_texto = {R.string.ml_hoteles,
	    	R.string.ml_casas,
	    	R.string.ml_albergues,
	    	R.string.ml_refugios,
	    	R.string.ml_apartamentos,
	    	R.string.ml_campings,
	    	R.string.ml_hostales,
	    	R.string.ml_restaurantes,
	    	R.string.ml_pdis};
		/**
		 * The last row reuses the refuge icon that index 3 also uses.
		 */
		public static final int[] menu_lateral_ico = {R.drawable.poi_ico_hotel,
	    	R.drawable.poi_ico_casa,
	    	R.drawable.poi_ico_albergue,
	    	R.drawable.poi_ico_refugio,
	    	R.drawable.poi_ico_apartamento,
	    	R.drawable.poi_ico_camping,
	    	R.drawable.poi_ico_hostal,
	    	R.drawable.poi_ico_restaurante,
	    	R.drawable.poi_ico_refugio};
		
		/**
		 * The fully qualified class name is kept as a string, so it stays correct only while that
		 * class keeps this package and name.
		 */
		public static String GPS_SERVICE="es.ralnovio.gr247.utils.gps.GPSService";
		
		//**************** Tipo de POIS relacionados con Mapa		
		public static String TIPO_POI_RUTA = "POI";
		public static final int RADIO_POIS_CERCA=20000;
		
		//****************** Variables Notificacoiones	
		public static final String SENDER_ID = "YOUR_SENDER_ID";
		public static final String KEY_LIST_NOTIF_ACTIVITY = "ListaNotificacionesActivity";
		/**
		 * A fixed id means each notification posted with it through NotificationManager replaces
		 * the previous one instead of adding another.
		 */
		public static final int NOTIFICATION_ID = 1;
		public static final String TAG = "MenuInicioActivity";
		public static final String TAG_MESSAGES = "GCMIntentService";
	    public static final String EXTRA_MESSAGE = "message";

	    // Datos de la tabla detalleRuta
		public static final String KEY_DISTANCIA="distancia";
		public static final String KEY_NOMBRE="nombre";
		public static final String KEY_DIRECCION="direccion";
		public static final String KEY_LOCALIDAD="localidad";
		
		// DOWNLOAD CONTENT
		public final static String URL_DESCARGAS="http://downloads.example/images/etapas/";
		/**
		 * %20 is the URL encoding of a space, so these prefixes are already in URL form.
		 */
		public final static String URL_DERIVACION="Derivacion%20";
		public static final String URL_ETAPA="Etapa%20";
		
		// DOWNLOAD OTHER CONTENT
		public static final String URL_INFO1="Mapa%20desplegable";
		public static final String URL_INFO2="mapa";
		public static final String URL_INFO3="directorio";
		
		// DOWNLOAD EXTRA CONTENT
		public static final String URL_VARIANTE1="VarianteGR247_1_etapa1";
		/**
		 * Variant names follow VarianteGR247_<variant>_etapa<stage>: three variants with two
		 * stages each.
		 */
		public static final String URL_VARIANTE2="VarianteGR247_1_etapa2";
		public static final String URL_VARIANTE3="VarianteGR247_2_etapa1";
		public static final String URL_VARIANTE4="VarianteGR247_2_etapa2";
		public static final String URL_VARIANTE5="VarianteGR247_3_etapa1";
		public static final String URL_VARIANTE6="VarianteGR247_3_etapa2";
		
		/* ************************************************************************************* */
		/*										APP.CLASS 										 */
		
		public static final String ES_CATEGORIA_NEWS = "ES_CATEGORIA_NEWS";
		
		
		/* ************************************************************************************* */
		/*										SPLASHACTIVITY 									 */
		
		public static final String KEY_RUTA_ID = "id_ruta_realizada";
		public static final String KEY_TIPO_POI = "TIPO_POI";
		public static final String KEY_RSS_PAGE = "rss_page";
		
		/* ************************************************************************************* */
		/*										MAP CLASS			 							*/
		
		public static final int cespacio=100;
		public static final int ctiempo=1000;
		
		
		/* ************************************************************************************* */
		/*										MAPPOI CLASS			 						 */
		public static final int ZOOM_MOSTRAR_POIS=11;

		//********** Tipo de ruta (cuando se crea una nueva
		public static final int OPCION_TRACKS=1;
		public static final int OPCION_FICHAS=2;
		
		//*****   Variables TImepo El
		public static final int VALOR_EL_TIEMPO=1;
		
		//***** otras
		
		public static final String ANTE_TODO_SEGURIDAD="Ante todo, seguridad";
		
		public static final String PAISAJES="Paisajes";
		
		/**
		 * Some titles contain accented letters, so the source must be compiled with the matching
		 * encoding, normally UTF-8, for these values to come through unchanged.
		 */
		public static final String UNA_FLORA_UNICA="Una flora única";
		public static final String PAISAJE_VEGETAL="El paisaje vegetal";
		public static final String LA_GUIA="La señalización y la guía";
		
		public static final String GEOLOGIA="Geología";
		public static final String ARQUITECT="Arquitecturas naturales";
		public static final String EL_AGUA="El agua";
		
		public static final String FAUNA_ABUNDANTE="Fauna abundante y original";
		public static final String HUELLA_HUMANA="La huella humana";
		public static final String ACCESIBILIDAD="Accesibilidad para personas con movilidad reducida";
		
		public static final String AGUA_COMIDA="Agua y comida";
		public static final String CUANDO_RECORRERLO="Cuando recorrerlo";
		public static final String DONDE_DORMIR="Donde pernoctar";
		
		public static final String LO_MEJOR_DEL_PARQUE="Lo mejor del parque";
		public static final String DISFRUTA_EL_SENDERO="Disfruta el sendero";
		public static final String PARAISO_SETAS_DEL_SUR="Paraíso de las setas del sur";
		
}
