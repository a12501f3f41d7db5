// Stand-in for the app-description library eu.BriveZa.appManager, which no registry serves.
package eu.BriveZa.appManager.models;

/** A response-time requirement. */
public class PerformanceNfr extends Nfr {
}
