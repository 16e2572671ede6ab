/*
 * Declares a Spring component that applies the generic ObjectRepositoryCustomImpl behaviour to
 * TmcCatalogWithCompositeKey entities, using the TmcCatalogPK class as their composite identifier
 * type.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.TmcCatalogPK;
import su.obvaza.meldevex.dao.domain.TmcCatalogWithCompositeKey;

@Component
@Qualifier("tmcCatalogCustomRepository")
public class TmcCatalogCustomRepository extends ObjectRepositoryCustomImpl<TmcCatalogWithCompositeKey, TmcCatalogPK> {
}
