// Plain stand-in for the Metaio SDK, not the real library.
// Nothing is rendered: it shows getGUILayout() and calls loadContents() the first time it is shown.
package com.metaio.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.metaio.sdk.jni.IGeometry;
import com.metaio.sdk.jni.IMetaioSDKAndroid;
import com.metaio.sdk.jni.IMetaioSDKCallback;

public abstract class ARViewActivity extends Activity {
	protected IMetaioSDKAndroid metaioSDK;
	private boolean cargado;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		metaioSDK = new IMetaioSDKAndroid();
		setContentView(getGUILayout());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!cargado) {
			cargado = true;
			loadContents();
		}
	}

	protected abstract int getGUILayout();

	protected abstract void loadContents();

	protected abstract void onGeometryTouched(IGeometry geometry);

	protected abstract IMetaioSDKCallback getMetaioSDKCallbackHandler();

	/** The user touches a geometry on the camera view (for tests). */
	public void touch(IGeometry geometry) {
		onGeometryTouched(geometry);
	}
}
