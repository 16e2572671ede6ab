package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Valut;

/**
 * Declares a Spring component that applies the generic ObjectRepositoryCustomImpl behaviour to
 * Valut entities keyed by Integer identifiers.
 */
@Component
@Qualifier("valutCustomRepository")
public class ValutCustomRepository extends ObjectRepositoryCustomImpl<Valut, Integer> {
}
