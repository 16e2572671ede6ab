/*
 * Wraps a raw request byte array and tests whether it starts with a given byte prefix; the body
 * can be replaced after construction.
 */
package su.obvaza.meldevex.tcp;

public class RequestMessage {
  private byte[] body;

  public RequestMessage(final byte[] body) {
    super();
    this.body = body;
  }

  /**
   * Compares from index 0, so body {1,2,3} with start {1,2} gives true. A null or shorter body
   * gives false, and an empty or null start throws.
   */
  public boolean startWith(final byte[] start) {
    if ((start == null) || (start.length == 0)) {
      throw new IllegalArgumentException("Array start can't be empty");
    }
    if ((body == null) || (start.length > body.length)) {
      return false;
    }

    boolean result = true;
    for (int i = 0; i < start.length; i++) {
      if (start[i] != body[i]) {
        result = false;
        break;
      }
    }
    return result;
  }

  public byte[] getBody() {
    return body;
  }

  public void setBody(final byte[] body) {
    this.body = body;
  }

}
