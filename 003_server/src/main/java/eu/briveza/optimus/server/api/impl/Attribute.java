/*
 * Plain bean for one requirement attribute sent inside a Filter: type id, child id, display name,
 * value text and unit. Unset fields stay 0 or null, and Jackson serializes them through these
 * getters.
 */
package eu.briveza.optimus.server.api.impl;

public class Attribute {
	private int typeid;
	private int childid;
	private String name;
	private String value;
	private String unit;
	public int getTypeid() {
		return typeid;
	}
	public void setTypeid(int id) {
		this.typeid=id;
	}
	public int getChildid() {
		return childid;
	}
	public void setChildid(int id) {
		this.childid=id;
	}
	public String getName() {
		return name;
	}
	public void setName(String id) {
		this.name=id;
	}

	public String getValue() {
		return value;
	}
	public void setValue(String val) {
		this.value=val;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String un) {
		this.unit=un;
	}
}
