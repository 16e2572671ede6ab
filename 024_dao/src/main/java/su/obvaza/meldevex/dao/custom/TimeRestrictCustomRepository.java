/*
 * Declares a Spring component that applies the generic ObjectRepositoryCustomImpl behaviour to
 * TimeRestrict entities, whose identifiers are Integer values.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.TimeRestrict;

@Component
@Qualifier("timeRestrictCustomRepository")
public class TimeRestrictCustomRepository extends ObjectRepositoryCustomImpl<TimeRestrict, Integer> {
}
