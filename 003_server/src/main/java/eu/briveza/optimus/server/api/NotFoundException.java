package eu.briveza.optimus.server.api;

/** Declared by every ApplicationsApiService call for a simulation that cannot be found. */
public class NotFoundException extends Exception {
	private static final long serialVersionUID = 1L;
}
