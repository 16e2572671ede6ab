/*
 * Unchecked base for operation-day errors that carries an optional map of details beside the
 * message; the message-only constructor leaves details null, so getDetails can return null.
 */
package su.obvaza.meldevex.operationday.service.exception;

import java.util.Map;

public abstract class AbstractOperationDayError extends RuntimeException {

  private static final long serialVersionUID = 1L;

  protected final Map<String, Object> details;

  protected AbstractOperationDayError(String message, Map<String, Object> details) {
    super(message);
    this.details = details;
  }

  protected AbstractOperationDayError(String message) {
    this(message, null);
  }

  public Map<String, Object> getDetails() {
    return details;
  }

}
