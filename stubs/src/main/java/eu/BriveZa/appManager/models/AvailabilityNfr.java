// Stand-in for the app-description library eu.BriveZa.appManager, which no registry serves.
package eu.BriveZa.appManager.models;

/** An availability requirement. */
public class AvailabilityNfr extends Nfr {
}
