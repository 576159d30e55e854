/*
 * Tests the path of a push message through the app. The message is broadcast as GCM would deliver
 * it, then stored, announced as a notification, listed with today's date, and opened in a detail
 * screen; back and up navigation are then checked. A second test checks how insertaNotificacion
 * numbers rows and dates them.
 */
package es.ralnovio.gr247;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.DatabaseHelper;
import es.ralnovio.gr247.utils.Params;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificacionesTest {

	/**
	 * The application context is used both to send the broadcast and to reach the notification
	 * manager and the database.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void pushIsStoredAnnouncedListedAndOpened() {
		ListaNotificacionesActivity vacia = Robolectric.buildActivity(ListaNotificacionesActivity.class).setup().get();
		// With no notifications stored, the list shows its empty-state layout.
		assertEquals(View.VISIBLE, vacia.findViewById(R.id.layoutListaVacia).getVisibility());

		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(ctx.getPackageName());
		push.putExtra("title", "Corte de pista").putExtra(Params.EXTRA_MESSAGE, "Cerrada la pista del Borosa");
		// GCM delivers to the package, to receivers holding its C2D_MESSAGE permission
		ctx.sendBroadcast(push, Manifest.permission.C2D_MESSAGE);
		// The broadcast is delivered on the main looper, so it must be idled before the
		// notification exists.
		shadowOf(Looper.getMainLooper()).idle();

		Notification n = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(Params.NOTIFICATION_ID);
		assertEquals("Corte de pista", shadowOf(n).getContentTitle());
		assertEquals("Cerrada la pista del Borosa", shadowOf(n).getContentText());
		// The notification's PendingIntent carries the intent that opens the list, so the list is
		// built from exactly what a tap would start.
		Intent abre = shadowOf(n.contentIntent).getSavedIntent();

		ListaNotificacionesActivity lista = Robolectric.buildActivity(ListaNotificacionesActivity.class, abre).setup().get();
		assertEquals(View.GONE, lista.findViewById(R.id.layoutListaVacia).getVisibility());
		ListView lv = (ListView) lista.findViewById(R.id.listaNotif);
		View fila = lv.getAdapter().getView(0, null, lv);
		// Rows store their date as yyyy-MM-dd. Locale.US keeps the digits Western whatever the
		// default locale is.
		String hoy = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		assertEquals(hoy, ((TextView) fila.findViewById(R.id.tvNotifFecha)).getText().toString());
		assertEquals("Corte de pista", ((TextView) fila.findViewById(R.id.tvNotifTitulo)).getText().toString());
		assertEquals("Cerrada la pista del Borosa", ((TextView) fila.findViewById(R.id.tvNotifMensaje)).getText().toString());

		lv.performItemClick(fila, 0, 0);
		NotificacionActivity detalle = Robolectric.buildActivity(NotificacionActivity.class,
				shadowOf(lista).getNextStartedActivity()).setup().get();
		assertEquals("Notificaciones", detalle.getActionBar().getTitle());
		assertEquals("Cerrada la pista del Borosa", ((TextView) detalle.findViewById(R.id.tvMensaje)).getText().toString());
		shadowOf(detalle).clickMenuItem(android.R.id.home);
		assertTrue(detalle.isFinishing());

		lista.onBackPressed();
		// Back from the list goes to the start menu and finishes the list.
		assertEquals(MenuInicioActivity.class.getName(), shadowOf(lista).getNextStartedActivity().getComponent().getClassName());
		assertTrue(lista.isFinishing());
	}

	@Test
	public void insertaNotificacionNumbersFromMaxIdAndStoresTodaysDate() {
		DatabaseAdapter db = new DatabaseAdapter(ctx).open();
		db.insertaNotificacion("a", "1");
		// A row inserted by hand with id 7 and an old date checks that numbering follows the
		// current maximum id, not a counter.
		DatabaseHelper.getInstance(ctx).getWritableDatabase().execSQL("insert into notificaciones values (7, '2001-01-01', 'b', '2')");
		db.insertaNotificacion("c", "3");
		Cursor c = DatabaseHelper.getInstance(ctx).getReadableDatabase()
				.rawQuery("select id || ' ' || fecha from notificaciones order by id", null);
		String hoy = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		String filas = "";
		while (c.moveToNext())
			filas += c.getString(0) + ";";
		// The empty table gives id 1. After the manual row 7, the next insert gets 8, which is max
		// + 1. Both inserted rows carry today's date.
		assertEquals("1 " + hoy + ";7 2001-01-01;8 " + hoy + ";", filas);
	}
}
