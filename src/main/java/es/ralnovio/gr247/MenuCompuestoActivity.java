/*
 * Second-level list screen: the integer extra "OpcionSeleccionada" picks one of two fixed label
 * sets, which are shown through ListNivelDosAdapter, and tapping a label opens ContenidoActivity
 * with that label as the content key and the same option number alongside. The action bar's Up and
 * the back key both rebuild MenuInicioActivity with its GR247 group marked for expansion. Each
 * toolbar handler launches its own screen and finishes this one.
 */
package es.ralnovio.gr247;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.activityutils.ActivityUtils;
import es.ralnovio.gr247.utils.activityutils.AssetsExtracter;
import es.ralnovio.gr247.utils.adapters.ListNivelDosAdapter;
import es.ralnovio.gr247.utils.gps.GPSService;

import java.util.Vector;

/**
 * clase que define los menus de segundo nivel
 * cuyas entradas abren un contenido
 *
 */
public class MenuCompuestoActivity  extends ListActivity {
	
	/**
	 * Labels in display order; a list position is used directly as an index here, so the adapter
	 * and onListItemClick must share this one vector.
	 */
	private Vector<String> textoMenu;
	
	/**
	 * 1 selects the trail entries, 2 the landscape entries; kept so it can be forwarded with each
	 * item tap.
	 */
	private int idOpcion;
	
	private AssetsExtracter mTaskRealidadAumentada;
	
	private Activity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 	{
		// Set up the window layout
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_compuesto);
		activity =this;
		
		textoMenu	=	new Vector<String>();	
		// Requires the launching Intent to carry an extras bundle; a missing key gives 0, which
		// fills no entries and leaves the list empty.
		idOpcion	=	getIntent().getExtras().getInt("OpcionSeleccionada",0);
		rellenaTextoMenu(idOpcion);
		
