package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Units;

/**
 * Declares a Spring component that applies the generic ObjectRepositoryCustomImpl behaviour to
 * Units entities keyed by Integer identifiers.
 */
@Component
@Qualifier("unitsCustomRepository")
public class UnitsCustomRepository extends ObjectRepositoryCustomImpl<Units, Integer> {
}
