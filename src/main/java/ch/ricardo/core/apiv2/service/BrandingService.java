/*
 * Binds the base HTTP plumbing to the branding endpoint and defines no calls.
 */
package ch.ricardo.core.apiv2.service;

import ch.ricardo.core.apiv2.V2Configuration;

public class BrandingService extends HttpService {

    public BrandingService(V2Configuration config) {
        super(config, "BrandingService.Json.svc");
    }

}
