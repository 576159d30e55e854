/*
 * Main menu built on an ExpandableListView: prepareListData fills seven headers and, for the first
 * two, their child labels, and the adapter and both listeners read those same lists. Expanding a
 * header collapses every other one and, for each of the five headers with no children, immediately
 * launches that header's screen. Tapping a child routes by its label to RutasMenuActivity or
 * MenuCompuestoActivity with an option number, or to ContenidoActivity with the label itself. Most
 * navigation finishes this activity, and an incoming "MenuAExpandir" index reopens a group through
 * the same expand listener.
 */
package es.ralnovio.gr247;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import es.ralnovio.gr247.utils.MyApp;
import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.activityutils.AssetsExtracter;
import es.ralnovio.gr247.utils.adapters.ExpandableListMenuPrincipalAdapter;
import es.ralnovio.gr247.utils.gcm.GcmUtils;
import es.ralnovio.gr247.utils.gps.GPSService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuInicioActivity extends Activity{
	
	private ExpandableListMenuPrincipalAdapter listAdapter;
	private ExpandableListView expListView;
	/**
	 * Header labels in group order; a group position is an index into this list.
	 */
	private List<String> listDataHeader;
    /**
     * Maps a header label to its child labels; only the first two headers have entries, so get()
     * returns null for the rest.
     */
    private HashMap<String, List<String>> listDataChild;
    
    //Contexto
 	private Context context;
 	
 	private AssetsExtracter mTaskRealidadAumentada;
 	
 	/**
 	 * Index of the group to open on start, or Params.KEY_NO_EXPANDIR for none; read from the
 	 * launching Intent.
 	 */
 	private int grupoAbierto = Params.KEY_NO_EXPANDIR;
 	
 	/**
 	 * The cast requires MyApp to be the application class declared for the app, otherwise it
 	 * throws ClassCastException.
 	 */
 	private MyApp myApp;

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_inicio);
		//Obtenemos la clase global de la aplicación
		myApp = (MyApp)getApplicationContext();
		
		//Obtenemos el contexto de la aplicación
		context = this.getApplicationContext();		
		
		
		expListView = (ExpandableListView) findViewById(R.id.lvExp);
		
		 // preparing list data
        prepareListData();
 
        // The adapter needs both collections already filled, hence prepareListData runs first.
        listAdapter = new ExpandableListMenuPrincipalAdapter(this, listDataHeader, listDataChild);
 
        // setting list adapter
        expListView.setAdapter(listAdapter);
        
        // Listeners are attached before the expandGroup call below, so a requested group goes
        // through onGroupExpand just like a user tap.
        preparaListener();
	
        //Ver si hay que abrir alguno de los grupos 
        grupoAbierto = getIntent().getIntExtra("MenuAExpandir",Params.KEY_NO_EXPANDIR);
        
        if(grupoAbierto!=Params.KEY_NO_EXPANDIR){
        	// Expanding here fires onGroupExpand: for the two headers with children nothing is
        	// launched, but the index of a childless header, e.g. 2 for "Mapa GR247", would open
        	// that screen at once and finish this menu.
        	expListView.expandGroup(grupoAbierto);
        }
        
        //GCM Part
    	GcmUtils auxiliar = new GcmUtils(context,this);
    	//Comprobación de que el dispositivo tiene la versión correcta de Google Play Services
    	auxiliar.comprobarPlayServicesAPK();
    
        //Animación de transición.
		Intent intent = getIntent();
		if(intent != null){
			int parent = intent.getIntExtra("parent", -1);
			// Same rule as the other screens: 2 slides from the left, anything else, including an
			// absent extra (-1), from the right.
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
	
	private void preparaListener(){
		preparaListenerOnGroupExpand();
		preparaListenerOnChildExpand();
		
	}
	
	private void preparaListenerOnChildExpand(){
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
					chooseOption(groupPosition, childPosition); 
					// Navigation has already started in chooseOption by the time this returns.
					return false;
				}
			});	
	}
	
	/**
	 * Child routing by label: "Etapas", "Variantes" and "Derivaciones" open RutasMenuActivity with
	 * option 1, 2 and 3; "Disfruta el sendero" and "Paisajes" open MenuCompuestoActivity with 1
	 * and 2, matching that screen's two label sets; any other child, e.g. "Sistema MIDE", opens
	 * ContenidoActivity with the label under itemSeleccionadoMenuContenido. The branches are
	 * exclusive, so exactly one activity starts before this menu finishes.
	 */
	protected void chooseOption(int groupPosition, int childPosition) {
		  if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition)=="Etapas"){
			   Intent i = new Intent(this.getApplicationContext(), RutasMenuActivity.class);
			   Bundle bundle = new Bundle();
			   bundle.putInt("OpcionSeleccionada", 1);
			   //Animación de transición.
			   i.putExtra("parent", 2);
			   // putExtras merges the bundle into the extras that already hold parent, so both
			   // values arrive.
			   i.putExtras(bundle);
			   startActivity(i);
			   finish();
		   }
		  else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition)=="Variantes"){
			   Intent i = new Intent(this.getApplicationContext(), RutasMenuActivity.class);
			   Bundle bundle = new Bundle();
			   bundle.putInt("OpcionSeleccionada", 2);
			   //Animación de transición.
			   i.putExtra("parent", 2);
			   i.putExtras(bundle);
			   startActivity(i);
			   finish();
		   }
		  else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition)=="Derivaciones"){
			   Intent i = new Intent(this.getApplicationContext(), RutasMenuActivity.class);
			   Bundle bundle = new Bundle();
			   bundle.putInt("OpcionSeleccionada", 3);
			   //Animación de transición.
			   i.putExtra("parent", 2);
			   i.putExtras(bundle);
			   startActivity(i);
			   finish();
		   }
		  else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition)=="Disfruta el sendero"){
			   Intent i = new Intent(this.getApplicationContext(), MenuCompuestoActivity.class);
			   Bundle bundle = new Bundle();
			   bundle.putInt("OpcionSeleccionada", 1);
			   //Animación de transición.
			   i.putExtra("parent", 2);
			   i.putExtras(bundle);
			   startActivity(i);
			   finish();
		   }
		  else if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition)=="Paisajes"){
			   Intent i = new Intent(this.getApplicationContext(), MenuCompuestoActivity.class);
			   Bundle bundle = new Bundle();
			   bundle.putInt("OpcionSeleccionada", 2);
			   //Animación de transición.
			   i.putExtra("parent", 2);
			   i.putExtras(bundle);
			   startActivity(i);
			   finish();
		   }
		  else{
			   Intent i = new Intent(this.getApplicationContext(), ContenidoActivity.class);
			   Bundle bundle = new Bundle();
			   // This path passes only the label; no OpcionSeleccionada is sent to
			   // ContenidoActivity.
			   bundle.putString("itemSeleccionadoMenuContenido", listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition));
			   //Animación de transición.
			   i.putExtra("parent", 2);
			   i.putExtras(bundle);
			   startActivity(i);
			   finish();
		  }
		  Log.d("MenuInicioActivity", "Recolecto la basura");
		  // Only a hint to the runtime; a collection may not happen.
		  System.gc();
	}

	private void preparaListenerOnGroupExpand(){
		//Al abrir un grupo se cierran los demás
		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
	 
				// Collapsing every other index keeps at most one group open at a time.
				for(int i=0; i < listDataHeader.size(); i++){
					if (i != groupPosition){
						expListView.collapseGroup(i);
					}
				}
				// Runs on every expansion; headers that have children match no case here and only
				// expand.
				chooseOptionGrupoSinChild(listDataHeader.get(groupPosition));
			}
			
		});
	}
	
	/**
	 * The checks are separate ifs, but the header labels are distinct, so at most one runs:
	 * "Directorio de Servicios" opens WebActivity, "Mapa GR247" MapaActivity, "Descargas"
	 * ListaCercaDeMiActivity with opcionesDeRuta 1, "Cerca De Mi" ContenidoActivity with data_type
	 * VALOR_EL_TIEMPO, and "Notificaciones" ListaNotificacionesActivity.
	 */
	protected void chooseOptionGrupoSinChild(String cabecera) {
		if(cabecera =="Directorio de Servicios"){
			   Intent intent = new Intent(this, WebActivity.class);
			   intent.putExtra("titulo", "BOSQUES DEL SUR");
			   intent.putExtra("subtitulo", "Directorio de Servicios");
			   intent.putExtra("ruta", "mapa_general");
			   intent.putExtra("parent", 2);
			   startActivity(intent);
			   finish();
		   }
	   if(cabecera =="Mapa GR247"){
		   Intent intent = new Intent(this, MapaActivity.class);
    	   intent.putExtra("titulo", "BOSQUES DEL SUR");
    	   intent.putExtra("subtitulo", "Sendero de Cazorla, Segura y las Villas");
    	   intent.putExtra("ruta", "mapa_general");
    	   //Animación de transición.
    	   intent.putExtra("parent", 2);
    	   startActivity(intent);
    	   finish();
		   }
	    if(cabecera == "Descargas"){
	    	Intent i = new Intent(this, ListaCercaDeMiActivity.class);
	    	i.putExtra("opcionesDeRuta", 1);
	    	i.putExtra("parent", 2);
	    	startActivity(i);  
	    	finish();
		}
	    if(cabecera == "Cerca De Mi"){
	    	Intent i = new Intent(this, ContenidoActivity.class);
	    	i.putExtra("data_type", Params.VALOR_EL_TIEMPO);
	    	//Animación de transición.
	    	i.putExtra("parent", 2);
	    	startActivity(i);  
	    	finish();
	    }
	    if(cabecera == "Notificaciones"){
	    	Intent i = new Intent(this, ListaNotificacionesActivity.class);
	    	//Animación de transición.
	    	i.putExtra("parent", 2);
	    	startActivity(i);  
	    	finish();
	    }
	}

	//prepare list data
	private void prepareListData() {
        // New collections on each call, so a repeated call replaces the data rather than appending
        // to it.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
 
        // Adding header data
        listDataHeader.add("GR247 y el parque natural");
        // Header text is also the key that chooseOptionGrupoSinChild and listDataChild match on,
        // so renaming a header here needs the same change there.
        listDataHeader.add("Etapas");
        listDataHeader.add("Mapa GR247");
        listDataHeader.add("Descargas");
        listDataHeader.add("Directorio de Servicios");
        listDataHeader.add("Cerca De Mi");
        listDataHeader.add("Notificaciones");
     
        // Adding child data
        List<String> lgr247 = new ArrayList<String>();

        lgr247.add("El sendero");
        lgr247.add("Disfruta el sendero");
        lgr247.add("Paisajes");
        lgr247.add("Sistema MIDE");
        lgr247.add("El parque natural");  
        lgr247.add("Lo mejor del parque");
        lgr247.add("El agua");
        lgr247.add("Geología");
        lgr247.add("Una flora única");
        lgr247.add("Paraíso de las setas del sur");
        lgr247.add("Fauna abundante y original");
        
        List<String> letapas = new ArrayList<String>();
        
        // Same text as header 1 but handled separately: as a header it only expands, as a child it
        // opens RutasMenuActivity with option 1.
        letapas.add("Etapas");
        letapas.add("Variantes");
        letapas.add("Derivaciones");
        // Children are keyed by header text, not by index, so header labels must stay unique.
        listDataChild.put(listDataHeader.get(0), lgr247);
        listDataChild.put(listDataHeader.get(1), letapas);
        
        
        //0 Gr247 y el parque
        //1 Etapas
        //2 Mapa
        //3 Descargas
        //4 Directorio de servicios
        //5 Cerca De Mi
        //6 Notificaciones
        
	}
	
	/**
	 * Sends parent 1 rather than the 2 used elsewhere here, plus destination 2, to
	 * GPSProviderActivity.
	 */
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
		// Login opens only when GPSService is not running; either way this menu finishes.
		if (!GPSService.isServiceRunning( (ActivityManager) getSystemService(ACTIVITY_SERVICE)))	{
			//Si NO esta corriendo el servicio, llamamos a LoginActivity
			Intent intent = new Intent(this, LoginActivity.class);
			//Animación de transición.
			intent.putExtra("parent", 2);
			this.startActivity(intent);
		}
		finish();	
	}
	
    @Override
    public void onBackPressed() {
         // super.onBackPressed() finishes the activity first; the toast afterwards is built on the
         // application context stored in context.
         super.onBackPressed();
         if (GPSService.isServiceRunning( (ActivityManager) getSystemService(ACTIVITY_SERVICE))){
        	 Toast.makeText(context, getResources().getString(R.string.activity_started), Toast.LENGTH_LONG).show();
         }
    }
    
    public void mostrarNoticias(View view){
    	Intent i = new Intent(this.getApplicationContext(), ListNewsActivity.class);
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
	
}
