/*
 * Shows one notification or news item from three string extras and adapts its entry animation and
 * action-bar title to the "parent" extra. onCreate stores parent before calling setupActionBar,
 * which reads it. Up and back both just finish, while the toolbar handlers open another screen and
 * finish this one.
 */
package es.ralnovio.gr247;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.activityutils.AssetsExtracter;
import es.ralnovio.gr247.utils.gps.GPSService;

public class NotificacionActivity extends Activity{
	
	//Boton Realidad Aumentada
	private AssetsExtracter mTaskRealidadAumentada;
	/**
	 * Caller code from the "parent" extra; stays 0 if there is no Intent. Written in onCreate and
	 * read in setupActionBar.
	 */
	private int parent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notificacion);
		Intent i = getIntent();
		
		TextView tvFecha = (TextView) findViewById(R.id.tvFecha);
		TextView tvTitulo = (TextView) findViewById(R.id.tvTitulo);
		TextView tvMensaje = (TextView) findViewById(R.id.tvMensaje);
		
		//añadir data a los controles:
		tvFecha.setText(i.getStringExtra("KEY_FECHA"));
		// Each extra may be absent; getStringExtra then returns null and the TextView shows no
		// text.
		tvTitulo.setText(i.getStringExtra("KEY_TITULO"));
		tvMensaje.setText(i.getStringExtra("KEY_DESCRIP"));
		
		//Animación de transición.
		Intent intent = getIntent();
		if(intent != null){
			parent = intent.getIntExtra("parent", -1);
			// Both list screens slide in from the left; any other code, including -1 for an absent
			// extra, slides in from the right.
			switch(parent){
				case Params.KEY_MAIN_LISTA_NOTIF_ACTIVITY:
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					break;
				case Params.KEY_MAIN_LISTA_NEWS_ACTIVITY:
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					break;
				default:
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					break;
			}
		}
		// Must run after parent is assigned above, since the title depends on it.
		setupActionBar();
	}
	
	private void setupActionBar(){
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Any parent other than the two list screens keeps the default title.
		if(parent == Params.KEY_MAIN_LISTA_NOTIF_ACTIVITY){
			getActionBar().setTitle(R.string.title_lista_notificaciones);
		}
		if(parent == Params.KEY_MAIN_LISTA_NEWS_ACTIVITY){
			getActionBar().setTitle(R.string.noticias);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 	{
		switch (item.getItemId())	{
	        case android.R.id.home:
	        	// Only finishes; the item still reaches super, whose result is returned.
	        	finish();
	        	break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
    public void onBackPressed() {
    	// Skips super and finishes directly, the same as Up.
    	finish();
    }
    
    
  //////////////ACCIONES CON EL MENÚ SUPERIOR///////////////////////////////////
 	/**
     * llama a GPSProviderActivity
     * para mostrar lo que hay cerca
     * @param view
     */	
 	public void mostrarCercaDeMi(View view) {
 		Intent intent = new Intent(this, GPSProviderActivity.class);
 		//Animación de transición.
 		intent.putExtra("parent", 1);
 		intent.putExtra("destination", 2);
 		startActivity(intent);
 		finish();
 	}
 	/**
     * llama a MapaActivity para que  
     * muestre el mapa general
     * @param view
     */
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
 	/**
     * llama a LoginActivity 
     * si el servicio GPS no esta corriendo
     * @param view
     */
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
	
}
