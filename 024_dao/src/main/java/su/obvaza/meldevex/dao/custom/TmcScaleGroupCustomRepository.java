package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.TmcScaleGroup;

/**
 * Declares a Spring component that applies the generic ObjectRepositoryCustomImpl behaviour to
 * TmcScaleGroup entities, whose identifiers are String values.
 */
@Component
@Qualifier("tmcScaleGroupCustomRepository")
public class TmcScaleGroupCustomRepository extends ObjectRepositoryCustomImpl<TmcScaleGroup, String> {
}