		setContentView(R.layout.activity_menu_compuesto);
		setListAdapter(new ListNivelDosAdapter(this, textoMenu));
		ActivityUtils.visitaLaWebListener (getApplicationContext(), activity);
		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		//Animación de transición.
		Intent intent = getIntent();
		if(intent != null){
			int parent = intent.getIntExtra("parent", -1);
			// A parent of 2, which MenuInicioActivity sends, slides in from the left; any other
			// value, including -1 when the extra is absent, slides in from the right.
			switch(parent){
				case 2:
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					break;
				default:
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					break;
			}
		}
		
	}
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 	{
	   super.onListItemClick(l, v, position, id);

	   Intent i = new Intent(getApplicationContext(), ContenidoActivity.class);
	   Bundle bundle = new Bundle();
	   // position indexes textoMenu directly, so tapping the third row with idOpcion 1 sends
	   // "Donde pernoctar".
	   bundle.putString("itemSeleccionadoMenuContenido", textoMenu.get(position));
	  
	   i.putExtras(bundle);
	   i.putExtra("OpcionSeleccionada", idOpcion);
	   //Animación de transición.
	   i.putExtra("parent", Params.KEY_MAIN_MENU_COMPUESTO_ACTIVITY);

	   startActivity(i);
	   // This screen leaves the back stack, so coming back to it needs a fresh launch carrying
	   // OpcionSeleccionada.
	   finish();
	   Log.d("MenuCompuestoActivity", "Recolecto la basura");
	   // Only a hint to the runtime; a collection may not happen.
	   System.gc();
	}
	
	/**
	 * Worked cases: 1 adds seven trail labels, 2 adds four landscape labels, and any other value
	 * adds nothing and sets no subtitle. It appends to textoMenu, so it must run once, after the
	 * vector is created.
	 */
	private void rellenaTextoMenu(int idOpcion){
		if(idOpcion==1){ 
			rellenaTextoMenuSendero();
		}
		else if(idOpcion==2){
			rellenaTextoMenuPaisajes();
		}
	}
	
	private void rellenaTextoMenuSendero(){
		textoMenu.add("Disfruta el sendero");
		textoMenu.add("Cuando recorrerlo");
		textoMenu.add("Donde pernoctar");
		textoMenu.add("Agua y comida");
		textoMenu.add("La señalización y la guía");
		textoMenu.add("Ante todo, seguridad");
		textoMenu.add("Accesibilidad para personas con movilidad reducida");
		
		getActionBar().setSubtitle("Disfruta el sendero");
	}
	
	private void rellenaTextoMenuPaisajes(){
		textoMenu.add("Paisajes");
		textoMenu.add("Arquitecturas naturales");
		textoMenu.add("El paisaje vegetal");
		textoMenu.add("La huella humana");
		getActionBar().setSubtitle("Paisajes");
	}
	
	/********************************MENU SUPERIOR*********************************/

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result = true;
		switch (item.getItemId()) {
	        // Up starts MenuInicioActivity with "MenuAExpandir" set so its GR247 group opens,
	        // finishes this screen, and reports the item as handled.
	        case android.R.id.home:
	   		   	Intent i = new Intent(this, MenuInicioActivity.class);
	   		   	i.putExtra("MenuAExpandir",Params.KEY_EXPANDIR_GR247);
	   		   	startActivity(i); 
	   		   	finish();
	   		   	break;
	        default:
	            result = super.onOptionsItemSelected(item);
	            break;
	    }
	    
	    return result;
	}
	
	/***************DIFERENTES FUNCIONES QUE USARA EL BOTON SUPERIOR************************/
	public void mostrarCercaDeMi(View view){
		   Intent i = new Intent(this, GPSProviderActivity.class);
			//Animación de transición.
		   i.putExtra("parent", 1);
		   i.putExtra("destination", 2);
		   startActivity(i);  
		   finish();
		}
		
		public void mostrarMapa(View view) {
			Intent intent = new Intent(this, MapaActivity.class);
			intent.putExtra("titulo", "BOSQUES DEL SUR");
			intent.putExtra("subtitulo", "Sendero de Cazorla, Segura y las Villas");
			intent.putExtra("ruta", "mapa_general");
			//Animación de transición.
			intent.putExtra("parent", 2);
			startActivity(intent);
			finish();
		}
		
		public void mostrarIniciarRuta(View view) {
			// When the GPS service is already running no screen is launched, yet this one still
			// finishes.
			if (!GPSService.isServiceRunning( (ActivityManager) getSystemService(ACTIVITY_SERVICE)))	{
				//Si NO esta corriendo el servicio, llamamos a LoginActivity
				Intent intent = new Intent(this, LoginActivity.class);
				//Animación de transición.
				intent.putExtra("parent", 2);
				this.startActivity(intent);
			}
			finish();	
		}
		
		public void mostrarNoticias(View view){
			Intent i = new Intent(this, ListNewsActivity.class);
			i.putExtra("rss_page", Params.KEY_NEWS_PAGE);
			// Passes the integer resource id of selectedOption, not its text.
			i.putExtra("data_type", R.string.selectedOption);
			//Animación de transición.
			i.putExtra("parent", 2);
			startActivity(i);
			finish();
		}
		
		public void mostrarRealidadAumentada(View view) {
			mTaskRealidadAumentada = new AssetsExtracter(this);
			// A new AssetsExtracter is created on every tap; the field keeps only the latest one.
			mTaskRealidadAumentada.execute(0);
		}
		
		/************************************************************************************/
		
		@Override
	    public void onBackPressed() {
	    	// Back does the same as Up instead of popping the stack, reopening the main menu with
	    	// the GR247 group expanded.
	    	Intent i = new Intent(this, MenuInicioActivity.class);
	    	i.putExtra("MenuAExpandir",Params.KEY_EXPANDIR_GR247);
	    	startActivity(i);
	    	finish();
	    }
	
}
