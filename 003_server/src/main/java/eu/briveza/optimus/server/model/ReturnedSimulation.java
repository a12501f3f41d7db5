/*
 * Reply entry carrying a simulation's simid and status as JSON. Both fields start null and are
 * reported as null when an id is unknown.
 */
package eu.briveza.optimus.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

/**
 * ReturnedSimulation: a simulation's id and status.
 */
public class ReturnedSimulation  {
  @JsonProperty("simid")
  private Integer simid = null;

  @JsonProperty("status")
  private String status = null;

  /**
   * The same property name is on both the field and the getter, so Jackson writes it once, as
   * simid.
   */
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
}
