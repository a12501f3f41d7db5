// Stand-in for the app-description library eu.BriveZa.appManager, which no registry serves.
package eu.BriveZa.appManager.exceptions;

/** Thrown when a description parses but is not a valid application description. */
public class DECIDEValidationException extends Exception {
	private static final long serialVersionUID = 1L;

	public DECIDEValidationException(String message) {
		super(message);
	}
}
