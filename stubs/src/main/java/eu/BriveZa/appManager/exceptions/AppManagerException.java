// Stand-in for the app-description library eu.BriveZa.appManager, which no registry serves.
package eu.BriveZa.appManager.exceptions;

/** Thrown when an application folder cannot be opened or fetched. */
public class AppManagerException extends Exception {
	private static final long serialVersionUID = 1L;

	public AppManagerException(String message, Throwable cause) {
		super(message, cause);
	}
}
