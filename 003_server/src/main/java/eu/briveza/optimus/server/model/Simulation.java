/*
 * One simulation as JSON, under the names given in @JsonProperty: its id, status, the application
 * address appurl, caller, and the found schema sc. Clients post it with only appurl set.
 */
package eu.briveza.optimus.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Simulation: the application it is run for, its status and the schema found.
 */
public class Simulation  {
  @JsonProperty("simid")
  private Integer simid = null;

  @JsonProperty("status")
  private String status = null;

  @JsonProperty("appurl")
  private String appurl = null;

  /**
   * It has no setter; Jackson can still fill it from JSON through the annotated private field.
   */
  @JsonProperty("caller")
  private String caller = null;

  /**
   * Starts as an empty list rather than null, so callers can read sc before any schema is set.
   */
  @JsonProperty("sc")
  private List<ReturnedSc> sc = new ArrayList<>();

  @JsonProperty("simid")
  @ApiModelProperty(value = "")
  public Integer getSimid() {
    return simid;
  }

  public void setSimid(Integer simid) {
    this.simid = simid;
  }

  @JsonProperty("status")
  @ApiModelProperty(value = "")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  @JsonProperty("appurl")
  @ApiModelProperty(value = "")
  public String getAppurl() {
    return appurl;
  }

  public void setAppurl(String appurl) {
    this.appurl = appurl;
  }

  @JsonProperty("caller")
  @ApiModelProperty(value = "")
  public String getCaller() {
    return caller;
  }

  @JsonProperty("sc")
  @ApiModelProperty(value = "")
  public List<ReturnedSc> getSc() {
    return sc;
  }

  /**
   * Stores the reference that is passed in.
   */
  public void setSc(List<ReturnedSc> sc) {
    this.sc = sc;
  }
}
