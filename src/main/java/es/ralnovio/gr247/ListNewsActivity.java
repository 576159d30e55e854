/*
 * Lists entries read from a JSON document at the URL in the "rss_page" extra, grouped under the
 * three keys in listNewsType. onCreate starts a task that downloads and converts the document into
 * rssList through JSONParser and JSONToStringCollection. It then binds the list or shows the
 * empty-state views instead. Tapping an entry opens NotificacionActivity with its date, title and
 * description. The public View-taking methods start other screens, and Back returns to
 * MenuInicioActivity.
 */
package es.ralnovio.gr247;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.activityutils.AssetsExtracter;
import es.ralnovio.gr247.utils.adapters.ListNewsAdapter;
import es.ralnovio.gr247.utils.adapters.RSSItem;
import es.ralnovio.gr247.utils.gps.GPSService;
import es.ralnovio.gr247.utils.jsonparser.JSONParser;
import es.ralnovio.gr247.utils.jsonparser.JSONToStringCollection;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListNewsActivity extends Activity{
	
	/**
	 * Section keys passed to getListNews, with the field names read for each entry below; both
	 * arrays go to JSONToStringCollection in this order.
	 */
	private String [] listNewsType = {"eventos_hoy", "eventos_manana", "eventos_proximos"};
	private String [] listItems = 
		{"fecha","titulo", "dia", "mes", "hora", "descripcion"};
	/**
	 * Starts empty and is replaced on the worker thread by the parsed list; if parsing throws, it
	 * keeps its earlier contents.
	 */
	private List<RSSItem> rssList = new ArrayList<RSSItem>();
	private JSONParser parserJSON = null;
	private AssetsExtracter mTaskRealidadAumentada ;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_rss);
		
		
		final ListView listNewsView = (ListView)this.findViewById(R.id.listNews);
		

		Intent intent = getIntent();
		
		final String url = intent.getStringExtra("rss_page");
		
		// This runs on a background thread and fills rssList before the adapter receives it in
		// onPostExecute.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				getNewsElements(url);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				listNewsView.setAdapter(new ListNewsAdapter(ListNewsActivity.this,rssList));
				
				// Exactly 3 items is treated as no data, matching the three listNewsType entries. If
				// the download or parsing failed, rssList is empty (size 0), which is no data too.
				if(rssList!=null && rssList.size()!=3 && !rssList.isEmpty()){
					
					LinearLayout lista_vacia = (LinearLayout)findViewById(R.id.llayoutListaVacia);
					lista_vacia.setVisibility(View.GONE);
					
					TextView tvTextNoData = (TextView)findViewById(R.id.textNoData);
					tvTextNoData.setVisibility(View.GONE);
					
					ImageView ivImageNoData = (ImageView)findViewById(R.id.imageNoData);
					ivImageNoData.setVisibility(View.GONE);
					
				}else{
					Log.e("notif", "rssList->Vacia!!");
					ListView lvListaEvento = (ListView)findViewById(R.id.listNews);
					lvListaEvento.setVisibility(View.GONE);
				}
			}
		}.execute();
		
		// Entries whose description is the marker "ES_CATEGORIA_NEWS" do nothing on tap. Any other
		// entry opens NotificacionActivity with its fields and KEY_MAIN_LISTA_NEWS_ACTIVITY as
		// parent. The listener reads rssList when tapped, so it indexes the same list the adapter
		// was given.
		listNewsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				if(rssList.get(position).getDescripcion().compareTo("ES_CATEGORIA_NEWS")!=0){
					Intent i = new Intent(getApplicationContext(), NotificacionActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("KEY_FECHA", rssList.get(position).getFecha());
					bundle.putString("KEY_TITULO", rssList.get(position).getTitulo());
					bundle.putString("KEY_DESCRIP", rssList.get(position).getDescripcion());
					bundle.putInt("parent", Params.KEY_MAIN_LISTA_NEWS_ACTIVITY);
					i.putExtras(bundle);
					startActivity(i);
				}
			}
		});
		
		
    	if(intent!=null){
    		// Parent 2 slides in from the left; any other value, including -1 when absent, slides
    		// from the right.
    		int parent = intent.getIntExtra("parent", -1);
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
	
	
	
	private void getNewsElements(String url){
		
		parserJSON = new JSONParser();
		
		// The request carries an empty parameter list.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		JSONObject json = parserJSON.getJSONFromUrl(url, params);
		
		
		JSONToStringCollection jsonParser = new JSONToStringCollection(json);
		// A JSONException is only printed, and rssList then keeps whatever it held before this
		// call.
		try {
			rssList = jsonParser.getListNews(listNewsType, listItems);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		Intent intent;
		
	    switch (item.getItemId()) {
	    	case android.R.id.home:
	    		// Home starts MenuInicioActivity and finishes this activity, but the method still
	    		// returns the superclass result.
	    		intent = new Intent(this, MenuInicioActivity.class);
	    		startActivity(intent);
	    		finish();
	    		break;
	    	default:
	    		break;
	    }

		return super.onOptionsItemSelected(item);
	}
	
	
	
	
	
	public void mostrarCercaDeMi(View btnCercaDeMi){
		// Opens GPSProviderActivity with parent 1 and destination 2, then finishes this list.
		Intent intent = new Intent(this, GPSProviderActivity.class);
		intent.putExtra("parent", 1);
		intent.putExtra("destination", 2);
		startActivity(intent);
		finish();
	}
	
	public void mostrarMapa(View btnMapa){
		// Opens the general map with fixed title, subtitle and route name, and parent 2.
		Intent intent = new Intent(this, MapaActivity.class);
		intent.putExtra("titulo", "BOSQUES DEL SUR");
		intent.putExtra("subtitulo", "Sendero de Cazorla, Segura y las Villas");
		intent.putExtra("ruta","mapa_general");
		intent.putExtra("parent", 2);
		startActivity(intent);
		finish();
	}
	
	public void mostrarIniciarRuta(View btnIniciarRuta){
		
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// LoginActivity starts only when GPSService reports that its service is not running;
		// either way this activity finishes.
		if (!GPSService.isServiceRunning(manager)) {
    		Intent intent = new Intent(this, LoginActivity.class);
    		intent.putExtra("parent", 2);
    		startActivity(intent);
	    }
		finish();
		
	}
	
	
	public void mostrarNoticias(View btnNoticias){
		
		// Opens a fresh instance of this same activity on Params.KEY_NEWS_PAGE with parent 2 and
		// finishes the current one; data_type carries the resource id, not the string text.
		Intent i = new Intent(this, ListNewsActivity.class);
		
		i.putExtra("rss_page", Params.KEY_NEWS_PAGE);
		i.putExtra("data_type",R.string.selectedOption);
		i.putExtra("parent", 2);
		
		startActivity(i);
		finish();				
	}
	
	
	public void mostrarRealidadAumentada(View btnRealidadAumentada){
		
		// Hands the work to an AssetsExtracter task started with argument 0, kept in a field; this
		// activity stays open.
		mTaskRealidadAumentada = new AssetsExtracter(this);
		mTaskRealidadAumentada.execute(0);
	}

	@Override
	public void onBackPressed() {
		// Back always goes to MenuInicioActivity rather than the previous screen, and finishes
		// this activity.
		Intent intent = new Intent(this, MenuInicioActivity.class);
		startActivity(intent);
		finish();
	}
				
}
