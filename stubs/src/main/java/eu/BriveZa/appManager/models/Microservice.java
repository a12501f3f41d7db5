// Stand-in for the app-description library eu.BriveZa.appManager, which no registry serves.
package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import java.util.ArrayList;
import java.util.List;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
public class Microservice {
	private String id;
	private String name;
	private String classification;
	private boolean publicIP;
	private List<DetachableResource> detachableResources = new ArrayList<>();

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public void setPublicIP(boolean publicIP) {
		this.publicIP = publicIP;
	}

	public List<DetachableResource> getDetachableResources() {
		return detachableResources;
	}
}
