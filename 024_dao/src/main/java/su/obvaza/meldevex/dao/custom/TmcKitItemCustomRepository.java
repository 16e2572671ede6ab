package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.TmcKitItem;
import su.obvaza.meldevex.dao.domain.TmcKitItemPK;

/**
 * Declares a Spring component that applies the generic ObjectRepositoryCustomImpl behaviour to
 * TmcKitItem entities, using the TmcKitItemPK class as their composite identifier type.
 */
@Component
@Qualifier("tmcKitItemCustomRepository")
public class TmcKitItemCustomRepository extends ObjectRepositoryCustomImpl<TmcKitItem, TmcKitItemPK> {
}
