// Stand-in for the app-description library eu.BriveZa.appManager, which no registry serves.
package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import java.util.ArrayList;
import java.util.List;

/** An application: its name, microservices, non-functional requirements and deployment schema. */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
public class AppDescription {
	private String name;
	private List<Microservice> microservices = new ArrayList<>();
	private List<Nfr> nfrs = new ArrayList<>();
	private List<SchemaElement> schema = new ArrayList<>();

	public String getName() {
		return name;
	}

	public List<Microservice> getMicroservices() {
		return microservices;
	}

	public List<Nfr> getNfrs() {
		return nfrs;
	}

	public List<SchemaElement> getSchema() {
		return schema;
	}

	public void setSchema(List<SchemaElement> schema) {
		this.schema = schema;
	}
}
