/*
 * Spring component qualified as "catalogAttributeCustomRepository", fixing the generic custom
 * repository base to CatalogAttribute entities keyed by Integer, with an empty body.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.CatalogAttribute;

@Component
@Qualifier("catalogAttributeCustomRepository")
public class CatalogAttributeCustomRepository extends ObjectRepositoryCustomImpl<CatalogAttribute, Integer> {

}
