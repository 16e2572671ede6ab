/*
 * Declares a Spring component that applies the generic ObjectRepositoryCustomImpl behaviour to
 * RoleRelation entities keyed by Integer identifiers.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.RoleRelation;

@Component
@Qualifier("roleRelationCustomRepository")
public class RoleRelationCustomRepository extends ObjectRepositoryCustomImpl<RoleRelation, Integer> {
}
