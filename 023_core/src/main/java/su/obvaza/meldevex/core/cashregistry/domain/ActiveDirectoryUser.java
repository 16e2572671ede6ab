package su.obvaza.meldevex.core.cashregistry.domain;

import org.springframework.data.mongodb.core.mapping.Document;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * User signed in through Active Directory (LDAP); kept apart from the local web users.
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
@Document
@McsInfoDiscovery
public class ActiveDirectoryUser extends WebUser {
}
