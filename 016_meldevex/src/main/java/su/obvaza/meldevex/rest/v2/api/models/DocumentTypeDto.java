/*
 * Lists the document kinds as constants whose string value equals each constant's own name, and
 * fromValue turns such a string back into a constant.
 */
package su.obvaza.meldevex.rest.v2.api.models;

/**
* Вид документа
*/
public enum DocumentTypeDto  {
  
  SALE_CHECK("SALE_CHECK"),
  
  RETURN_CHECK("RETURN_CHECK"),
  
  DEED_DEPOSIT("DEED_DEPOSIT"),
  
  WITHDRAWAL_DEPOSIT("WITHDRAWAL_DEPOSIT"),
  
  GOODS_RECEIPT("GOODS_RECEIPT"),
  
  WITHDRAWAL_GOODS_FROM_TRADE("WITHDRAWAL_GOODS_FROM_TRADE"),
  
  CANCEL_SALES_RECEIPT("CANCEL_SALES_RECEIPT"),
  
  CANCEL_CHECK_RETURN("CANCEL_CHECK_RETURN"),
  
  CASH_WITHDRAWAL("CASH_WITHDRAWAL"),
  
  WITHDRAWAL_MONEY("WITHDRAWAL_MONEY"),
  
  CANCELLATION_ADMISSION_GOODS("CANCELLATION_ADMISSION_GOODS"),
  
  CANCELLATION_EXEMPTIONS_GOODS("CANCELLATION_EXEMPTIONS_GOODS"),
  
  BALANCE_MONEY_SHIFT("BALANCE_MONEY_SHIFT"),
  
  COLLECTION_MONEY("COLLECTION_MONEY"),
  
  CASH_COLLECTION_CANCELLATION("CASH_COLLECTION_CANCELLATION"),
  
  INVENTORY("INVENTORY"),
  
  RETURN_SALE_CHECK("RETURN_SALE_CHECK"),
  
  ALL_DOCUMENTS("ALL_DOCUMENTS");

  /**
   * Set once by the constructor; getValue and toString both return it, so serialized text matches
   * the constant name.
   */
  private String value;

  DocumentTypeDto(String value) {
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
   * Returns the constant with the given value, or null if none matches.
   */
  public static DocumentTypeDto fromValue(String s) {
    // A linear scan over all constants with an exact, case-sensitive match: "INVENTORY" gives
    // INVENTORY, while "inventory" or null gives null.
    for (DocumentTypeDto b : DocumentTypeDto.values()) {
      if (java.util.Objects.toString(b.value).equals(s)) {
        return b;
      }
    }
    return null;
  }
}
