// Plain stand-in for the Metaio SDK, not the real library.
package com.metaio.sdk.jni;

public class IGeometry {
	public static final int ANCHOR_TL = 9;

	private String name = "";
	private LLACoordinate translationLLA;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setTranslationLLA(LLACoordinate translationLLA) {
		this.translationLLA = translationLLA;
	}

	public LLACoordinate getTranslationLLA() {
		return translationLLA;
	}
}
