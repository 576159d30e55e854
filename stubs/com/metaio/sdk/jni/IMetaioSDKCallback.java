// Plain stand-in for the Metaio SDK, not the real library.
package com.metaio.sdk.jni;

public class IMetaioSDKCallback {
	/**
	 * Empty here; in the SDK, delete releases the native object.
	 */
	public void delete() {
	}
}
