package su.obvaza.meldevex.core.cashregistry.domain;

/**
 * Pages of the web interface; the value is the end of the page's route.
 */
public enum ViewUrls {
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
    
    
    private String value;
    

    private final String value;

    ViewUrls(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
