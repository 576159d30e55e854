/*
 * Handles each incoming push in one pass: it reads the title and message, saves them through
 * DatabaseAdapter, then builds and posts a status bar notification whose tap opens the
 * notification list. The database write comes first, so the list already holds the entry when the
 * user opens it from the notification.
 */
package es.ralnovio.gr247.utils.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import es.ralnovio.gr247.ListaNotificacionesActivity;
import es.ralnovio.gr247.R;
import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.utils.Params;

/**
 * Receives a GCM push (com.google.android.c2dm.intent.RECEIVE): stores its title (extra "title")
 * and message (Params.EXTRA_MESSAGE) as a notification and announces it in the status bar; a tap
 * opens ListaNotificacionesActivity.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String titulo = intent.getStringExtra("title");
		String mensaje = intent.getStringExtra(Params.EXTRA_MESSAGE);
		Log.i(Params.TAG_MESSAGES, "Recibido: " + titulo + " - " + mensaje);

		DatabaseAdapter databaseAdapter = new DatabaseAdapter(context);
		databaseAdapter.open();
		// Both values are passed on as read, even when the push lacks that extra and they are
		// null.
		databaseAdapter.insertaNotificacion(titulo, mensaje);
		databaseAdapter.close();

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Request code 0 with the same target means every push reuses one pending intent; it is
		// immutable, as newer Android versions require a mutability flag.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				new Intent(context, ListaNotificacionesActivity.class), PendingIntent.FLAG_IMMUTABLE);

		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The channel id is the list's name; creating an existing channel again does nothing.
			manager.createNotificationChannel(new NotificationChannel(Params.KEY_LIST_NOTIF_ACTIVITY,
					context.getString(R.string.title_lista_notificaciones), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, Params.KEY_LIST_NOTIF_ACTIVITY);
		} else {
			builder = new Notification.Builder(context);
		}
		// Auto-cancel removes the entry from the status bar once it is tapped.
		builder.setSmallIcon(R.drawable.menu_01_gr247)
				.setContentTitle(titulo)
				.setContentText(mensaje)
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		// Every push uses the same id, so a new one replaces the previous entry in the status bar
		// instead of adding another.
		manager.notify(Params.NOTIFICATION_ID, builder.build());
	}
}
