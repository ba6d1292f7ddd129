package ch.ricardo.core.apiv2.service;

import ch.ricardo.core.apiv2.V2Configuration;

/**
 * Sell endpoint client; only the inherited post helpers are available.
 */
public class SellService extends HttpService {

	public SellService(V2Configuration config) {
		super(config, "SellService.Json.svc");
	}

}
