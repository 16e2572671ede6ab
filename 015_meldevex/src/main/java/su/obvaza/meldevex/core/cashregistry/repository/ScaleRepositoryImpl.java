/*
 * Scale queries built on the inherited tree-repository helpers: a lookup by code and parent, plus
 * named wrappers that pass straight through to getCodesByParentCode and findAllWithoutRefs.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;

import su.obvaza.meldevex.core.cashregistry.domain.Scale;

/**
 * Custom queries of ScaleRepository.
 */
public class ScaleRepositoryImpl extends AbstractTreeObjectRepositoryImpl<Scale> {

    public List<Scale> findByCodeAndParent(String code, String parentCode) {
        // Combines a code match with ref(PARENT, parentCode) through the inherited and helper.
        return find(and(Criteria.where(CODE).is(code), ref(PARENT, parentCode)));
    }

    public List<Scale> getScaleCodesByParentCode(String parentCode) {
        // Delegates unchanged, giving the shared helper a scale-specific name.
        return getCodesByParentCode(parentCode);
    }

    public List<Scale> findAllScalesWithoutRefs(List<String> meldevexIds) {
        // The overload without a cluster id; the one below also passes clusterId through.
        return findAllWithoutRefs(meldevexIds);
    }

    public List<Scale> findAllScalesWithoutRefs(String clusterId, List<String> meldevexIds) {
        return findAllWithoutRefs(clusterId, meldevexIds);
    }
}
