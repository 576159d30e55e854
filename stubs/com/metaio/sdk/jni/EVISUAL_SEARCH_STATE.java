// Plain stand-in for the Metaio SDK, not the real library.
package com.metaio.sdk.jni;

public enum EVISUAL_SEARCH_STATE {
	EVSS_IDLE, EVSS_SERVER_COMMUNICATION
}
