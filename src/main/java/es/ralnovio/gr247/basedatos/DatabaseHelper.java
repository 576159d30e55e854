/*
 * Keeps one SQLite database for the app: it creates the users table, and on first creation or
 * upgrade it overwrites the database file with a copy from the app's assets. The constructor opens
 * the database once to trigger onCreate or onUpgrade; those set flags, and the constructor then
 * copies the asset file and stamps its version. onOpen and close share a connection counter, so
 * the underlying helper is closed only when the count drops to zero. Route inserts, generic cursor
 * queries and login-user methods all go through getWritableDatabase or getReadableDatabase on the
 * same instance.
 */
package es.ralnovio.gr247.basedatos;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import es.ralnovio.gr247.basedatos.model.Ruta;
import es.ralnovio.gr247.basedatos.model.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
 
    // LogCat tag
    private static final String LOG = DatabaseHelper.class.getName();
    /**
     * Language codes that callers pass in; Foto.getDescripcion compares against LANG_EN, and any
     * other value selects the Spanish text.
     */
    public  static int LANG_ES=1;
    public  static int LANG_EN=2;
    
    
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "DipuJaenDb";
 
    // Table Names
    private static final String TABLE_LOGIN = "users";
    public  static final String TABLA_MUNICIPIO = "municipio";
    public  static final String TABLA_RUTA = "ruta";
    public  static final String TABLA_RUTA_TIPO = "tiporuta";
    public  static final String TABLA_RUTA_SUBTP = "rutasubtipo";
    public  static final String TABLA_FICHA = "ficha";
    public  static final String TABLA_MUNIC_RUTA = "municipio_has_ruta";
    public  static final String TABLA_RUTA_MUNIC = "ruta_has_municipio";
    public  static final String TABLA_TIPO_ESP = "tipoespac";
    public  static final String TABLA_MIDE_DESP = "midedesplazamiento"; 
    public  static final String TABLA_MIDE_ESF = "mideesfuerzo";
    public  static final String TABLA_MIDE_ITIN = "mideitinerario";
    public  static final String TABLA_MIDE_MEDIO = "midemedio";
    public  static final String TABLA_IMAGEN = "imagen";
    public  static final String TABLA_TRAMO = "tramo";
 
    // Common column names
    public static final String KEY_ID = "id";
    
	public static final String KEY_NOMBRE = "nombre";
	public static final String KEY_ALT = "alt";
	public static final String KEY_RUTA = "ruta" ;
	public static final String KEY_DESC_ES = "descripcion";
	public static final String KEY_DESC_EN = "description";
	public static final String KEY_MUNICIP_ID = "municipio_id";
	public static final String KEY_RUTA_ID = "ruta_id";
	public static final String KEY_ORDEN = "orden";
	public static final String KEY_OBS_ES = "observaciones";
	public static final String KEY_SUGER_ES = "sugerencias";
	public static final String KEY_RECOM_ES = "recomendaciones";
	public static final String KEY_OBS_EN = "observations";
	public static final String KEY_SUGER_EN = "suggestions";
	public static final String KEY_WEB = "web";
	public static final String KEY_FIJO = "telefonoFijo";
	public static final String KEY_DOMICILIO = "domicilio";
	public static final String KEY_MOVIL = "telefonoMovil";
	public static final String KEY_CP = "codigoPostal";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_FAX = "fax";
	public static final String KEY_GEOLAT = "geolat";
	public static final String KEY_GEOLON = "geolon";
	public static final String KEY_KM = "km";
	public static final String KEY_TP_RUTA = "tipoRuta_id";
	public static final String KEY_FICHA_ID = "ficha_id";
	public static final String KEY_RUTA_STP_ID = "rutaSubtipo_id";
	public static final String KEY_DIST = "distancia";
	public static final String KEY_MIDE_DESP_ID = "mideDesplazamiento_id";
	public static final String KEY_MIDE_ESF_ID = "mideEsfuerzo_id";
	public static final String KEY_MIDE_MEDIO_ID = "mideMedio_id";
	public static final String KEY_MIDE_ITIN_ID = "mideItinerario_id";
	public static final String KEY_VALOR = "valor";
	public static final String KEY_LAT_INI = "geolatIni";
	public static final String KEY_LON_INI = "geolonIni";
	public static final String KEY_LAT_FIN = "geolatFin";
	public static final String KEY_LON_FIN = "geolonFin";
	public static final String KEY_ICONO = "icono";
	public static final String KEY_TRACK = "track";
	public static final String KEY_TP_ESPC = "tipoEspacio_id";
	
	// Login table create statement
    private static final String CREATE_LOGIN_TABLE ="CREATE TABLE " + TABLE_LOGIN + "("
    		+ KEY_ID + " INTEGER PRIMARY KEY," + "name TEXT,"
            + KEY_EMAIL + " TEXT UNIQUE," + "uid TEXT,"
            + "created_at TEXT" + ")";
   
    
    /**
     * Path of the database file, set in the constructor before any copy; copyDatabase and
     * setDatabaseVersion both depend on it being set first.
     */
    private static File DATABASE_FILE;
    /**
     * Set by onCreate and onUpgrade while the constructor opens the database, and cleared once
     * copyDatabase has run.
     */
    private boolean mInvalidDatabaseFile = false;
    private boolean mIsUpgraded = false;
    /**
     * Raised by onOpen and lowered by close; only close uses it, to decide when to really close.
     */
    private int mOpenConnections = 0;
    private Context mContext;
    private static DatabaseHelper mInstance = null;
    
    
    //Funcion para evitar varias instancias de esta clase
	public static synchronized DatabaseHelper getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new DatabaseHelper(ctx.getApplicationContext());
        }
        return mInstance;
    }
      
    
    public DatabaseHelper(Context context) {
    	// SQLiteOpenHelper(context, "nombre", CursorFactory = null que es u ncursor, version)
    	super(context, DATABASE_NAME, null, DATABASE_VERSION);
    	this.mContext = context;
    	SQLiteDatabase db = null;
 
        try {
            // Opening here is what makes SQLiteOpenHelper run onCreate on a new file or onUpgrade
            // on an older version; the flags those callbacks set are read just below.
            db = this.getReadableDatabase();
 
            // Closed before the copy so no open connection holds the file while copyDatabase
            // overwrites it.
            if (db != null)
                db.close();
           
          //La ruta de la BBDD para saber si ya esta creada
            DATABASE_FILE=context.getDatabasePath( DATABASE_NAME);
            // Only a freshly created or upgraded database is replaced by the asset copy; an
            // existing database at the current version is left untouched.
            if (mInvalidDatabaseFile) {
                copyDatabase();
            }
            if (mIsUpgraded) {
                doUpgrade();
            }
        } catch (SQLiteException e) {
        } finally {
            // si db no es null y sigue abierta, cerrar.
            if (db != null && db.isOpen())
                db.close();
        }
    }
    
    
    //Algoritmo para actualizar la BBDD en futuros cambios
    private void doUpgrade() {
    }
    	
    
    //Funcion principal para crear la BBDD
    @Override
    public void onCreate(SQLiteDatabase sqLiteDB) {
        // creating required tables
    	mInvalidDatabaseFile=true;
        // onCreate builds only the users table; the route tables named above come from the asset
        // file that the constructor copies over this one.
        sqLiteDB.execSQL(CREATE_LOGIN_TABLE);
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDB, int oldVersion, int newVersion) {
        // on upgrade drop older tables
    	mInvalidDatabaseFile=true;
        mIsUpgraded=true;
        // Clears and rebuilds only the users table; the other tables are replaced when the
        // constructor copies the asset file.
        Log.e(LOG, "ruta");
        
        sqLiteDB.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
        // create new tables
        onCreate(sqLiteDB);
    }
        
    /*******************************************************************************/
    /*******************************************************************************/
    //GESTION DE RUTAS
    //****************
    
    //Insertar nueva ruta en la BBDD
    public long insertaRuta(Ruta ruta) {
		// The ruta table is not created in onCreate, so this insert depends on the copied asset
		// database having it. The returned value is the new row id, or -1 if SQLite rejects the
		// row.
		SQLiteDatabase db = this.getWritableDatabase();
		
     	ContentValues valRuta = new ContentValues();
     	valRuta.put(KEY_NOMBRE, ruta.getNombre());  
     	valRuta.put(KEY_ID ,ruta.getId());
     	valRuta.put(KEY_ORDEN ,ruta.getOrden());
     	valRuta.put(KEY_OBS_ES, ruta.getInformacionComplementaria());
     	valRuta.put(KEY_GEOLAT, ruta.getPosicionIni().latitude); 
		valRuta.put(KEY_GEOLON, ruta.getPosicionIni().longitude);
		valRuta.put(KEY_DIST, ruta.getDistancia());
		valRuta.put(KEY_TRACK, ruta.getTrack());
		// The integer values from Mide are stored in the columns ending in _id.
		valRuta.put(KEY_MIDE_DESP_ID, ruta.getDatosMide().getDespValor());
		valRuta.put(KEY_MIDE_ESF_ID, ruta.getDatosMide().getEsfValor());
		valRuta.put(KEY_MIDE_ITIN_ID, ruta.getDatosMide().getItinValor());
		valRuta.put(KEY_MIDE_MEDIO_ID, ruta.getDatosMide().getMedioValor());
		return db.insert(TABLA_RUTA, null, valRuta);
	}
    
    /*******************************************************************************/
    /*******************************************************************************/
    
    public synchronized void onOpen(SQLiteDatabase db) {
        // Every helper open increments the counter, so each getReadableDatabase or
        // getWritableDatabase call that opens a connection pairs with one call to close.
        super.onOpen(db);
        mOpenConnections++;
        // Foreign key enforcement is turned on only for writable connections.
        if(!db.isReadOnly()) {
        db.execSQL("PRAGMA foreign_keys=ON;");}
    }
    

    public synchronized void close() {
        // Each close lowers the count that onOpen raised; the login methods' db.close() calls
        // don't come here. A close with no matching open can push it below zero, and then it
        // never reaches zero again.
        mOpenConnections--;
        if (mOpenConnections == 0)
            super.close();
    }
  //Copia la BBDD desde Asset a Data
    private void copyDatabase() {
        InputStream in = null;
        OutputStream out = null;
        // Reads the asset whose file name equals DATABASE_NAME.
        AssetManager mg = mContext.getResources().getAssets();
        try {
            in = mg.open(DATABASE_NAME);
            out = new FileOutputStream(DATABASE_FILE);

            byte[] buffer = new byte[1024];
            int length = -1;
            // Copies in 1024-byte chunks until read returns -1; for example, a 3000-byte asset is
            // written as 1024, 1024 and 952 bytes.
            while ((length = in.read(buffer)) != -1)
                out.write(buffer, 0, length);

        } catch (IOException e) {
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                }
            if (out != null)
                try {
                    out.close();
                } catch (IOException e) {
                }
        }
        // Runs after both streams are closed, so the version is written to the finished file.
        setDatabaseVersion();
        mInvalidDatabaseFile=false;
    }
    
	/**
	 * Forces to change the database version to desired value.
	 */
    private void setDatabaseVersion() {
        SQLiteDatabase db = null;
        try {
            // Opens the file directly rather than through the helper, so onCreate, onUpgrade,
            // onOpen and the connection counter are not involved.
            db = SQLiteDatabase.openDatabase(DATABASE_FILE.getAbsolutePath(),
                    null, SQLiteDatabase.OPEN_READWRITE);
            // SQLiteOpenHelper compares user_version with DATABASE_VERSION. Writing it here keeps
            // the copied file from being treated as new on the next open, so onCreate does not run
            // again.
            db.execSQL("PRAGMA user_version = " + DATABASE_VERSION);
        } catch (SQLiteException e) {
        } finally {
            if (db != null && db.isOpen())
                db.close();
        }
    }
    

	/***************************************************************************/
	/***************************************************************************/
	/***************************************************************************
	 * 				FUNCIONES DE APOYO                                         *
	 ***************************************************************************/
	/***************************************************************************/
	/***************************************************************************/
    //Obtener un solo Elemento
    public Cursor getElement(String table, String[] colns, String keyColumn, int id) {
		Cursor mCursor = null;
		SQLiteDatabase _db = this.getWritableDatabase();
		// The condition is built from keyColumn and an int id. Distinct rows only.
		mCursor = _db.query(true, table, colns, keyColumn + "=" + id, null,
				null, null, null, null);
		// Returns null when no row matches. Otherwise the cursor is positioned on its first row,
		// and the caller must close it.
		if (mCursor.getCount() == 0 || !mCursor.moveToFirst()) {
			mCursor.close();
			mCursor = null;
		}
		return mCursor;
	}
    
	//Obtener listado de elementos
	public Cursor getElements(String table, String[] colns) {
		Cursor mCursor = null;
		SQLiteDatabase _db = this.getWritableDatabase();
		// Reads every distinct row of the table; no selection, grouping or ordering is applied.
		mCursor = _db.query(true, table, colns, null, null, null, null, null,
				null);
		if (mCursor.getCount() == 0 || !mCursor.moveToFirst()) {
			mCursor.close();
			mCursor = null;
		}
		return mCursor;
	}

	public Cursor getElementsById(String table, String[] colns, String keyColumn,int id) {
		Cursor mCursor = null;
		SQLiteDatabase _db = this.getWritableDatabase();
		// Same query and null-on-empty rule as getElement, but the returned cursor may hold
		// several matching rows.
		mCursor = _db.query(true, table, colns, keyColumn + "=" + id, null, null, null, null,
				null);
		if (mCursor.getCount() == 0 || !mCursor.moveToFirst()) {
			mCursor.close();
			mCursor = null;
		}
		return mCursor;
	}

    /*
     * Funciones de LOGIN
     */
    
    /**
     * Storing user details in database
     * */
    public void addUser(String name, String email,  String uid,
            String created_at) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        // The id is left out, so SQLite assigns it as the INTEGER PRIMARY KEY. The email column is
        // UNIQUE, so a repeated email makes the insert fail and no row is added.
        values.put("name", name); 
        values.put(KEY_EMAIL, email); 
        values.put("uid", uid);
        values.put("created_at", created_at);
        // Inserting Row
        db.insert(TABLE_LOGIN, null, values);
        db.close(); // Closing database connection
    }
 
    /**
     * Getting user data from database
     * */
    public User getUserDetails() {
        User user = null;
        String selectQuery = "SELECT  * FROM " + TABLE_LOGIN;
 
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        if (cursor != null && cursor.moveToFirst()) {
            // Indexes follow the column order of CREATE_LOGIN_TABLE: 0 is id, which is skipped,
            // then name, email, uid and created_at. Only the first row is read.
            String name=cursor.getString(1);
            String email = cursor.getString(2);
            String uid = cursor.getString(3);
            String created_at = cursor.getString(4);

            // user stays null when the table is empty.
            user = new User(name,email,uid,created_at);
        }
        cursor.close();
        db.close();
        
        // return user
        return user;
    }
 
    
    /**
     * Getting user login status
     * returns the number of rows in the table
     * */
    public int  getCountUsers() {
        // Counts rows by fetching all of them and reading the cursor count.
        String countQuery = "SELECT  * FROM " + TABLE_LOGIN;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // return row count
        int rowCount = cursor.getCount();
        db.close();
        cursor.close();
         
        return rowCount;
    }
    
 
    /**
     * Deletes all rows of the users table
     * */
    public void resetUsers() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_LOGIN, null, null);
        db.close();
    }
 
}
