package es.ralnovio.gr247.utils.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 
 * Receptor encargado de recibir la localizacion y guardar en la base de datos
 * 
 */
public class MyLocationReceiver extends BroadcastReceiver {

    /**
     * -1 means no route id; without a route no location is saved.
     */
    private int idRuta = -1;

    @Override
    public void onReceive(Context context, Intent intent) {

        /*
         * Obtenemos el id de la ruta que estamos creando
         */
        if (intent.hasExtra("id_ruta_realizada")) {
            idRuta = intent.getIntExtra("id_ruta_realizada", -1);
        }

        /*
         * Obtenemos la posicion de este update
         */
        if (intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED)) {
            // LocationManager attaches the new Location under this key when it delivers updates
            // through a PendingIntent.
            Location loc = (Location) intent.getExtras().get(LocationManager.KEY_LOCATION_CHANGED);

            /*
             * Formateador para la fecha
             */
            String formato_fecha = "yyyy-MM-dd HH:mm:ss";
            // The stored time is when the broadcast arrives, not loc.getTime().
            SimpleDateFormat sdf = new SimpleDateFormat(formato_fecha, Locale.getDefault());

            /*
             * Creamos la base de datos
             */
            DatabaseAdapter db = new DatabaseAdapter(context);

            // The database is opened only when there is a route to save into, and it is closed
            // after each insert.
            if (idRuta != -1) {
                db.open().insertLocation(idRuta, sdf.format(Calendar.getInstance().getTime()), loc.getLatitude(),
                        loc.getLongitude(), loc.getAltitude(), loc.getBearing(), loc.getSpeed());

                db.close();
            }
        }

    }
}
