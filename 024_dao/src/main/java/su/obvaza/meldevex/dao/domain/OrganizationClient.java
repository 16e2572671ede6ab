/*
 * JPA entity for the organization table that stores an organization's registration, banking,
 * receiver and delivery details as plain strings. Lombok @Data generates accessors, equals and
 * hashCode over all fields.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity(name="organization")
@Table(name="organization")
@Data
public class OrganizationClient {
	/**
	 * No generation strategy is declared, so the caller must set this key before persisting.
	 */
	@Id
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
