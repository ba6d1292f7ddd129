// Stand-in for the SOAP client library's transport.ServiceConnection (com.evvator.ksoap2): the
// HTTP connection a transport sends one SOAP call through.
package com.evvator.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface ServiceConnection {
	void connect() throws IOException;

	void disconnect();

	void setRequestProperty(String name, String value);

	void setRequestMethod(String requestMethod) throws IOException;

	OutputStream openOutputStream() throws IOException;

	InputStream openInputStream() throws IOException;

	InputStream getErrorStream();
}
