/*
 * Shows one content entry in a WebView. Normally the entry's HTML text comes from the database
 * through Contenido, and clickleerMas swaps it for an optional "read more" text. When the
 * data_type extra equals Params.VALOR_EL_TIEMPO, it instead loads a remote page with JavaScript
 * enabled. onCreate fills titulo, subtitulo and pagina, which setupActionBar and getDefaultIntent
 * later read to build the action bar and the share text. The up button and the back key return to
 * the menu chosen by the parent extra, and each footer button opens another screen and finishes
 * this one.
 */
package es.ralnovio.gr247;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import es.ralnovio.gr247.basedatos.model.Contenido;
import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.activityutils.ActivityUtils;
import es.ralnovio.gr247.utils.activityutils.AssetsExtracter;
import es.ralnovio.gr247.utils.gps.GPSService;

public class ContenidoActivity extends ActionBarActivity {

	private String titulo = null;
	private String subtitulo = "";
	/**
	 * Prefix and suffix wrapped around every HTML fragment, so the main text and the read-more
	 * text get the same colour and font.
	 */
	private String iniTextoWeb = "<html><body  style=\"color:#646464; font-family: Helvetica,Verdana,sans-serif;\">";
	private String finTextWeb = "</body></html>";
	private ShareActionProvider shareActionProvider;
	private Contenido contenido = new Contenido();
	private String pagina = "www.senderos.example/gr247";
	private int parent = -1;
	private int parentIdOpcion = -1;
	/**
	 * Copy of the data_type extra. It is compared with Params.VALOR_EL_TIEMPO to choose between
	 * database content and the weather page, both here and in back navigation.
	 */
	private int el_tiempo = -1;
	/**
	 * True while the read-more text is shown; clickleerMas flips it on each tap.
	 */
	private boolean leyendoMas = false;
	private TextView leerMas;
	

	private WebView webview;
	
	//Scroll
	private ScrollView scrollview;
	
