package es.ralnovio.gr247.utils.gps;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.IBinder;
import android.widget.Toast;

import es.ralnovio.gr247.utils.Params;

/**
 * Servicio utilizado para guardar las localizaciones obtenidas del gps
 * 
 */
public class GPSService extends Service {

    private LocationManager lm;

    private PendingIntent pendingIntent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        /*
         * Iniciamos el service
         */
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        /*
         * Obtenemos el intent que usaremos con el broadcast
         */
        Intent i = new Intent(this, MyLocationReceiver.class);

        /*
         * Obtenemos el id de la ruta para tenerlo disponible al guardar cada
         * localizacion
         */
        if (intent != null) {

            /*
             * Avisamos al usuario de que comienza el seguimiento
             */
            Toast.makeText(this, "Comienza!", Toast.LENGTH_LONG).show();

            /*
             * Obtenemos el id de la ruta para guardarlo en las loc de la ruta
             */
            i.putExtra("id_ruta_realizada", intent.getIntExtra("id_ruta_realizada", -1));
        }

        // Request code 0 with FLAG_UPDATE_CURRENT keeps a single PendingIntent for
        // MyLocationReceiver and replaces its extras, so a new route id redirects later updates.
        // Updates are then requested at most every 500 ms and 20 m.
        pendingIntent = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        /*
         * Registrarse para si hay un cambio de ubicacion
         */
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, Params.DATA_GPS_RELOAD, Params.DATA_GPS_DISTANCE, pendingIntent);

        // After the system kills the service it starts it again with this same intent, so the
        // route id stays on the locations saved after the restart.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // lm and pendingIntent are set only in onStartCommand; removing with the same
        // PendingIntent stops the broadcasts.
        lm.removeUpdates(pendingIntent);
        Toast.makeText(this, "Actividad Detenida", Toast.LENGTH_LONG).show();

    }

    public static boolean isServiceRunning(ActivityManager manager) {
        // Matches running services by class name against Params.GPS_SERVICE.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (Params.GPS_SERVICE.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
