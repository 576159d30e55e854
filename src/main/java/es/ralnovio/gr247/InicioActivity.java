/*
 * Splash screen that fades in the logo while a background task prepares the database behind a
 * non-cancelable progress dialog. After Params.KEY_SPLASH_TIME_OUT milliseconds, or earlier when
 * onClick runs, toMain opens MenuInicioActivity with parent 1 and closes the splash. Back cancels
 * the timed move instead. The Handler and Runnable live in fields so either path can remove the
 * pending callback.
 */
package es.ralnovio.gr247;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.DatabaseHelper;
import es.ralnovio.gr247.utils.Params;

public class InicioActivity extends Activity implements View.OnClickListener, Animation.AnimationListener {

	
	private ImageView logo_gr247;
	
	
	private ProgressDialog PDialog;
	
	Animation animFadein;
	
	Animation animFadeout;
	
	private Context context;
	
	private Handler tarea;
	
	private Runnable hilo;
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_inicio);
		
		// The task's worker thread reads this field, so it must be set before the task starts.
		context = this;

		// Created before execute because execute runs onPreExecute at once on this thread, and
		// that step shows the dialog.
		PDialog = new ProgressDialog(this);
		PDialog.setMessage(getText(R.string.initMessage));
		
		new CargaBBDD().execute();
		
		this.setContentView(R.layout.activity_inicio);
		
		animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);
		
		animFadeout = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_out);
		
		animFadein.setAnimationListener(this);
		animFadeout.setAnimationListener(this);
		
		logo_gr247 = (ImageView) findViewById(R.id.logoGr247);
		logo_gr247.startAnimation(animFadein);
		
		
		tarea = new Handler();
		hilo = new Runnable() {			
			@Override
			public void run() {
				toMain();
			}
		};
		// onClick and onBackPressed remove this callback so toMain cannot also run later.
		tarea.postDelayed(hilo,Params.KEY_SPLASH_TIME_OUT);
	}
	
	
	
	
	
	
	@Override
	public void onClick(View v) {
		tarea.removeCallbacks(hilo);
		toMain();
	}
	
	private void toMain() {
		Intent intent = new Intent(this, MenuInicioActivity.class);
		intent.putExtra("parent", 1);
		startActivity(intent);
		// The database dialog goes with the splash, so its window is not left behind.
		PDialog.dismiss();
		finish();
	}
	
	
	@Override
	public void onAnimationStart(Animation animation) {}
	
	@Override
	public void onAnimationEnd(Animation animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
	
	private class CargaBBDD extends AsyncTask<String, Float, Integer>{
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			PDialog.setIndeterminate(false);
			PDialog.setCancelable(false);
			PDialog.show();
		}

		@Override
		protected Integer doInBackground(String... str) {
			// Gets the helper and opens then closes a DatabaseAdapter while the dialog is up,
			// keeping this work off the UI thread; onPostExecute does not use the returned 1.
			DatabaseHelper.getInstance(context);
			
			DatabaseAdapter ad = new DatabaseAdapter(context);
			ad.open();
			ad.close();
			
			return 1;
		}

		@Override
		protected void onPostExecute(Integer i) {
			super.onPostExecute(i);
			
			// Any exception from dismiss is logged under the InicioActivity tag and otherwise
			// ignored.
			try{PDialog.dismiss();}
			catch(Exception e){ Log.e("InicioActivity", "No ha podido cerrar el dialogo. "+e.getLocalizedMessage());}
		}
	}

	@Override
	public void onBackPressed() {
		// Cancels the pending move to the menu so that leaving with Back does not open it
		// afterwards.
		tarea.removeCallbacks(hilo);
		super.onBackPressed();
	}
}
