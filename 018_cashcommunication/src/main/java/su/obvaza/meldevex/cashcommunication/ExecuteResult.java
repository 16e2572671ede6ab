/*
 * Pairs output and error text; Lombok @Data generates accessors, equality and toString.
 */
package su.obvaza.meldevex.cashcommunication;

import lombok.Data;

@Data
public class ExecuteResult {

  private String out;

  private String err;

  public ExecuteResult(String out, String err) {
    this.out = out;
    this.err = err;
  }
}
