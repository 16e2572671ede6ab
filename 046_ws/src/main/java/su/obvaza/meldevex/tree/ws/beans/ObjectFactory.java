package su.obvaza.meldevex.tree.ws.beans;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the su.obvaza.meldevex.tree.ws.beans package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups.  Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _ShopInfoAddress_QNAME = new QName("http://meldevex.obvaza.su/tree/ws/beans", "address");
    private final static QName _ShopInfoTitle_QNAME = new QName("http://meldevex.obvaza.su/tree/ws/beans", "title");
    private final static QName _ShopInfoExtendedoptions_QNAME = new QName("http://meldevex.obvaza.su/tree/ws/beans", "extendedoptions");
    private final static QName _ShopInfoOrganizationExsise_QNAME = new QName("http://meldevex.obvaza.su/tree/ws/beans", "organizationExsise");
    private final static QName _ShopInfoKppExcise_QNAME = new QName("http://meldevex.obvaza.su/tree/ws/beans", "kppExcise");
    private final static QName _ShopInfoFsraridExcise_QNAME = new QName("http://meldevex.obvaza.su/tree/ws/beans", "fsraridExcise");
    private final static QName _ShopInfoVendor_QNAME = new QName("http://meldevex.obvaza.su/tree/ws/beans", "vendor");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for
     * package: su.obvaza.meldevex.tree.ws.beans
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ShopInfo}
     *
     * @return
     */
    public ShopInfo createShopInfo() {
        // Plain constructors for each bean. JAXB finds them through @XmlRegistry when it builds a
        // context for this package.
        return new ShopInfo();
    }

    /**
     * Create an instance of {@link ShopInfoRequest }
     *
     * @return
     */
    public ShopInfoRequest createShopInfoRequest() {
        return new ShopInfoRequest();
    }

    /**
     * Create an instance of {@link ShopLabelDeleteRequest}
     *
     * @return
     */
    public ShopLabelDeleteRequest createShopLabelDeleteRequest() {
        return new ShopLabelDeleteRequest();
    }

    /**
     * Create an instance of {@link ShopLabelDelete }
     *
     * @return
     */
    public ShopLabelDelete createShopLabelDelete() {
        return new ShopLabelDelete();
    }

    /**
     * Create an instance of {@link ShopLabelDeleteResponse }
     *
     * @return
     */
    public ShopLabelDeleteResponse createShopLabelDeleteResponse() {
        return new ShopLabelDeleteResponse();
    }

    /**
     * Create an instance of {@link ShopInfoResponse }
     *
     * @return
     */
    public ShopInfoResponse createShopInfoResponse() {
        return new ShopInfoResponse();
    }

    /**
     * Create an instance of {@link ErrorShopInfo}
     *
     * @return
     */
    public ErrorShopInfo createErrorShopInfo() {
        return new ErrorShopInfo();
    }

    /**
     * Create an instance of {@link Organization }
     *
     * @return
     */
    public Organization createOrganization() {
        return new Organization();
    }

    /**
     * Create an instance of {@link Vendor }
     *
     * @return
     */
    public Vendor createVendor() {
        return new Vendor();
    }

    /**
     * Create an instance of {@link ShopInfo.ShopLabels }
     *
     * @return
     */
    public ShopInfo.ShopLabels createShopInfoShopLabels() {
        // ShopLabels is a static nested class, so its factory method name joins the outer and
        // inner type names.
        return new ShopInfo.ShopLabels();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/tree/ws/beans", name = "address", scope = ShopInfo.class)
    public JAXBElement<String> createShopInfoAddress(String value) {
        // The ShopInfo fields hold wrappers, not bare strings. A null field leaves the element
        // out, while a wrapper is written even if its value is null. The ShopInfo scope limits
        // this declaration to address elements inside ShopInfo.
        return new JAXBElement<String>(_ShopInfoAddress_QNAME, String.class, ShopInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/tree/ws/beans", name = "title", scope = ShopInfo.class)
    public JAXBElement<String> createShopInfoTitle(String value) {
        return new JAXBElement<String>(_ShopInfoTitle_QNAME, String.class, ShopInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/tree/ws/beans", name = "extendedoptions", scope = ShopInfo.class)
    public JAXBElement<String> createShopInfoExtendedoptions(String value) {
        return new JAXBElement<String>(_ShopInfoExtendedoptions_QNAME, String.class, ShopInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Organization }{@code
     * >}
     *
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/tree/ws/beans", name = "organizationExsise", scope = ShopInfo.class)
    public JAXBElement<Organization> createShopInfoOrganizationExsise(Organization value) {
        // Same pattern as the string wrappers. The declared type is Organization.class, so the
        // wrapped value is read and written as the Organization complex type.
        return new JAXBElement<Organization>(_ShopInfoOrganizationExsise_QNAME, Organization.class, ShopInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/tree/ws/beans", name = "kppExcise", scope = ShopInfo.class)
    public JAXBElement<String> createShopInfoKppExcise(String value) {
        return new JAXBElement<String>(_ShopInfoKppExcise_QNAME, String.class, ShopInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/tree/ws/beans", name = "fsraridExcise", scope = ShopInfo.class)
    public JAXBElement<String> createShopInfoFsraridExcise(String value) {
        return new JAXBElement<String>(_ShopInfoFsraridExcise_QNAME, String.class, ShopInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Vendor }{@code >}
     * }
     *
     */
    @XmlElementDecl(namespace = "http://meldevex.obvaza.su/tree/ws/beans", name = "vendor", scope = ShopInfo.class)
    public JAXBElement<Vendor> createShopInfoVendor(Vendor value) {
        // The Vendor.class argument tells JAXB which complex type to read into the wrapper. It
        // must agree with the generic type of the ShopInfo vendor field.
        return new JAXBElement<Vendor>(_ShopInfoVendor_QNAME, Vendor.class, ShopInfo.class, value);
    }

}
