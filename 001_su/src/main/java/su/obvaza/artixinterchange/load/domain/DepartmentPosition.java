/*
 * Carries one department's data as a mutable bean of six fields. Lombok's @Data adds equals,
 * hashCode and toString over all six fields, while the hand-written getters and setters take the
 * place of the accessors it would otherwise generate, storing and returning values unchanged.
 */
package su.obvaza.artixinterchange.load.domain;

import lombok.Data;

@Data
public class DepartmentPosition {
  private String cashcode;
  private Integer departmentcode;
  private String departmentname;
  private Long clientitemid;
  private String documentprefix;

  public String getCashcode() {
    return cashcode;
  }

  public Integer getDepartmentcode() {
    return departmentcode;
  }

  public String getDepartmentname() {
    return departmentname;
  }

  public Long getClientitemid() {
    return clientitemid;
  }

  public String getDocumentprefix() {
    return documentprefix;
  }

  public String getDocumentnumber() {
    return documentnumber;
  }

  public void setCashcode(String cashcode) {
    this.cashcode = cashcode;
  }

  public void setDepartmentcode(Integer departmentcode) {
    this.departmentcode = departmentcode;
  }

  public void setDepartmentname(String departmentname) {
    this.departmentname = departmentname;
  }

  public void setClientitemid(Long clientitemid) {
    this.clientitemid = clientitemid;
  }

  public void setDocumentprefix(String documentprefix) {
    this.documentprefix = documentprefix;
  }

  public void setDocumentnumber(String documentnumber) {
    this.documentnumber = documentnumber;
  }

  /**
   * Declared after the accessors, this is still an ordinary field: it is last in Lombok's
   * generated toString, which lists fields in declaration order.
   */
  private String documentnumber;
}
