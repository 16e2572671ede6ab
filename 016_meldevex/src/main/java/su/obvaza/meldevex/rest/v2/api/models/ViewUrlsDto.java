/*
 * Enumerates view identifiers, each constant holding the string used for it outside the code.
 * toString returns that string, and fromValue maps a string back to its constant by scanning all
 * constants for an exact, case-sensitive match, returning null when none matches.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum ViewUrlsDto {
  TREE("tree"),
  SEARCH("search"),
  SCHEDULE("schedule"),
  REPORT("report"),
  CASHFLOW("cashflow"),
  NOTFOUNDITEM("notFoundItem"),
  UNREADABLEBARCODE("unreadableBarcode"),
  SALEBYCASHIER("saleByCashier"),
  QUEUEBYSHOPS("queueByShops"),
  SHORTBYWORKSHIFTS("shortByWorkshifts"),
  STORNOBYPOSITION("stornoByPosition"),
  SUMCASHDOCUMENT("sumCashDocument"),
  PUPPET("puppet"),
  CONFIGSCASH("configsCash"),
  CONFIGTAGSCASH("configTagsCash"),
  PUPPETMIGRATIONCASH("puppetMigrationCash"),
  INSTRUMENT("instrument"),
  BI("bi"),
  RESTAUDIT("restAudit"),
  UNLOADELEMENTS("unloadElements"),
  DISCOUNTTAGS("discountTags"),
  TAGS("tags"),
  ORGANIZATIONS("organizations"),
  WIDGETS("widgets"),
  RECEIPTSEARCH("receiptSearch"),
  THREADS("threads"),
  VENDORS("vendors"),
  STRUCTURALTAG("structuralTag"),
  VIRTUALCASHCONTROL("virtualCashControl"),
  TICKETTEMPLATE("tickettemplate"),
  PROPERTY("property"),
  ACTIVEDIRECTORY("activeDirectory"),
  SSH("ssh"),
  VNC("vnc"),
  EXCISE("excise"),
  AUDIT("audit"),
  SCALE("scale"),
  MIGRATION("migration"),
  USERS("users"),
  /**
   * The value is upper case, so fromValue("abac") returns null and only "ABAC" matches.
   */
  ABAC("ABAC"),
  PRICECHECKER("pricechecker"),
  ARTIXPRICECHECKER2("artixPriceChecker2"),
  SALES("sales"),
  OTHER("other"),
  EXTUSERROLES("extUserRoles"),
  USERROLES("userRoles"),
  SMSGATEWAYS("smsGateways"),
  ACCOUNTINGBS("accountingBS"),
  DICTS("dicts"),
  EXCHANGES("exchanges"),
  DICTSSTATUS("dictsStatus"),
  MAP("map"),
  CONFIGSMCS("configsMCS"),
  CONFIGTAGSMCS("configTagsMCS"),
  PUPPETMIGRATIONMCS("puppetMigrationMCS"),
  PUPPET_MCS("puppet_mcs"),
  RKODOCUMENTREASON("rkoDocumentReason"),
  PKODOCUMENTREASON("pkoDocumentReason"),
  OPERATIONDAY("operationDay"),
  CASHCONTROLANDDAYRESULT("cashControlAndDayResult"),
  REPORTDOCUMENT("reportDocument"),
  PUPPETCLASSGROUPCASH("puppetClassGroupCash"),
  /**
   * The stored string differs from the constant name, so lookups by string need fromValue:
   * fromValue("obvazaClassCash") returns ARTIXCLASSCASH, whereas valueOf with that text would
   * throw.
   */
  ARTIXCLASSCASH("obvazaClassCash"),
  GLOBALPARAMSCASH("globalParamsCash"),
  FACTCONFIGSCASH("factConfigsCash"),
  PUPPETCLASSGROUPMCS("puppetClassGroupMCS"),
  ARTIXCLASSMCS("obvazaClassMCS"),
  GLOBALPARAMSMCS("globalParamsMCS"),
  FACTCONFIGSMCS("factConfigsMCS"),
  CLUSTERS("clusters"),
  ONLINECHECK("onlineCheck"),
  SECURITY("security"),
  VPOSCLUSTER("vposCluster"),
  DISCOUNTREPORT("discountReport"),
  CARDSMOBILE("cardsMobile"),
  CASHIERWORKSPEEDREPORT("cashierWorkSpeedReport"),
  SALESANDREFUNDBYCASHIER("salesAndRefundByCashier"),
  SALESBYCASHIER("salesByCashier"),
  REFUNDBYCASHIER("refundByCashier"),
  LOADINGCASHESBYHOURS("loadingCashesByHours"),
  TELEGRAMBOT("telegramBot"),
  STUCKPENDINGCHECK("stuckPendingCheck"),
  WAYSTOADDTMC("waysToAddTmc");


  /**
   * Set once by the constructor; every constant passes a non-null literal.
   */
  private String value;

  ViewUrlsDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    // Yields the value itself, so printing or concatenating a constant gives "tree" for TREE
    // rather than the constant name.
    return String.valueOf(value);
  }

  /**
   * Walks values() on every call; a null or unknown text returns null instead of throwing, so
   * callers must check the result before use.
   */
  public static ViewUrlsDto fromValue(String text) {
    for (ViewUrlsDto b : ViewUrlsDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
