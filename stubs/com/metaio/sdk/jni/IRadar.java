// Plain stand-in for the Metaio SDK, not the real library.
package com.metaio.sdk.jni;

import java.util.ArrayList;
import java.util.List;

/** Keeps the geometries added to it. */
public class IRadar {
	private final List<IGeometry> objetos = new ArrayList<IGeometry>();

	/**
	 * These setters ignore their arguments, unlike the SDK's radar, which applies them.
	 */
	public void setBackgroundTexture(String texturePath) {
	}

	public void setObjectsDefaultTexture(String texturePath) {
	}

	public void setRelativeToScreen(int anchor) {
	}

	public void add(IGeometry geometry) {
		objetos.add(geometry);
	}

	/** What was added (for tests). */
	public List<IGeometry> getObjects() {
		return objetos;
	}
}
