package su.obvaza.meldevex.rest.v2.api.models;

/**
 * Names are those of the accounting server's Version.serverType and of AccountingConnectionInfo.type;
 * no code names a type, so no constant is declared.
 */
public enum TypeOfAccountingServerDto {
  ;

  private String value;

  TypeOfAccountingServerDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static TypeOfAccountingServerDto fromValue(String text) {
    for (TypeOfAccountingServerDto b : TypeOfAccountingServerDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
