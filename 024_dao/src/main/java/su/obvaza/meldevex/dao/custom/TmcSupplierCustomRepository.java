package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.TmcSupplier;
import su.obvaza.meldevex.dao.domain.TmcSupplierPK;

/**
 * Declares a Spring component that applies the generic ObjectRepositoryCustomImpl behaviour to
 * TmcSupplier entities, using the TmcSupplierPK class as their composite identifier type.
 */
@Component
@Qualifier("tmcSupplierCustomRepository")
public class TmcSupplierCustomRepository extends ObjectRepositoryCustomImpl<TmcSupplier, TmcSupplierPK> {
}
