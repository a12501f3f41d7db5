// Stand-in for the app-description library eu.BriveZa.appManager, which no registry serves.
package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import java.util.ArrayList;
import java.util.List;

/** One cloud service of a deployment schema and the microservices and resources placed on it. */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
public class SchemaElement {
	private Integer index;
	private String csId;
	private List<String> microservices = new ArrayList<>();

	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public String getCsId() {
		return csId;
	}

	public void setCsId(String csId) {
		this.csId = csId;
	}

	public List<String> getMicroservices() {
		return microservices;
	}

	public void setMicroservices(List<String> microservices) {
		this.microservices = microservices;
	}
}
