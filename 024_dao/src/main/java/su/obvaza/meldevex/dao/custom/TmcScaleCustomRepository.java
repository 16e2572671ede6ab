package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.TmcScale;
import su.obvaza.meldevex.dao.domain.TmcScalePK;

/**
 * Declares a Spring component that applies the generic ObjectRepositoryCustomImpl behaviour to
 * TmcScale entities, using the TmcScalePK class as their composite identifier type.
 */
@Component
@Qualifier("tmcScaleCustomRepository")
public class TmcScaleCustomRepository extends ObjectRepositoryCustomImpl<TmcScale, TmcScalePK> {
}
