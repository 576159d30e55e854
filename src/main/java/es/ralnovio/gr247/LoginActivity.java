/*
 * Signs the user in against a remote service and copies their account and recorded routes into
 * local SQLite storage. On creation it checks for a stored user and, if one exists, goes straight
 * to PDeportivaActivity. The login button sends email and password from an AsyncTask; the JSON
 * reply is handled on the UI thread, where a "success" of 1 imports each route with its points,
 * saves the user and starts PDeportivaActivity. Other outcomes show an error text or toast, and up
 * and back both return to MenuInicioActivity.
 */
package es.ralnovio.gr247;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.DatabaseHelper;
import es.ralnovio.gr247.basedatos.model.RutaRealizada;
import es.ralnovio.gr247.basedatos.model.User;
import es.ralnovio.gr247.utils.jsonparser.UserFunctions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
	EditText inputEmail;
	EditText inputPassword;
	TextView loginErrorMsg;
	Button btnLogin;
	Button btnLinkToRegister;
	// Login token progress
	private View mLoginStatusView;
	/**
	 * Holds this activity so the anonymous listener and task can pass it where a Context is
	 * needed.
	 */
	Context context = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdlogin);
		context = this;
		mLoginStatusView = findViewById(R.id.login_status);
		showProgress(false);
		// finish() does not return from onCreate, so the view setup below still runs when a stored
		// user was found.
		compruebaUsuarioLogeado();
		preparaElementosLogin();
		preparaBotonLogin();
		preparaBotonLinkRegister();
		setupActionBar();
	}
	// Si el usuario estaba logeado, ir al Menú de entrenamiento deportivo.
	private void compruebaUsuarioLogeado() {

		DatabaseHelper db = new DatabaseHelper(getApplicationContext());
		User user = db.getUserDetails();

		// Needs both a positive user count and a non-null user returned by getUserDetails.
		if (db != null && db.getCountUsers() > 0 && user != null) {
			Intent intent = new Intent(getApplicationContext(), PDeportivaActivity.class);
			startActivity(intent);
			finish();
		}
	}
	// Al seleccionar el botón link REGISTER
	private void preparaBotonLinkRegister() {
		btnLinkToRegister.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(),RegisterActivity.class);
				startActivity(i);
				finish();
			}
		});
	}
	// Al seleccionar el botón LOGIN
	private void preparaBotonLogin() {
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Field values are read on the UI thread and captured as finals for the background
				// task.
				final String email = inputEmail.getText().toString();
				final String password = inputPassword.getText().toString();
				final UserFunctions userFunction = new UserFunctions();
				new AsyncTask<Void, Void, JSONObject>() {
					@Override
					protected JSONObject doInBackground(Void... params) {
						return userFunction.loginUser(email, password);
					}

					@Override
					protected void onPostExecute(JSONObject json) {
						showProgress(false);
						try {
							// A null reply or a missing "success" key throws here and lands in the
							// outer catch, which shows the no-internet toast.
							if (json.getString("success") != null) {
								loginErrorMsg.setText("");
								String res = json.getString("success");
								// Only the value 1 counts as success: "0" shows the login error
								// text, while a non-numeric value throws NumberFormatException and
								// shows the no-internet toast instead.
								if(Integer.parseInt(res) == 1){
									// Almacenar datos del usuario en el dispositivo, SQLite
									DatabaseHelper db = new DatabaseHelper(getApplicationContext());

									// Read before the routes, so a reply without a "user" object
									// skips both the route import and the user storage.
									JSONObject json_user = json.getJSONObject("user");
									// Rutas
									try {
										JSONArray json_rutas = json.getJSONArray("rutas");
										DatabaseAdapter databaseAdapter = new DatabaseAdapter(context);
										databaseAdapter.open();
										for(int i = 0; i < json_rutas.length(); i++) {
											// Obtenemos las rutas
											 try {
												 JSONObject ruta = json_rutas.getJSONObject(i);
												 // Obtenemos todas los puntos de la ruta
												 JSONArray posiciones = ruta.getJSONArray("posiciones");
												 RutaRealizada rutaRealizada = new RutaRealizada(ruta.getInt("id_ruta_realizada"),
														 										 ruta.getString("uid"),
														 										 ruta.getString("titulo"),
														 										 ruta.getString("fecha"),
														 										 ruta.getString("localidad"),
														 										 ruta.getString("descripcion"),
														 										 ruta.getInt("id_tipoactividad"));
												 // The route row is inserted before its points, so a
												 // route whose points fail midway stays stored with
												 // only the points read so far.
												 long lastRoute = databaseAdapter.insertRutaRealizadaLogin(rutaRealizada);
												 for(int j = 0; j < posiciones.length(); j++) {
													 // Obtenemos todos los puntos de una ruta
													 JSONObject loc = posiciones.getJSONObject(j);
													 // Coordinates, altitude, bearing and speed arrive as
													 // strings and are parsed here; a
													 // NumberFormatException is not a JSONException, so
													 // it escapes the per-route catch and ends the whole
													 // import at the outer catch.
													 databaseAdapter.insertLocation((int) lastRoute,
															 										loc.getString("fecha"),
															 										Double.parseDouble(loc.getString("latitude")),
															 										Double.parseDouble(loc.getString("longitude")),
															 										Double.parseDouble(loc.getString("altitude")),
															 										Float.parseFloat(loc.getString("bearing")),
															 										Float.parseFloat(loc.getString("speed")));
												 }
											 }
											 catch(JSONException e) {
												 // si no hay puntos, ignorarla, pero puede aparecer.
												 Log.e("LoginActivity", "La ruta " + i + " no tiene puntos");
											 }
										}
										databaseAdapter.close();
									}
									catch (Exception e) {
										Toast.makeText(
												context,
												getString(R.string.error_no_rutas),
												Toast.LENGTH_LONG).show();
										Log.e("LoginActivity", "Error " + e.getMessage());
									}
									userFunction.logoutUser(getApplicationContext());
									// uid comes from the top level of the reply, while name, email
									// and created_at come from the nested user object.
									db.addUser(json_user.getString("name"),
											json_user.getString("email"),
											json.getString("uid"),
											json_user.getString("created_at"));
									// Lanzar el activity con Perfil Deportivo
									Intent intent = new Intent(getApplicationContext(),
											PDeportivaActivity.class);
									startActivity(intent);
									showProgress(false);
									finish();
								}
								else {
									// Error in login
									loginErrorMsg.setText(getResources().getString(R.string.error_login));
								}
							}
						}
						catch (Exception e) {
							Toast.makeText(
									context,
									getString(R.string.error_no_internet),
									Toast.LENGTH_LONG).show();
							Log.e("LoginActivity", "Error " + e.getMessage());
						}
					}
				}.execute();
			}
		});
	}
	private void preparaElementosLogin() {
		inputEmail = (EditText) findViewById(R.id.edNombreLogin);
		inputPassword = (EditText) findViewById(R.id.edPassLogin);
		btnLogin = (Button) findViewById(R.id.btLogin);
		btnLinkToRegister = (Button) findViewById(R.id.btnLinkToRegisterScreen);
		loginErrorMsg = (TextView) findViewById(R.id.login_error);
	}

	private void setupActionBar() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	/**
	 * Shows or hides the progress view.
	 */
	private void showProgress(final boolean show) {
		// GONE rather than INVISIBLE, so the hidden progress view takes no layout space.
		mLoginStatusView.setVisibility(show ? View.VISIBLE: View.GONE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(this, MenuInicioActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MenuInicioActivity.class);
		startActivity(intent);
		finish();
	}
}
