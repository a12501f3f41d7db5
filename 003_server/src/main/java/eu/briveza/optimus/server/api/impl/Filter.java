/*
 * Query body for the service lookup, a class id plus a list of Attributes serialized to JSON by
 * SimulatorThread; the list starts empty and setAttributes swaps in the given list itself.
 */
package eu.briveza.optimus.server.api.impl;

import java.util.ArrayList;
import java.util.List;

public class Filter {
	private int classid;
	private List<Attribute> attributes=new ArrayList<Attribute>();
	public int getClassid() {
		return classid;
	}
	public void setClassid(int id) {
		this.classid=id;
	}
	
	public List<Attribute> getAttributes() {
		return attributes;
	}
	public void setAttributes(List<Attribute> att) {
		this.attributes=att;
	}
}
