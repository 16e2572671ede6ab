/*
 * Names the shop attributes an access rule can restrict on, namely shop id, region and locality,
 * each serialized under its constant name.
 */
package su.obvaza.meldevex.rest.v2.api.models;

/**
 * getValue() is the key of the rule's attributes map.
 */
public enum ShopAccessControlAttributeDto {
  SHOP_ID("SHOP_ID"),

  REGION("REGION"),

  LOCALITY("LOCALITY");

  private String value;

  ShopAccessControlAttributeDto(String value) {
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
   * Maps a map key back to its constant; a key outside the three values, or null, yields null.
   */
  public static ShopAccessControlAttributeDto fromValue(String text) {
    for (ShopAccessControlAttributeDto b : ShopAccessControlAttributeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
