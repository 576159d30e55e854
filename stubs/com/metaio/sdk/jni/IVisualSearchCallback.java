// Plain stand-in for the Metaio SDK, not the real library.
package com.metaio.sdk.jni;

public class IVisualSearchCallback {
	public void onVisualSearchResult(VisualSearchResponseVector response, int errorCode) {
	}

	public void onVisualSearchStatusChanged(EVISUAL_SEARCH_STATE state) {
	}

	/**
	 * Empty here; in the SDK, delete releases the native object.
	 */
	public void delete() {
	}
}
