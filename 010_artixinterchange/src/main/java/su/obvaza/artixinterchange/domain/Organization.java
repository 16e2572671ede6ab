/*
 * Holds an organization's details as plain strings, with Lombok @Data supplying accessors, equals,
 * hashCode and toString; only organizationcode carries @CommandId, and no @Table annotation is
 * present.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;

@Data
public class Organization {

    @CommandId
    private String organizationcode;
    private String name;
    private String registeredaddress;
    private String correspondenceaddress;
    private String ogrn;
    private String inn;
    private String kpp;
    private String okpo;
    private String operatingaccount;
    private String bank;
    private String correspondingaccount;
    private String bik;
    private String receiver;
    private String customer;
    private String payer;
    private String deliveryaddress;

}
