/*
 * Static constants for operation-day handling: two integer codes, two document type codes with
 * their Cyrillic display names, an encashment label and a cash status string; the class cannot be
 * instantiated.
 */
package su.obvaza.meldevex.operationday.service.utils;

public final class OperationDayUtils {

  private OperationDayUtils() {
    // Throwing here also stops instantiation through reflection, which the private modifier alone
    // does not.
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
  
  public static final int MONEY_IN = 3;
  public static final int MONEY_OUT = 4;
  public static final String PKO_DOCUMENT_TYPE = "PKO";
  public static final String RKO_DOCUMENT_TYPE = "RKO";
  /**
   * Display counterparts of the type codes above: PKO pairs with ПКО and RKO with РКО.
   */
  public static final String PKO_DOCUMENT_NAME = "ПКО";
  public static final String RKO_DOCUMENT_NAME = "РКО";
  public static final String ENCASHMENT_NAME = "Инкассация";
  public static final String CASH_UNAVAILABLE_STATUS = "unavailable";
}
