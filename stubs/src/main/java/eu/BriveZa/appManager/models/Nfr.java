// Stand-in for the app-description library eu.BriveZa.appManager, which no registry serves.
package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/** A non-functional requirement; the JSON field "kind" picks the sort. */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "kind")
@JsonSubTypes({
	@JsonSubTypes.Type(value = PerformanceNfr.class, name = "performance"),
	@JsonSubTypes.Type(value = AvailabilityNfr.class, name = "availability") })
public abstract class Nfr {
	private Double value;
	private String unit;

	public Double getValue() {
		return value;
	}

	public String getUnit() {
		return unit;
	}
}
