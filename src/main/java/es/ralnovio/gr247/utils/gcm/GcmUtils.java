/*
 * Checks whether Google Play services can be used on this device, using the context for the query
 * and the activity to host any error dialog.
 */
package es.ralnovio.gr247.utils.gcm;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import es.ralnovio.gr247.utils.Params;

/**
 * Google Play services check used before push notifications can be received.
 */
public class GcmUtils {

	private Context context;
	private Activity activity;

	public GcmUtils(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	/**
	 * Returns true when Google Play services are available. Otherwise, when the user can fix it,
	 * shows the platform's error dialog, and returns false.
	 */
	public boolean comprobarPlayServicesAPK() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				// The dialog's result comes back to the activity with this request code.
				GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
						Params.PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i(Params.TAG, "Este dispositivo no soporta Google Play services.");
			}
			// False in both branches, so a caller cannot tell a shown dialog from an unsupported
			// device.
			return false;
		}
		return true;
	}
}
