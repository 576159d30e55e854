// Plain stand-in for the Metaio SDK, not the real library.
package com.metaio.sdk.jni;

import java.io.File;

public class IMetaioSDKAndroid {
	public void registerVisualSearchCallback(IVisualSearchCallback callback) {
	}

	/**
	 * This is always true here; the SDK gives false when the configuration fails.
	 */
	public boolean setTrackingConfiguration(String trackingConfig) {
		return true;
	}

	public void setLLAObjectRenderingLimits(int nearLimit, int farLimit) {
	}

	/** A geometry showing the image file, null when there is no such file. */
	public IGeometry createGeometryFromImage(String texturePath, boolean displayAsBillboard) {
		return texturePath != null && new File(texturePath).isFile() ? new IGeometry() : null;
	}

	public IRadar createRadar() {
		return new IRadar();
	}
}
