/*
 * Spring component qualified as "catalogCustomRepository" that types the custom repository base to
 * Catalog with Integer ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Catalog;

@Component
@Qualifier("catalogCustomRepository")
public class CatalogCustomRepository extends ObjectRepositoryCustomImpl<Catalog, Integer> {

}
