package es.ralnovio.gr247;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.metaio.sdk.ARViewActivity;
import com.metaio.sdk.MetaioDebug;
import com.metaio.sdk.jni.EVISUAL_SEARCH_STATE;
import com.metaio.sdk.jni.IGeometry;
import com.metaio.sdk.jni.IMetaioSDKCallback;
import com.metaio.sdk.jni.IRadar;
import com.metaio.sdk.jni.IVisualSearchCallback;
import com.metaio.sdk.jni.LLACoordinate;
import com.metaio.sdk.jni.VisualSearchResponseVector;
import com.metaio.tools.io.AssetsManager;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.model.POI;
import es.ralnovio.gr247.utils.Params;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Augmented reality view that places billboards for the nearest POIs at their GPS positions and
 * adds them to a radar. Touching a billboard shows its details.
 */
public class RealidadAumentadaActivity extends ARViewActivity {

	MetaioSDKCallbackHandler mSDKCallback;
	VisualSearchCallbackHandler mVisualSearchCallback;
	ArrayList<IGeometry> geometrias = new ArrayList<IGeometry>();
	IRadar mRadar;
	ArrayList<POI> pois = new ArrayList<POI>();
	LocationManager locationManager;
	Context context = null;
	Location locActual;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		mSDKCallback = new MetaioSDKCallbackHandler();
      
		// Register visual search callback to receive visual search callbacks
		mVisualSearchCallback = new VisualSearchCallbackHandler();
		metaioSDK.registerVisualSearchCallback(mVisualSearchCallback);
		// With GPS tracking, the geometries are placed by LLA coordinates set in loadContents.
		metaioSDK.setTrackingConfiguration("GPS");

        
		// Cargo y tengo los datos de todos los pois, lo guardo para no cargarlos siempre a la hora de cargar los POIs
		this.context = getApplicationContext();		
		// Loaded once here. The sort below and loadContents both work on this list.
		cargarPOIs(this.context);
			    
		// Obtiene la ubicacion actual
		locationManager = (LocationManager) 
				this.getSystemService(Context.LOCATION_SERVICE);

