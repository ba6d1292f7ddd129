// Stand-in for the SOAP client library's SoapFault (com.evvator.ksoap2): a SOAP 1.1 Fault read
// from a response body, thrown by SoapSerializationEnvelope.getResponse().
package com.evvator.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	private static final long serialVersionUID = 1L;

	/** Text of the fault's faultstring element. */
	public String faultstring;

	@Override
	public String getMessage() {
		return faultstring;
	}
}
