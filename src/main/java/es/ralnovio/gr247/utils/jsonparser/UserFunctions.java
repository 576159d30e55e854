/*
 * Gathers the user operations: the remote login and registration requests, and the local login
 * state. loginUser and registerUser each build a list of form parameters led by an action tag,
 * send it through the same JSONParser to their own URL, and return that parser's JSONObject
 * unchanged. Login state is not checked with the server. It only counts rows in the local user
 * table through DatabaseHelper, and logout empties that table.
 */
package es.ralnovio.gr247.utils.jsonparser;

import android.content.Context;

import es.ralnovio.gr247.basedatos.DatabaseHelper;
import es.ralnovio.gr247.utils.Params;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 
 * Clase encargada de las funciones relacionadas con el usuario
 * 
 */
public class UserFunctions {

    /**
     * Created once in the constructor and reused for every request made by this instance.
     */
    private JSONParser jsonParser;

    // constructor
    public UserFunctions() {
        jsonParser = new JSONParser();
    }

    /**
     * funcion que comprueba el usuario y la contrasena y devuelve un json
     * 
     * @return json
     */
    public JSONObject loginUser(String email, String password) {
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The tag parameter tells the server which action the request is for, here login, and is
        // sent together with the email and password.
        params.add(new BasicNameValuePair(Params.GetParamTag, Params.login_tag));
        params.add(new BasicNameValuePair(Params.GetParamEmail, email));
        params.add(new BasicNameValuePair(Params.GetParamPassword, password));
        return jsonParser.getJSONFromUrl(Params.loginURL, params);
    }

    /**
     * Funcion de apoyo al registro del usuario
     */
    public JSONObject registerUser(String name, String surname, String address, String city, String country,
            String tel, String email, String password) {

        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Same scheme as login, with the register tag and all eight user fields added as named
        // parameters.
        params.add(new BasicNameValuePair(Params.GetParamTag, Params.register_tag));
        params.add(new BasicNameValuePair(Params.GetParamName, name));
        params.add(new BasicNameValuePair(Params.GetParamEmail, email));
        params.add(new BasicNameValuePair(Params.GetParamSurname, surname));
        params.add(new BasicNameValuePair(Params.GetParamAddress, address));
        params.add(new BasicNameValuePair(Params.GetParamCity, city));
        params.add(new BasicNameValuePair(Params.GetParamCountry, country));
        params.add(new BasicNameValuePair(Params.GetParamPassword, password));
        params.add(new BasicNameValuePair(Params.GetParamTel, tel));

        // getting JSON Object
        return jsonParser.getJSONFromUrl(Params.registerURL, params);

    }

    /**
     * Funcion get Login status
     */
    public boolean isUserLoggedIn(Context context) {
        DatabaseHelper db = new DatabaseHelper(context);
        // Any stored user row counts as logged in; zero rows means logged out.
        int count = db.getCountUsers();

        if (count > 0) {
            // user logged in
            return true;
        }
        return false;
    }

    /**
     * Funcion para hacer logout del usuario
     * */
    public boolean logoutUser(Context context) {
        DatabaseHelper db = new DatabaseHelper(context);
        // Removes every local user row, which makes isUserLoggedIn return false afterwards. The
        // method returns true in every case.
        db.resetUsers();

        return true;
    }

}
