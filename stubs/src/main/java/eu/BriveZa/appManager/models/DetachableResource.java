// Stand-in for the app-description library eu.BriveZa.appManager, which no registry serves.
package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

/** A resource a microservice uses, such as a database or a storage. */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
public class DetachableResource {
	private String id;
	private String name;
	private String classification;
	private boolean db;
	private boolean sql;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public boolean isDb() {
		return db;
	}

	public void setDb(boolean db) {
		this.db = db;
	}

	public void setSql(boolean sql) {
		this.sql = sql;
	}
}