	AssetsExtracter mTaskRealidadAumentada;


	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contenido);
		
		// Default drawable name, kept only in the weather branch, which hides the image anyway.
		String ruta = "contenido3";
		titulo = getString(R.string.title_gr247_y_el_parque);
		ActivityUtils.visitaLaWebListener(getApplicationContext(), this);
		Intent i = getIntent();
		String nombre = i.getStringExtra("itemSeleccionadoMenuContenido");
		el_tiempo = i.getIntExtra("data_type", -1);
		parentIdOpcion = i.getIntExtra("OpcionSeleccionada", -1);

		webview = (WebView) findViewById(R.id.webContenido);
        webview.setBackgroundColor(Color.TRANSPARENT);

		
		scrollview = (ScrollView) findViewById(R.id.scrollView1);  
		// Scrolls back to the top after each load, so toggling read more starts the new text at
		// its beginning. The weather branch below replaces this client, so that branch has no such
		// reset.
		webview.setWebViewClient(new WebViewClient(){
		
		    @Override
		    public void onPageFinished(WebView wView, String url) {
		        scrollview.scrollTo(0,0);
		    }
		});
		// Leer más
		leerMas = (TextView) findViewById(R.id.textoLeerMas);
		// Stays hidden unless the content has a non-empty read-more text.
		leerMas.setVisibility(View.GONE);
		leerMas.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickleerMas();

			}
		});
		
		if (el_tiempo!=Params.VALOR_EL_TIEMPO) {
			
			
			
			// Rellenar pantalla contenido
			// Recuperamos el contenido de la base de datos
			contenido.recuperarContenidoBD(nombre, getApplicationContext());
			String texto = contenido.getTexto();

			subtitulo = contenido.getNombre();
			// The first photo's name is used as a drawable name, so the content must hold at least
			// one photo or get(0) throws.
			ruta = contenido.getFotos().get(0).getNombre();
			pagina = contenido.getWeb();
			
			// The asset base URL lets relative references in the stored HTML resolve against the
			// app's assets.
			webview.loadDataWithBaseURL("file:///android_asset/", iniTextoWeb + texto + finTextWeb, "text/html", "utf-8", null);
			if (contenido.getLeerMas().length()>0)
				leerMas.setVisibility(View.VISIBLE);

		}else {
			
			pagina = "www.senderos.example/gr247";
			subtitulo = "El Tiempo";
			webview.setMinimumHeight(600);
			webview.getSettings().setJavaScriptEnabled(true);
			
		    // Replaces the scroll-reset client set earlier and reports load errors as a toast with
		    // the error description.
		    webview.setWebViewClient(new WebViewClient() {
		      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		        Toast.makeText(getApplicationContext(), description, Toast.LENGTH_SHORT).show();
		      }
		    });
		    
		    webview.loadUrl(Params.elTiempoURL);
		}
		
		ImageView imagen = (ImageView) findViewById(R.id.imagenContenido);
		// Resolves the drawable by name at runtime, so the photo name must match a drawable
		// resource in this package.
		imagen.setImageResource(getResources().getIdentifier(ruta, "drawable", getPackageName()));
		
		// Ocultamos la imagen si es el tiempo
		if (el_tiempo==Params.VALOR_EL_TIEMPO)
			imagen.setVisibility(View.GONE);

		// Efectos transcición inicio-fin actividad
		Intent intent = getIntent();
		if (intent != null) {
			parent = intent.getIntExtra("parent", -1);
			// Parent value 2 and KEY_MAIN_MENU_COMPUESTO_ACTIVITY play the left-slide pair. Any
			// other value, including the -1 default, plays the right-slide pair.
			switch (parent) {
			case 2:
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			case Params.KEY_MAIN_MENU_COMPUESTO_ACTIVITY:  
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;	
			default:
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
				break;
			}
		}

		// Runs after subtitulo is set, so the subtitle shows either the content name or "El
		// Tiempo".
		setupActionBar();

	}
	
	
	private void setupActionBar() {

	    // Makes onCreateOptionsMenu run again, so the share intent is built from the final
	    // subtitulo and pagina.
	    invalidateOptionsMenu();
		    
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		getSupportActionBar().setTitle(titulo);
		getSupportActionBar().setSubtitle(subtitulo);

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

	    getMenuInflater().inflate(R.menu.menu_zoom, menu); 

	    MenuItem item = menu.findItem(R.id.action_share);
	    shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
	    // The share intent is fixed here; toggling read more does not change it.
	    shareActionProvider.setShareIntent(getDefaultIntent());

	    return true;
	}
	
	/* Compartir */
	private Intent getDefaultIntent() {
	    
		// Joins four parts with single spaces: the query string, the subtitle, the app string and
		// the web page. For example, the weather screen shares its subtitle "El Tiempo" followed
		// by the default page.
		String texto_a_compartir = getResources().getString(R.string.compartir_consulta) 
				+ " " 
				+ subtitulo 
				+ " " 
				+ getResources().getString(R.string.aplicacion_del_gr)
				+ " "
				+ pagina;

		return ShareCompat.IntentBuilder.from(this)
				.setType("text/plain")
				.setText(texto_a_compartir)
				.getIntent();

	}
	
	public void clickleerMas() {
		
		String texto = null;
		
		// Each tap alternates the shown text and the link label between the main text and the
		// read-more text.
		if (leyendoMas) {
			texto = contenido.getTexto();
			leerMas.setText(getResources().getString(R.string.leer_mas));
			leyendoMas = false;
		}else {
			texto = contenido.getLeerMas();
			leerMas.setText(getResources().getString(R.string.leer_menos));
			leyendoMas = true;
		}
		webview.loadDataWithBaseURL("file:///android_asset/", iniTextoWeb + texto + finTextWeb, "text/html", "utf-8", null);
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean resultado = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent = null;
			// Returns to the composite menu with the stored option. Otherwise it goes to the start
			// menu, which is asked to expand the GR247 group only for database content.
			if (parent == Params.KEY_MAIN_MENU_COMPUESTO_ACTIVITY){
				intent = new Intent(this, MenuCompuestoActivity.class);
				intent.putExtra("OpcionSeleccionada", parentIdOpcion);
			}else{
				intent = new Intent(this, MenuInicioActivity.class);
				if (el_tiempo!=Params.VALOR_EL_TIEMPO)
					intent.putExtra("MenuAExpandir", Params.KEY_EXPANDIR_GR247);
				else
					intent.putExtra("MenuAExpandir", Params.KEY_NO_EXPANDIR);
			}
			startActivity(intent);
			// Finishing keeps this screen off the back stack once the menu has been started again.
			finish();
			break;
		case R.id.ZoomIn:
			webview.zoomIn();
			break;
		case R.id.ZoomOut:
			webview.zoomOut();
			break;	
		default:
			resultado = super.onOptionsItemSelected(item);
			break;
		}

		return resultado;
	}

	
	/* Pie de pantalla */
	// Botones Inferiores
	public void mostrarCercaDeMi(View view) {
		Intent intent = new Intent(this, GPSProviderActivity.class);
		// The parent and destination values are read by GPSProviderActivity.
		intent.putExtra("parent", 1);
		intent.putExtra("destination", 2);
		startActivity(intent);
		finish();
	}
	
	public void mostrarMapa(View view) {
		Intent intent = new Intent(this, MapaActivity.class);
		intent.putExtra("titulo", "BOSQUES DEL SUR");
		intent.putExtra("subtitulo", "Sendero de Cazorla, Segura y las Villas");
		intent.putExtra("ruta", "mapa_general");
		intent.putExtra("parent", 2);
		startActivity(intent);
		finish();
	}
	
	
	public void mostrarIniciarRuta(View view) {
      
	  ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	  
	  // LoginActivity opens only when GPSService is not running; this screen finishes in either
	  // case.
	  if (!GPSService.isServiceRunning(manager)) {
		  
	      Intent intent = new Intent(this, LoginActivity.class);
		  intent.putExtra("parent", 2);
		  startActivity(intent);
		  
	  }
	  
	  finish();

	}
	
	public void mostrarNoticias(View view) {
		Intent i = new Intent(this, ListNewsActivity.class);
		i.putExtra("rss_page", Params.KEY_NEWS_PAGE);
		// Passes the resource id of R.string.selectedOption as an int, not the string itself.
		i.putExtra("data_type", R.string.selectedOption);
		i.putExtra("parent", 2);
		startActivity(i);
		finish();
	}
	
	public void mostrarRealidadAumentada(View view) {
		
	  // Creates a new AssetsExtracter task for each tap.
	  mTaskRealidadAumentada = new AssetsExtracter(ContenidoActivity.this);

	  mTaskRealidadAumentada.execute(0);
	
	}



	/**
	 * Repeats the up-button navigation, so the back key and the up button reach the same screen.
	 */
	@Override
	public void onBackPressed() {

		Intent intent = null;
		if (parent == Params.KEY_MAIN_MENU_COMPUESTO_ACTIVITY){
			intent = new Intent(this, MenuCompuestoActivity.class);
			intent.putExtra("OpcionSeleccionada", parentIdOpcion);
	}else{
			intent = new Intent(this, MenuInicioActivity.class);
			if (el_tiempo!=Params.VALOR_EL_TIEMPO)
				intent.putExtra("MenuAExpandir", Params.KEY_EXPANDIR_GR247);
			else
				intent.putExtra("MenuAExpandir", Params.KEY_NO_EXPANDIR);
		}
		startActivity(intent);
		finish();

	}


}
