package es.ralnovio.gr247;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.model.RutaRealizada;
import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.adapters.AdaptadorListaPDHistorico;
import es.ralnovio.gr247.utils.gps.GPSService;

import java.util.List;

/**
 * clase que muestra la lista de rutas realizadas
 * por el usuario
 *
 */
public class PDListPastRoutesActivity extends Activity{		
	
	private Context context = null;	
	/**
	 * Stays null if the intent has no "uid" extra, and is passed to the query as it is.
	 */
	private String uid_user = null;
	
	//Contiene la lista de rutas realizadas guardadas en la base de datos.
	//Para poder mostrarla
	private List<RutaRealizada> listaRutasRealizadas = null;
	
	private ListView list;
    private AdaptadorListaPDHistorico adapter;
	

	@Override 	
	protected void onCreate(Bundle savedInstanceState) 	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdhistory_deport_list);
		
		context = this;
		
		//Cogemos el id del usuario de la anterior actividad
		Intent intent = getIntent();
		if(intent!=null){
			uid_user = intent.getStringExtra("uid");
		}
		
		list = (ListView) findViewById(R.id.listViewHistoricalRoutes);
		
		//1- Rellenar la lista ListaRutasRealizadas
		// The query result may be null or empty.
		listaRutasRealizadas = rellenarRutasRealizadas();
		
		//Comprobamos con que view hay que quedarse, con la lista o con una view avisando de que no hay ninguna
		//ruta realizada.
		LinearLayout lista_vacia = (LinearLayout) findViewById(R.id.layoutPDListaVacia);
		
		// For a null or empty result, the empty-state views stay visible and no adapter is set.
		if (listaRutasRealizadas != null && listaRutasRealizadas.size()>0){
			//La lista tiene al menos una, asi que mostramos la lista
			lista_vacia.setVisibility(View.GONE);
			//Ocultamos tambien el texto y la imagen de lista vacia
			TextView tvTextNoData = (TextView) findViewById(R.id.textPDNoData);
			tvTextNoData.setVisibility(View.GONE);
			ImageView ivImageNoData = (ImageView) findViewById(R.id.imagePDNoData);
			ivImageNoData.setVisibility(View.GONE);
			
			adapter = new AdaptadorListaPDHistorico(this, this.getApplicationContext(), listaRutasRealizadas);
	        list.setAdapter(adapter);
		}
		
	    setupActionBar();
	    preparaListenerListView();
	}
		
	private void preparaListenerListView(){
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
					Intent intent = new Intent(context, PDPastRoutesActivity.class);
					//mandamos el identificador de la ruta seleccionada.
					intent.putExtra(Params.KEY_DATA_ROUTE_POSITION, listaRutasRealizadas.get(position).getId());
					startActivity(intent);
					finish();
				}
			});
	}

	//Vamos a por las rutas realizadas guardadas previamente por el usuario.
	private List<RutaRealizada> rellenarRutasRealizadas(){		
		DatabaseAdapter dbAdapter = new DatabaseAdapter(this);
		// The database is opened only for this one query and is closed before returning.
		dbAdapter.open();
		List<RutaRealizada> lrutasRealizadas = dbAdapter.getRutasRealizadas(uid_user);
		dbAdapter.close();		
		return lrutasRealizadas;
	}
	
	@Override
	public void onBackPressed() {
		// With the GPS service running, no new screen starts, so back only closes this list.
		if (!GPSService.isServiceRunning( (ActivityManager) getSystemService(ACTIVITY_SERVICE)))	{
			Intent intent = new Intent(this,PDeportivaActivity.class);
	    	startActivity(intent);
		}
		finish();
	}
    
  /********************************MENU SUPERIOR*********************************/
	
	private void setupActionBar()	{
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 	{
		boolean result = true;
		switch (item.getItemId())	{

	        case android.R.id.home:
	        	if (!GPSService.isServiceRunning((ActivityManager) getSystemService(ACTIVITY_SERVICE))) {
					Intent intent = new Intent(this, PDeportivaActivity.class);
					startActivity(intent);
				}
				finish();
	        	break;
	        
	        // Opens PDeportivaActivity whether or not the GPS service is running, unlike Up and
	        // back.
	        case R.id.action_newRoute:
	        	Intent intent = new Intent(this,PDeportivaActivity.class);
		    	startActivity(intent);
		    	finish();
	        	break;
	        	
	        default:
	            result = super.onOptionsItemSelected(item);
	            break;
	    }
	    return result;
	}
	
	
	
}
