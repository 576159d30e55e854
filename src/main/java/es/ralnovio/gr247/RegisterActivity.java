/*
 * Collects a new user's registration details, checks them locally and sends them to the server
 * through UserFunctions in a background task. The button listener copies every field into the
 * string members, and the task in registraUsuario reads those members later, so they are the state
 * shared between the two steps. On a success reply the user is stored in the local SQLite database
 * and the dashboard opens; otherwise an error toast shows the server's message. The back key and
 * home item lead to the start menu, and a separate button leads to the login screen.
 */
package es.ralnovio.gr247;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import es.ralnovio.gr247.basedatos.DatabaseHelper;
import es.ralnovio.gr247.utils.jsonparser.UserFunctions;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity {
	private TextView registerErrorMsg;
	private EditText inputFullName;
	private EditText inputEmail;
	private EditText inputRepeatEmail;
	private EditText inputPassword;
	private EditText inputSurname;
	private EditText inputAddress;
    private EditText inputCity;
	private EditText inputCountry;
	private EditText inputTel;
	private Button btnRegister;
	private Button btnLinkToLogin;

	/**
	 * Filled from the inputs on each click and read by the background task; they start empty.
	 */
	private String name = "";
	private String email = "";
	private String repeatEmail = "";
	private String password = "";
	private String surname = "";
	private String address = "";
    private String city = "";
    private String country = "";
    private String tel = "";

	/**
	 * Set to this activity in onCreate and used for the toasts, including those shown from the
	 * task callback.
	 */
	Context context = null;	
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdregister);
		
		context = this;

        // Importing all assets like buttons, text fields
        inputFullName = (EditText) findViewById(R.id.registerName);
        inputEmail = (EditText) findViewById(R.id.registerEmail);
        inputRepeatEmail = (EditText) findViewById(R.id.registerRepeatEmail);
        inputPassword = (EditText) findViewById(R.id.registerPassword);
        inputSurname = (EditText) findViewById(R.id.registerSurname);
        inputAddress = (EditText) findViewById(R.id.registerAddress);
        inputCity = (EditText) findViewById(R.id.registerCity);
        inputCountry = (EditText) findViewById(R.id.registerCountry);
        inputTel = (EditText) findViewById(R.id.registerTel);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnLinkToLogin = (Button) findViewById(R.id.btnLinkToLoginScreen);
        registerErrorMsg = (TextView) findViewById(R.id.register_error);
        
        // Register Button Click event
        btnRegister.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                
            	// Every input is read again on each click, so the values sent are the ones on
            	// screen at that click.
            	name = inputFullName.getText().toString();
				email = inputEmail.getText().toString();
            	repeatEmail = inputRepeatEmail.getText().toString();
				password = inputPassword.getText().toString();
				surname = inputSurname.getText().toString();
				address = inputAddress.getText().toString();
                city = inputCity.getText().toString();
                country = inputCountry.getText().toString();

                tel = inputTel.getText().toString();
                
                // Checks run in order: the two emails must match character for character, case
                // included, then name, email, password, surname, address, city and country must be
                // non-empty, while tel may be empty. Two empty emails match, so the second check
                // reports them. Only when both checks pass is registraUsuario called.
                if(email.compareTo(repeatEmail) != 0){
                	// Hay error, los dos correos introducidos no coinciden
					Toast t = Toast.makeText(context, getString(R.string.error_no_coincide_correo), Toast.LENGTH_LONG);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();                	
                	
                }else if ((name.length() == 0) || (email.length() == 0) || (password.length() == 0) || (surname.length() ==0) || (address.length() == 0) || (city.length() == 0) || (country.length() == 0)){
                	// Hay algún campo obligatorio vacío
					Toast t = Toast.makeText(context, getString(R.string.error_campos_obligatorios), Toast.LENGTH_LONG);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
												
                }else{
                	// Pulsó el botón de la pantalla de registro. Se registra al usuario
                	registraUsuario();                	
                }                
            }
        });

        // Vuelve a la actividad de login
        btnLinkToLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the login screen and finishes this one so it is not left beneath.
                Intent i = new Intent(getApplicationContext(),
                        LoginActivity.class);
                startActivity(i);
                // Cierra esta actividad
                finish();
            }
        });
        
		Intent intent = getIntent ();
		if (intent != null) {
			// Utilizamos el parent para saber si debe animar de derecha a izquierda o viceversa
			int parent = -1;
			  // Recupera los datos del Intent
			parent = intent.getIntExtra("parent", -1);
			  
			// A parent extra of 1 slides the screen in from one side; any other value, including
			// the -1 default for a missing extra, uses the opposite slide.
			switch (parent) {
			case 1:
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			default:
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
		}
	}

	/**
	 * The network call runs in doInBackground, off the UI thread, and onPostExecute runs on the UI
	 * thread where views and toasts can be touched. The task reads the member fields when it runs.
	 */
	public void registraUsuario(){
		
		
		// Register user
        final UserFunctions userFunction = new UserFunctions();
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                return userFunction.registerUser(name, surname, address, city, country, tel, email, password);
            }

            @Override
            protected void onPostExecute(JSONObject json) {

                // A null reply shows no message and leaves the form unchanged.
                if(json != null) {
                	
                	// check for register response
                    try {
                        // getString throws JSONException when the key is absent, and the catch
                        // below turns that into the generic registration error toast.
                        if (json.getString("success") != null) {
                        	registerErrorMsg.setText("");
                        	String res = json.getString("success");
                            // Only a success value of 1 counts as registered; for example "0"
                            // takes the error branch.
                            if(Integer.parseInt(res) == 1){
                                // user successfully registered
                                // Store user details in SQLite Database
                                DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                                JSONObject json_user = json.getJSONObject("user");
                                 
                                // Clear all previous data in database
                                userFunction.logoutUser(getApplicationContext());
                                // Runs after logoutUser, so the row added here is not removed by
                                // it; name, email and created_at come from the nested user object,
                                // but uid comes from the top level of the reply.
                                db.addUser(json_user.getString("name"), json_user.getString("email"), json.getString("uid"), json_user.getString("created_at"));                        
                                // Bienvenido al área privada
                                Intent dashboard = new Intent(getApplicationContext(), PDeportivaActivity.class);
                                // Close all views before launching Dashboard
                                dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(dashboard);
                                  
                                // Cerramos esta actividad
                                finish();
                            }else{
                            	// El usuario no pudo registrarse
                            	// Error in registration
                                Log.e("RegisterActivity", "Error en el registro err." + res);
                				// The reply's error code and message are appended to the localized
                				// error text as message:code.
                				String err_code = json.getString("error");
                				String err_msg = json.getString("error_msg");

                				Toast t = Toast.makeText(context, getString(R.string.error_registro)+err_msg+":"+err_code, Toast.LENGTH_LONG);
                				t.setGravity(Gravity.CENTER, 0, 0);
                				t.show();
                            }
                        }
                    } catch (JSONException e) {
        				// Any missing or malformed field in the reply falls back to the generic
        				// error text.
        				Toast t = Toast.makeText(context, getString(R.string.error_registro), Toast.LENGTH_LONG);
        				t.setGravity(Gravity.CENTER, 0, 0);
        				t.show();
                    }
                }
            }
        }.execute();
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		switch(item.getItemId()){
		case android.R.id.home:			
			// Home goes to the start menu instead of the previous screen and finishes this
			// activity.
			Intent i = new Intent(getApplicationContext(),	MenuInicioActivity.class);
			startActivity(i);			
			// Cierra esta actividad
			finish();
			break;
		default:
			return super.onOptionsItemSelected (item);
		}
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// Same as home: opens the start menu and finishes.
		Intent i = new Intent(getApplicationContext(),	MenuInicioActivity.class);
		startActivity(i);			
		// Cierra esta actividad
		finish();
	}

}
