package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.TmcGroup;

/**
 * Declares a Spring component that applies the generic ObjectRepositoryCustomImpl behaviour to
 * TmcGroup entities keyed by String identifiers.
 */
@Component
@Qualifier("tmcGroupCustomRepository")
public class TmcGroupCustomRepository extends ObjectRepositoryCustomImpl<TmcGroup, String> {
}
