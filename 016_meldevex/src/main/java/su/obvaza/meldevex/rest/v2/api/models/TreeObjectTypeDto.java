/*
 * Kinds of tree object as sent over REST; each of the ten constants carries its own name as value,
 * which toString returns.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum TreeObjectTypeDto {
  SHOP("SHOP"),

  CASH("CASH"),

  CASH_SST("CASH_SST"),

  CASH_HYBRID("CASH_HYBRID"),

  VIRTUALCASH("VIRTUALCASH"),

  MIDDLESERVER("MIDDLESERVER"),

  CATEGORY("CATEGORY"),

  SCALE("SCALE"),

  PRICECHECKER("PRICECHECKER"),

  PRICEPRINTER("PRICEPRINTER");

  private String value;

  TreeObjectTypeDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  /**
   * Linear scan of values() with exact, case-sensitive equals, so "cash" or null returns null.
   */
  public static TreeObjectTypeDto fromValue(String text) {
    for (TreeObjectTypeDto b : TreeObjectTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
