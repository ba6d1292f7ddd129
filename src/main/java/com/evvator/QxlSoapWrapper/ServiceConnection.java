package com.evvator.QxlSoapWrapper;

/**
 * Adds access to the cookie string captured from responses.
 */
public interface ServiceConnection extends com.evvator.ksoap2.transport.ServiceConnection {
	String getCookie();
}
