// Stand-in for the app-description library eu.BriveZa.appManager, which no registry serves.
package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import java.util.ArrayList;
import java.util.List;

/** A dated deployment schema in an application's history. */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
public class HistoryEntry {
	private String date;
	private List<SchemaElement> schema = new ArrayList<>();

	public void setDate(String date) {
		this.date = date;
	}

	public void setSchema(List<SchemaElement> schema) {
		this.schema = schema;
	}
}
