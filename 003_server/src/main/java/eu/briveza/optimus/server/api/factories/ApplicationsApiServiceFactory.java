/*
 * Holds one ApplicationsApiServiceImpl created when the class loads, so every caller of
 * getApplicationsApi shares its simulation list and queue handle.
 */
package eu.briveza.optimus.server.api.factories;

import eu.briveza.optimus.server.api.ApplicationsApiService;
import eu.briveza.optimus.server.api.impl.ApplicationsApiServiceImpl;

public class ApplicationsApiServiceFactory {
    private final static ApplicationsApiService service = new ApplicationsApiServiceImpl();

    public static ApplicationsApiService getApplicationsApi() {
        return service;
    }
}
