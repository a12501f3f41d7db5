/*
 * Holds an index, a csId string and a list of micros strings that Jackson maps to and from JSON,
 * with Swagger annotations on the getters. Every field starts null. The fluent methods set a value
 * and return the same object so calls chain; the plain setters do the same without returning.
 * Equality, hashing and the text form all use the same three fields.
 */
package eu.briveza.optimus.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ReturnedSc   {
  @JsonProperty("index")
  private Integer index = null;

  @JsonProperty("csId")
  private String csId = null;

  @JsonProperty("micros")
  private List<String> micros = null;

  public ReturnedSc index(Integer index) {
    this.index = index;
    return this;
  }

  /**
   * Get index
   * @return index
   **/
  @JsonProperty("index")
  @ApiModelProperty(value = "")
  public Integer getIndex() {
    return index;
  }

  public void setIndex(Integer index) {
    this.index = index;
  }

  public ReturnedSc csId(String csId) {
    this.csId = csId;
    return this;
  }

  /**
   * Get csId
   * @return csId
   **/
  @JsonProperty("csId")
  @ApiModelProperty(value = "")
  public String getCsId() {
    return csId;
  }

  public void setCsId(String csId) {
    this.csId = csId;
  }

  public ReturnedSc micros(List<String> micros) {
    this.micros = micros;
    return this;
  }

  /**
   * Creates the list on first use, so chaining from a fresh object works; a list handed in through
   * micros or setMicros is appended to directly.
   */
  public ReturnedSc addMicrosItem(String microsItem) {
    if (this.micros == null) {
      this.micros = new ArrayList<>();
    }
    this.micros.add(microsItem);
    return this;
  }

  /**
   * Get micros
   * @return micros
   **/
  @JsonProperty("micros")
  @ApiModelProperty(value = "")
  public List<String> getMicros() {
    return micros;
  }

  public void setMicros(List<String> micros) {
    this.micros = micros;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReturnedSc returnedSc = (ReturnedSc) o;
    // Each field is compared with null-safe Objects.equals, so lists must hold the same items in
    // the same order.
    return Objects.equals(this.index, returnedSc.index) &&
        Objects.equals(this.csId, returnedSc.csId) &&
        Objects.equals(this.micros, returnedSc.micros);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal objects give equal hash codes.
    return Objects.hash(index, csId, micros);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReturnedSc {\n");

    sb.append("    index: ").append(toIndentedString(index)).append("\n");
    sb.append("    csId: ").append(toIndentedString(csId)).append("\n");
    sb.append("    micros: ").append(toIndentedString(micros)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Indents continuation lines of a nested value under its field label, e.g. "a\nb" becomes "a\n
    // b".
    return o.toString().replace("\n", "\n    ");
  }
}
