/*
 * Lists the kinds of schedule a ScheduleDto can have, each carrying a string equal to its constant
 * name. toString returns that string, and fromValue maps a string back to the constant.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum ScheduleTypeDto {
  LOAD_SALE("LOAD_SALE"),
  
  ACCOUNT_BY_CHECK("ACCOUNT_BY_CHECK"),
  
  REPRICE_SCALE("REPRICE_SCALE"),
  
  BONUSES_IMPACTS("BONUSES_IMPACTS"),
  
  EXPIRE_MONGO_COLLECTION("EXPIRE_MONGO_COLLECTION"),
  
  GENERATE("GENERATE"),
  
  DICTIONARY("DICTIONARY"),
  
  SALE("SALE"),
  
  GLOBAL_GENERATE("GLOBAL_GENERATE"),
  
  CATEGORY_GENERATE("CATEGORY_GENERATE"),
  
  IDLE_NODES_GENERATE("IDLE_NODES_GENERATE"),
  
  CONTROL_ENTIRETY_SALES("CONTROL_ENTIRETY_SALES"),
  
  TRANSFER_DICTIONARY("TRANSFER_DICTIONARY"),
  
  TRANSFER_DICTIONARY_GLOBAL("TRANSFER_DICTIONARY_GLOBAL"),
  
  TRANSFER_SALE("TRANSFER_SALE"),
  
  TRANSFER_SALE_GLOBAL("TRANSFER_SALE_GLOBAL"),
  
  TRANSFER_STRUCT("TRANSFER_STRUCT"),
  
  TRANSFER_BONUS("TRANSFER_BONUS"),
  
  SCALE("SCALE"),
  
  PRICE_TAG("PRICE_TAG"),
  
  DISCOUNT_PRICE("DISCOUNT_PRICE");

  private String value;

  ScheduleTypeDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  /**
   * Because every value matches its constant name, this prints the same text as name().
   */
  @Override
  public String toString() {
    return String.valueOf(value);
  }

  /**
   * Scans the constants in declaration order and needs an exact, case-sensitive match: "SALE"
   * gives SALE, while "sale" or null gives null instead of an exception.
   */
  public static ScheduleTypeDto fromValue(String text) {
    for (ScheduleTypeDto b : ScheduleTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
