/*
 * Wires up the web-site image that several screens share: it sets the picture and makes a tap open
 * the site in a browser.
 */
package es.ralnovio.gr247.utils.activityutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import es.ralnovio.gr247.R;

/**
 * Helpers shared by several screens.
 */
public class ActivityUtils {

	/**
	 * Gives the screen's visitaLaWeb image its picture and opens the web site on a tap. The
	 * activity's content view must already hold the image.
	 */
	public static void visitaLaWebListener(final Context context, Activity activity) {
		ImageView tvVisita = (ImageView) activity.findViewById(R.id.visitaLaWeb);
		// The picture is set as the view's background, not as its image content.
		tvVisita.setBackgroundResource(R.drawable.visita_web);

		// The listener keeps the given context, not the activity, and uses it to start the
		// browser.
		tvVisita.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.sierras-senderos.example/"));
				// The context may be the application's, which needs a new task to start a screen.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		});
	}
}
