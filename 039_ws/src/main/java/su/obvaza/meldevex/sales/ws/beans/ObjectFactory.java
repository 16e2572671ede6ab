package su.obvaza.meldevex.sales.ws.beans;

import java.util.Date;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

import su.obvaza.meldevex.sales.ws.DateAdapter;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the hierarchy package.
 * 
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * All of these QNames use one namespace URI, and it must match the namespace in the
     * XmlElementDecl annotations below. If the two differ, the JAXBElement built by a factory
     * method carries a name that JAXB has no declaration for.
     */
    private final static QName _ShiftRequest_QNAME = new QName("http://meldevex.obvaza.su/sales/ws/beans",
            "shiftRequest");
    private final static QName _ShiftChangedRequest_QNAME = new QName("http://meldevex.obvaza.su/sales/ws/beans",
            "shiftChangedRequest");
    private final static QName _ShiftRoutineRequest_QNAME = new QName("http://meldevex.obvaza.su/sales/ws/beans",
            "shiftRoutineRequest");
    private final static QName _ShiftCountRequest_QNAME = new QName("http://meldevex.obvaza.su/sales/ws/beans",
            "shiftCountRequest");
    private final static QName _ShiftChangedCountRequest_QNAME = new QName("http://meldevex.obvaza.su/sales/ws/beans",
            "shiftChangedCountRequest");
    private final static QName _ShiftRoutineCountRequest_QNAME = new QName("http://meldevex.obvaza.su/sales/ws/beans",
            "shiftRoutineCountRequest");
    /**
     * clusterid, timeBegin, timeEnd and shopCode each have one QName, shared by several request
     * types. The scope class passed to JAXBElement decides which type an element belongs to, not
     * the QName.
     */
    private final static QName _DocumentRequestClusterid_QNAME = new QName("http://meldevex.obvaza.su/sales/ws/beans",
            "clusterid");
    private final static QName _DocumentRequestTimeBegin_QNAME = new QName("http://meldevex.obvaza.su/sales/ws/beans",
            "timeBegin");
    private final static QName _DocumentRequestTimeEnd_QNAME = new QName("http://meldevex.obvaza.su/sales/ws/beans",
            "timeEnd");
    /**
     * Although named for ShiftRequestParam, this QName is also used for the shopCode of
     * ShiftRequestPaginationParam.
     */
    private final static QName _ShiftRequestParamShopCode_QNAME = new QName(
            "http://meldevex.obvaza.su/sales/ws/beans", "shopCode");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: su.obvaza.meldevex.sales.ws.beans
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ShiftRequestPaginationParam }
     * 
     */
    public ShiftRequestPaginationParam createShiftRequestPaginationParam() {
        // JAXB finds this class through @XmlRegistry and may call these plain create methods
        // itself. Each one returns a new, empty bean with all fields null.
        return new ShiftRequestPaginationParam();
    }

    /**
     * Create an instance of {@link ShiftResponse }
     * 
     */
    public ShiftResponse createShiftResponse() {
        return new ShiftResponse();
    }

    /**
     * Create an instance of {@link ShiftInfo }
     * 
     */
    public ShiftInfo createShiftInfo() {
        return new ShiftInfo();
    }

    /**
     * Create an instance of {@link ShiftChangedResponse }
     * 
     */
    public ShiftChangedResponse createShiftChangedResponse() {
        return new ShiftChangedResponse();
    }

    /**
     * Create an instance of {@link ShiftRoutineResponse }
     * 
     */
    public ShiftRoutineResponse createShiftRoutineResponse() {
        return new ShiftRoutineResponse();
    }

    /**
     * Create an instance of {@link DocumentRequest }
     * 
     */
    public DocumentRequest createDocumentRequest() {
        return new DocumentRequest();
    }

    /**
     * Create an instance of {@link DocumentResponse }
     * 
     */
    public DocumentResponse createDocumentResponse() {
        return new DocumentResponse();
    }

    /**
     * Create an instance of {@link CashDocument }
     * 
     */
    public CashDocument createCashDocument() {
        return new CashDocument();
    }

    /**
     * Create an instance of {@link SecurityLogRequest }
     * 
     */
    public SecurityLogRequest createSecurityLogRequest() {
        return new SecurityLogRequest();
    }

    /**
     * Create an instance of {@link SecurityLogResponse }
     * 
     */
    public SecurityLogResponse createSecurityLogResponse() {
        return new SecurityLogResponse();
    }

    /**
     * Create an instance of {@link SecurityLog }
     * 
     */
    public SecurityLog createSecurityLog() {
        return new SecurityLog();
    }

    /**
     * Create an instance of {@link ShiftRequestParam }
     * 
     */
    public ShiftRequestParam createShiftRequestParam() {
        return new ShiftRequestParam();
    }

    /**
     * Create an instance of {@link ShiftCountResponse }
     * 
     */
    public ShiftCountResponse createShiftCountResponse() {
        return new ShiftCountResponse();
    }

    /**
     * Create an instance of {@link ShiftChangedCountResponse }
     * 
     */
    public ShiftChangedCountResponse createShiftChangedCountResponse() {
        return new ShiftChangedCountResponse();
    }

    /**
     * Create an instance of {@link ShiftRoutineCountResponse }
     * 
     */
    public ShiftRoutineCountResponse createShiftRoutineCountResponse() {
        return new ShiftRoutineCountResponse();
    }

    /**
     * Create an instance of {@link Kkm }
     * 
     */
    public Kkm createKkm() {
        return new Kkm();
    }

    /**
     * Create an instance of {@link User }
     * 
     */
    public User createUser() {
        return new User();
    }

    /**
     * Create an instance of {@link Failedinput }
     * 
     */
    public Failedinput createFailedinput() {
        return new Failedinput();
    }

    /**
     * Create an instance of {@link Report }
     * 
     */
    public Report createReport() {
        return new Report();
    }

    /**
     * Create an instance of {@link ButtonPositions }
     * 
     */
    public ButtonPositions createButtonPositions() {
        return new ButtonPositions();
    }

    /**
     * Create an instance of {@link AspectPosition }
     * 
     */
    public AspectPosition createAspectPosition() {
        return new AspectPosition();
    }

    /**
     * Create an instance of {@link PaymentPositions }
     * 
     */
    public PaymentPositions createPaymentPositions() {
        return new PaymentPositions();
    }

    /**
     * Create an instance of {@link BonusPosition }
     * 
     */
    public BonusPosition createBonusPosition() {
        return new BonusPosition();
    }

    /**
     * Create an instance of {@link CardPosition }
     * 
     */
    public CardPosition createCardPosition() {
        return new CardPosition();
    }

    /**
     * Create an instance of {@link DeptPositions }
     * 
     */
    public DeptPositions createDeptPositions() {
        return new DeptPositions();
    }

    /**
     * Create an instance of {@link OrganizationPosition }
     * 
     */
    public OrganizationPosition createOrganizationPosition() {
        return new OrganizationPosition();
    }

    /**
     * Create an instance of {@link ClientPosition }
     * 
     */
    public ClientPosition createClientPosition() {
        return new ClientPosition();
    }

    /**
     * Create an instance of {@link CertificatePosition }
     * 
     */
    public CertificatePosition createCertificatePosition() {
        return new CertificatePosition();
    }

    /**
     * Create an instance of {@link CouponPosition }
     * 
     */
    public CouponPosition createCouponPosition() {
        return new CouponPosition();
    }

    /**
     * Create an instance of {@link InventPosition }
     * 
     */
    public InventPosition createInventPosition() {
        return new InventPosition();
    }

    /**
     * Create an instance of {@link DiscountPosition }
     * 
     */
    public DiscountPosition createDiscountPosition() {
        return new DiscountPosition();
    }

    /**
     * Create an instance of {@link Tax }
     * 
     */
    public Tax createTax() {
        return new Tax();
    }

    /**
     * Create an instance of {@link MoneyPosition }
     * 
     */
    public MoneyPosition createMoneyPosition() {
        return new MoneyPosition();
    }

    /**
     * Create an instance of {@link FailedMoneyPosition }
     * 
     */
    public FailedMoneyPosition createFailedMoneyPosition() {
        return new FailedMoneyPosition();
    }

    /**
     * Create an instance of {@link FiscalDocument }
     * 
     */
    public FiscalDocument createFiscalDocument() {
        return new FiscalDocument();
    }

    /**
     * Create an instance of {@link StornoPosition }
     * 
     */
    public StornoPosition createStornoPosition() {
        return new StornoPosition();
    }

    /**
     * Create an instance of {@link AlcosetPosition }
     * 
     */
    public AlcosetPosition createAlcosetPosition() {
        return new AlcosetPosition();
    }

    /**
     * Create an instance of {@link Supplier }
     * 
     */
    public Supplier createSupplier() {
        return new Supplier();
    }

    /**
     * Create an instance of {@link Consultant }
     * 
     */
    public Consultant createConsultant() {
        return new Consultant();
    }

    /**
     * Create an instance of {@link Gift }
     * 
     */
    public Gift createGift() {
        return new Gift();
    }

    /**
     * Create an instance of {@link Medicine }
     * 
     */
    public Medicine createMedicine() {
        return new Medicine();
    }

    /**
     * Create an instance of {@link Agent }
     * 
     */
    public Agent createAgent() {
        return new Agent();
    }

    /**
     * Create an instance of {@link Additionalprice }
     * 
     */
    public Additionalprice createAdditionalprice() {
        return new Additionalprice();
    }

    /**
     * Create an instance of {@link Note }
     * 
     */
    public Note createNote() {
        return new Note();
    }

    /**
     * Create an instance of {@link CashierStat }
     * 
     */
    public CashierStat createCashierStat() {
        return new CashierStat();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ShiftRequestPaginationParam }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "shiftRequest")
    public JAXBElement<ShiftRequestPaginationParam> createShiftRequest(ShiftRequestPaginationParam value) {
        // A null scope makes shiftRequest a global element that can be the root of a document.
        // shiftRequest, shiftChangedRequest and shiftRoutineRequest all carry a
        // ShiftRequestPaginationParam. Only the element name tells them apart, so each call must
        // use its own factory method.
        return new JAXBElement<ShiftRequestPaginationParam>(_ShiftRequest_QNAME, ShiftRequestPaginationParam.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ShiftRequestPaginationParam }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "shiftChangedRequest")
    public JAXBElement<ShiftRequestPaginationParam> createShiftChangedRequest(ShiftRequestPaginationParam value) {
        // This carries the same ShiftRequestPaginationParam type as shiftRequest. Only the QName
        // differs.
        return new JAXBElement<ShiftRequestPaginationParam>(_ShiftChangedRequest_QNAME,
                ShiftRequestPaginationParam.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ShiftRequestPaginationParam }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "shiftRoutineRequest")
    public JAXBElement<ShiftRequestPaginationParam> createShiftRoutineRequest(ShiftRequestPaginationParam value) {
        // Again the same type. Only the element name marks this as a routine request.
        return new JAXBElement<ShiftRequestPaginationParam>(_ShiftRoutineRequest_QNAME,
                ShiftRequestPaginationParam.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ShiftRequestParam }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "shiftCountRequest")
    public JAXBElement<ShiftRequestParam> createShiftCountRequest(ShiftRequestParam value) {
        // The three count request elements share ShiftRequestParam and differ only by element
        // name, like the pagination requests above.
        return new JAXBElement<ShiftRequestParam>(_ShiftCountRequest_QNAME, ShiftRequestParam.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ShiftRequestParam }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "shiftChangedCountRequest")
    public JAXBElement<ShiftRequestParam> createShiftChangedCountRequest(ShiftRequestParam value) {
        return new JAXBElement<ShiftRequestParam>(_ShiftChangedCountRequest_QNAME, ShiftRequestParam.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ShiftRequestParam }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "shiftRoutineCountRequest")
    public JAXBElement<ShiftRequestParam> createShiftRoutineCountRequest(ShiftRequestParam value) {
        return new JAXBElement<ShiftRequestParam>(_ShiftRoutineCountRequest_QNAME, ShiftRequestParam.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "clusterid", scope = DocumentRequest.class)
    public JAXBElement<String> createDocumentRequestClusterid(String value) {
        // This declaration applies to a clusterid element only inside DocumentRequest. The same
        // QName is declared again with other scopes below, and JAXB tells them apart by the scope
        // class.
        return new JAXBElement<String>(_DocumentRequestClusterid_QNAME, String.class, DocumentRequest.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Date }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "timeBegin", scope = DocumentRequest.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    public JAXBElement<Date> createDocumentRequestTimeBegin(Date value) {
        // The adapter on this declaration converts the Date with DateAdapter, in the same format
        // as Date fields such as posTime in MoneyPosition. The QName is shared with every other
        // timeBegin declaration.
        return new JAXBElement<Date>(_DocumentRequestTimeBegin_QNAME, Date.class, DocumentRequest.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Date }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "timeEnd", scope = DocumentRequest.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    public JAXBElement<Date> createDocumentRequestTimeEnd(Date value) {
        // This pairs with timeBegin for the same scope. This class does not check that timeEnd
        // comes after timeBegin.
        return new JAXBElement<Date>(_DocumentRequestTimeEnd_QNAME, Date.class, DocumentRequest.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "clusterid", scope = SecurityLogRequest.class)
    public JAXBElement<String> createSecurityLogRequestClusterid(String value) {
        // This reuses the QName named for DocumentRequest. Only the scope class makes it a
        // SecurityLogRequest element.
        return new JAXBElement<String>(_DocumentRequestClusterid_QNAME, String.class, SecurityLogRequest.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Date }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "timeBegin", scope = SecurityLogRequest.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    public JAXBElement<Date> createSecurityLogRequestTimeBegin(Date value) {
        // Same shared QName and DateAdapter conversion as the DocumentRequest timeBegin, scoped to
        // SecurityLogRequest.
        return new JAXBElement<Date>(_DocumentRequestTimeBegin_QNAME, Date.class, SecurityLogRequest.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Date }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "timeEnd", scope = SecurityLogRequest.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    public JAXBElement<Date> createSecurityLogRequestTimeEnd(Date value) {
        return new JAXBElement<Date>(_DocumentRequestTimeEnd_QNAME, Date.class, SecurityLogRequest.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Date }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "timeBegin", scope = ShiftRequestParam.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    public JAXBElement<Date> createShiftRequestParamTimeBegin(Date value) {
        // ShiftRequestParam takes the same timeBegin and timeEnd declarations as the document and
        // security log requests. Only the scope differs.
        return new JAXBElement<Date>(_DocumentRequestTimeBegin_QNAME, Date.class, ShiftRequestParam.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Date }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "timeEnd", scope = ShiftRequestParam.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    public JAXBElement<Date> createShiftRequestParamTimeEnd(Date value) {
        return new JAXBElement<Date>(_DocumentRequestTimeEnd_QNAME, Date.class, ShiftRequestParam.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "shopCode", scope = ShiftRequestParam.class)
    public JAXBElement<String> createShiftRequestParamShopCode(String value) {
        // Only the two shift parameter types declare shopCode. DocumentRequest and
        // SecurityLogRequest have no shopCode declaration.
        return new JAXBElement<String>(_ShiftRequestParamShopCode_QNAME, String.class, ShiftRequestParam.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "clusterid", scope = ShiftRequestParam.class)
    public JAXBElement<String> createShiftRequestParamClusterid(String value) {
        // clusterid is declared for all four request parameter types through one shared QName.
        return new JAXBElement<String>(_DocumentRequestClusterid_QNAME, String.class, ShiftRequestParam.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Date }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "timeBegin", scope = ShiftRequestPaginationParam.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    public JAXBElement<Date> createShiftRequestPaginationParamTimeBegin(Date value) {
        // The pagination parameter needs its own scoped declarations, because a declaration scoped
        // to ShiftRequestParam does not apply inside ShiftRequestPaginationParam.
        return new JAXBElement<Date>(_DocumentRequestTimeBegin_QNAME, Date.class, ShiftRequestPaginationParam.class,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Date }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "timeEnd", scope = ShiftRequestPaginationParam.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    public JAXBElement<Date> createShiftRequestPaginationParamTimeEnd(Date value) {
        return new JAXBElement<Date>(_DocumentRequestTimeEnd_QNAME, Date.class, ShiftRequestPaginationParam.class,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "shopCode", scope = ShiftRequestPaginationParam.class)
    public JAXBElement<String> createShiftRequestPaginationParamShopCode(String value) {
        // Same shared shopCode QName as ShiftRequestParam, with the pagination type as scope.
        return new JAXBElement<String>(_ShiftRequestParamShopCode_QNAME, String.class,
                ShiftRequestPaginationParam.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/sales/ws/beans", name = "clusterid", scope = ShiftRequestPaginationParam.class)
    public JAXBElement<String> createShiftRequestPaginationParamClusterid(String value) {
        return new JAXBElement<String>(_DocumentRequestClusterid_QNAME, String.class,
                ShiftRequestPaginationParam.class, value);
    }

}
