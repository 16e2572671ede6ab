/*
 * Spring component qualified as "organizationClientCustomRepository", fixing the generic custom
 * repository base to OrganizationClient entities keyed by String, with an empty body.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.OrganizationClient;

@Component
@Qualifier("organizationClientCustomRepository")
public class OrganizationClientCustomRepository extends ObjectRepositoryCustomImpl<OrganizationClient, String> {


}
