// Stand-in for the ACSmI client library (cloud-service catalogue), which no registry serves.
package eu.briveza.acsmi.client.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import java.util.ArrayList;
import java.util.List;

/** A catalogue service as found for a filter. */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
public class Service {
	private Long id;
	private String name;
	private Integer classid;
	private Double match;
	private List<String> matchingattributelist = new ArrayList<>();

	Service() {
	}

	public Service(Long id, String name, Integer classid, Double match, List<String> matchingattributelist) {
		this.id = id;
		this.name = name;
		this.classid = classid;
		this.match = match;
		this.matchingattributelist = matchingattributelist;
	}

	public Long getId() {
		return id;
	}

	public Double getMatch() {
		return match;
	}

	public List<String> getMatchingattributelist() {
		return matchingattributelist;
	}
}
