package su.obvaza.meldevex.rest.v2.api.models;

/**
 * The action a cash is told to take with a notification (CashNotificationService sends getValue()).
 * The code names no action, so no constant is declared.
 */
public enum CashActionTypeDto {
  ;

  private String value;

  CashActionTypeDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static CashActionTypeDto fromValue(String text) {
    for (CashActionTypeDto b : CashActionTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
