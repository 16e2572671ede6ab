/*
 * Plain data holder for a shop: its code, title, options string, label codes, address, excise
 * organization identifiers, and vendor and shipper details, with Lombok @Data generating
 * accessors, equals, hashCode and toString.
 */
package su.obvaza.artixinterchange.domain;

import java.util.List;

import lombok.Data;

@Data
public class Shop {
    private String code;
    private String title;
    private String extendedOptions;
    private List<String> labelCodes;

    private String address;

    private String organizationName;
    private String innExcise;
    private String kppExcise;
    private String fsrarIdExcise;

    private String vendorname;
    private String vendorlegaladdress;
    private String vendorinn;
    private String vendorkpp;
    private String shippername;
    private String shipperaddress;
}
