/*
 * Spring component qualified as "catalogRestrictCustomRepository", fixing the generic custom
 * repository base to CatalogRestrict entities keyed by Integer, with an empty body.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.CatalogRestrict;

@Component
@Qualifier("catalogRestrictCustomRepository")
public class CatalogRestrictCustomRepository extends ObjectRepositoryCustomImpl<CatalogRestrict, Integer> {

}