		 // Usa el proveedor GPS si esta activo; si no, el proveedor NETWORK
		List<String> matchingProviders = locationManager.getProviders(true);
		// Uses the last known fix only, so locActual can be null even with a provider enabled.
		if(matchingProviders.contains(
				LocationManager.GPS_PROVIDER))
			locActual = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		else
			locActual = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);		
	 
		if (locActual == null){
			// Fallback with no fix: latitude and longitude default to 0, so distances and ordering
			// are measured from that point.
			locActual = new Location("Manual");
		}
				
		// Sorts nearest first, so the first POIS_A_MOSTRAR entries are the closest. The difference
		// is truncated to int, so POIs less than one unit apart compare as equal.
		Collections.sort(pois, new Comparator<POI>() {
		        @Override
		        public int compare(POI lhs, POI rhs) {
		        	LatLng destLocLatLng = new LatLng(locActual.getLatitude(), locActual.getLongitude());
		        	return (int)(lhs.distancia(destLocLatLng) - rhs.distancia(destLocLatLng));
		        }
		    });

		Intent intent = getIntent ();
		if (intent != null) {
			// Utilizamos el parent para saber si debe animar de derecha a izquierda o viceversa
			int parent = -1;
			  // Recupera los datos del Intent
			parent = intent.getIntExtra("parent", -1);
			  
			// parent 2 slides in from the left. Any other value, including a missing extra, slides
			// from the right.
			switch (parent) {
			case 2:
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			default:
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// The callbacks wrap native objects. delete() releases them, and nulling stops any further
		// use.
		super.onDestroy();

		// Break circular reference of Java objects
		mSDKCallback.delete();
		mSDKCallback = null;
        
		mVisualSearchCallback.delete();
		mVisualSearchCallback = null;
	}
   
	@Override
	protected int getGUILayout()
	{
		return R.layout.activity_realidad_aumentada;
	}

	/**
	 * Cierra la pantalla de realidad aumentada
	 */
	public void onButtonClick(View v)
	{
		finish();
	}
   
	@Override
	protected void loadContents() 
	{
		// Any exception stops the rest of the loading and is logged. A failure inside the loop
		// leaves the radar uncreated and the remaining POIs without billboards.
		try
		{
			// phone GPS is used to position objects, so set corresponding limits
			// rendering is limit to POIs between 300 and 400 meters
			int near = 300;  
			int far = 400;

			metaioSDK.setLLAObjectRenderingLimits(near, far);

			// load billboard image
			String filepath = AssetsManager.getAssetPath("arel/POI_bg.png");
			
			
			// Without the background asset, no billboards are made, but the radar is still created
			// with no objects.
			if (filepath != null)
			{
				// At most Params.POIS_A_MOSTRAR billboards are created, taken from the front of
				// the sorted list.
				LatLng locActualLatLng = new LatLng(locActual.getLatitude(), locActual.getLongitude());
				
				// create billboard geometries for each POI
				for (int i = 0; i < Params.POIS_A_MOSTRAR && i < pois.size(); i++)
				{
					// create geometry using billboard texture
					IGeometry geometria = metaioSDK.createGeometryFromImage(creaCartelito(pois.get(i).getNombre()), true);
					// A POI whose texture could not be saved gets no billboard.
					if (geometria == null)
						continue;
					
					// set the same LLA position as the google map marker
					geometria.setTranslationLLA(new LLACoordinate(pois.get(i).getPosicion().latitude, pois.get(i).getPosicion().longitude, 0,0));
					
					// set the geometry title
					
					String detalles = pois.get(i).getNombre();
					
					// Truncates to tens, then divides by 100 to show kilometres with two decimals,
					// e.g. 12345 becomes 1234, then 12.34 Km.
					double distInKm = (int)(pois.get(i).distancia(locActualLatLng)/10);
					distInKm = distInKm/100;
					detalles = detalles  + "  \n   Distancia: " + distInKm + " Km.";
					
					// Observations are appended only when non-empty and not exactly the word
					// "Observaciones".
					if(pois.get(i).getObservaciones().length() > 0 && pois.get(i).getObservaciones().compareTo("Observaciones") != 0)
						detalles = detalles + "\n   Observaciones: " + pois.get(i).getObservaciones();
							
					// This name is the text shown by onGeometryTouched.
					geometria.setName(detalles);

					
					// guardamos el geometry para colocarlo en la brujula o radar
					geometrias.add(geometria);
				}
				
			}
			
			// initialize radar
			mRadar = metaioSDK.createRadar();
			mRadar.setBackgroundTexture(AssetsManager.getAssetPath("arel/radar.png"));
			
			mRadar.setObjectsDefaultTexture(AssetsManager.getAssetPath("arel/yellow.png"));
			mRadar.setRelativeToScreen(IGeometry.ANCHOR_TL);
              
			for(int i=0; i<geometrias.size(); i++)
			{
				mRadar.add(geometrias.get(i));
			}
              
			
		}
		catch (Exception e) 
		{
			// Los errores al cargar los contenidos se registran
			MetaioDebug.log(Log.ERROR, "Error loading contents: " + e.getMessage());
		}
	}
   
	private void cargarPOIs(Context context) {
		DatabaseAdapter databaseAdapter;

		databaseAdapter = new DatabaseAdapter(context);
		databaseAdapter.open();

		pois = databaseAdapter.recuperaListadoPOIs();

		databaseAdapter.close();
	}
   
	@Override
	protected void onGeometryTouched(IGeometry geometry)
	{
		// Shows the name assembled in loadContents, including distance and observations.
		Toast.makeText(this.context, geometry.getName(), Toast.LENGTH_LONG).show();
	}
    
	@Override
	protected IMetaioSDKCallback getMetaioSDKCallbackHandler()
	{ 
		return mSDKCallback;
	}
    
	/**
	 * Declares no overrides, so every SDK event gets the base class behaviour.
	 */
	final class MetaioSDKCallbackHandler extends IMetaioSDKCallback 
	{
	
	}
   
	final class VisualSearchCallbackHandler extends IVisualSearchCallback
	{

		@Override
		public void onVisualSearchResult(VisualSearchResponseVector response, int errorCode)
		{
			if (errorCode == 0)
			{
				MetaioDebug.log("Visual search is successful");
			}
		}
      
		@Override
		public void onVisualSearchStatusChanged(EVISUAL_SEARCH_STATE state)
		{
			MetaioDebug.log("The current visual search state is: " + state);
		}
	}
	
	/**
	 * Draws the title on a copy of the background image and saves it as a PNG in the cache
	 * directory, named after the title. Returns that path, or null if any step fails.
	 */
	private String creaCartelito (String tituloCartelito){
		
        String texturepath = null;
		 
        try {
        	// A path separator in the title is replaced, so the file stays in the cache directory.
        	texturepath = getCacheDir() + "/"
                             + tituloCartelito.replace('/', '_') + ".png";
 
		Paint mPaint;
		
		mPaint = new Paint();
		String filepath = AssetsManager.getAssetPath("arel/POI_bg.png");

		
		Bitmap mBackgroundImage = BitmapFactory.decodeFile(filepath);

		// Decoded bitmaps can be immutable, and Canvas needs a mutable one, so a mutable ARGB_8888
		// copy is drawn on.
		Bitmap billboard = mBackgroundImage.copy( Bitmap.Config.ARGB_8888 , true);

		final Canvas c = new Canvas(billboard);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(24);
		mPaint.setTypeface(Typeface.DEFAULT);
		
		float x=30;

		  // x is the location in pixel where the text should be printed
		  // y determines the height where the text is written to
		// coloco el nombre del POI
		  float y=40;
		  

		  String n = tituloCartelito; 		  
		  
		  // The length check runs before trim, so a title of only spaces becomes empty and draws
		  // nothing.
		  if(n.length() > 0){
			    n = n.trim();
			    // The first line holds as much text as fits in 160 px. The second line sits 20 px
			    // lower. If the text still does not fit, it is cut to 140 px to leave room for
			    // "...". Anything beyond two lines is dropped.
			    int numchars = mPaint.breakText(n, true, 160, null);
			    c.drawText(n.substring(0, numchars), x, y, mPaint);
	
			    // slice the rest of the string
			    if (numchars < n.length()) {
			        n = n.substring(numchars);
			        y += 20;
			        numchars = mPaint.breakText(n, true, 160, null);
			        if (numchars < n.length()){
			            numchars = mPaint.breakText(n, true, 140, null);
			            c.drawText(n.substring(0, numchars)+"...", x, y, mPaint);
			        } else {
			            c.drawText(n.substring(0, numchars), x, y, mPaint);
			        }
			    }
		  }
		  
		
          
		try {
			FileOutputStream out = new FileOutputStream(texturepath);
			// PNG is lossless, so the quality value 90 has no effect.
			billboard.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
			MetaioDebug.log("Texture file is saved to " + texturepath);
		} catch (Exception e) {
			MetaioDebug.log("Failed to save texture file");
			e.printStackTrace();
			// recicla el bitmap
			billboard.recycle();
			// Once the bitmap is recycled it cannot be used, and null tells the caller no texture
			// exists.
			texturepath = null;
		}

        
        } catch (Exception e) {
			MetaioDebug.log("Error creating billboard texture: " + e.getMessage());
			MetaioDebug.printStackTrace(Log.DEBUG, e);
			texturepath = null;
		}		

        return texturepath;
        
	}

}
