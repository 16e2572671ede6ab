package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.TmcKit;

/**
 * Declares a Spring component that applies the generic ObjectRepositoryCustomImpl behaviour to
 * TmcKit entities keyed by String identifiers.
 */
@Component
@Qualifier("tmcKitCustomRepository")
public class TmcKitCustomRepository extends ObjectRepositoryCustomImpl<TmcKit, String> {
}
