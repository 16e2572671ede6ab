/*
 * PriceChecker lookups that combine the inherited tree helpers: by code under a parent code, code
 * lists per parent, existence checks by parent and code, and scale lists for meldevexIds, with or
 * without a cluster, from findAllWithoutRefs.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;

import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;

/**
 * Custom queries of PriceCheckerRepository.
 */
public class PriceCheckerRepositoryImpl extends AbstractTreeObjectRepositoryImpl<PriceChecker> {

    public List<PriceChecker> findByCodeAndParent(String code, String parentCode) {
        return find(and(Criteria.where(CODE).is(code), ref(PARENT, parentCode)));
    }

    public List<PriceChecker> getPriceCheckerCodesByParentCode(String parentCode) {
        return getCodesByParentCode(parentCode);
    }

    /**
     * The two overloads differ only in whether a clusterId is passed on to findAllWithoutRefs.
     */
    public List<PriceChecker> findAllScalesWithoutRefs(List<String> meldevexIds) {
        return findAllWithoutRefs(meldevexIds);
    }

    public List<PriceChecker> findAllScalesWithoutRefs(String clusterId, List<String> meldevexIds) {
        return findAllWithoutRefs(clusterId, meldevexIds);
    }

    public boolean existsPriceCheckerByParentCode(String parentCode) {
        // The same ref(PARENT, parentCode) criterion as the finders, answered as a boolean by the
        // inherited exists.
        return exists(ref(PARENT, parentCode));
    }

    public boolean existsPriceCheckersByCodeAndParentCode(String code, String parentCode) {
        // The same criteria as findByCodeAndParent, answered as a boolean.
        return exists(and(Criteria.where(CODE).is(code), ref(PARENT, parentCode)));
    }
}
