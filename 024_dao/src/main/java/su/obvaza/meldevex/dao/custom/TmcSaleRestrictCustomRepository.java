package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.TmcSaleRestrict;

/**
 * Declares a Spring component that applies the generic ObjectRepositoryCustomImpl behaviour to
 * TmcSaleRestrict entities, whose identifiers are String values.
 */
@Component
@Qualifier("tmcSaleRestrictCustomRepository")
public class TmcSaleRestrictCustomRepository extends ObjectRepositoryCustomImpl<TmcSaleRestrict, String> {
}
