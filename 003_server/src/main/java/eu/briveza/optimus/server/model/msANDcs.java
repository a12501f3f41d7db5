/*
 * Pairs an msid and a csid with a weight and two string lists, drid and matchingAttributes. Both
 * lists start empty, and their setters append items instead of replacing the list.
 */
package eu.briveza.optimus.server.model;

import java.util.ArrayList;
import java.util.List;

public class msANDcs {

    private String msid;
    private List<String> drid = new ArrayList<>();
    private String csid;
    private double weight;
    private List<String> matchingAttributes = new ArrayList<>();


    public String getMsid() {
        return msid;
    }

    public void setMsid(String msid) {
        this.msid=msid;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid=csid;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * A null argument is ignored, and repeated calls keep appending, so duplicates can build up.
     */
    public void setMatchingList(List<String> matchingAttributes) {
        if (matchingAttributes != null) {
            for(String mat : matchingAttributes){
                this.matchingAttributes.add(mat);
            }
        }
    }

    public List<String> getMatchingList() {
        // Returns the internal list, so the caller's changes alter this object.
        return matchingAttributes;
    }

    public void setdrid(List<String> drid) {
        // A null list makes this loop throw NullPointerException, and items are added after any
        // already present.
        for (String dr : drid) {
            this.drid.add(dr);
        }
    }

    public List<String> getdrid() {
        return drid;
    }

}
