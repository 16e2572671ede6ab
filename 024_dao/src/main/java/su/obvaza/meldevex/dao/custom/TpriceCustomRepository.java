package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Tprice;
import su.obvaza.meldevex.dao.domain.TpricePK;

/**
 * Declares a Spring component that applies the generic ObjectRepositoryCustomImpl behaviour to
 * Tprice entities, using TpricePK as their composite identifier type.
 */
@Component
@Qualifier("tpriceCustomRepository")
public class TpriceCustomRepository extends ObjectRepositoryCustomImpl<Tprice, TpricePK> {
}
