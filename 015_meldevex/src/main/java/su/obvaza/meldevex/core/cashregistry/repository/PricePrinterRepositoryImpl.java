/*
 * PricePrinter lookups built like those of PriceCheckerRepositoryImpl: by code under a parent
 * code, code lists per parent, and lists for meldevexIds, optionally within a cluster, read
 * without references by the inherited helpers.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;

import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;

/**
 * Custom queries of PricePrinterRepository.
 */
public class PricePrinterRepositoryImpl extends AbstractTreeObjectRepositoryImpl<PricePrinter> {

    public List<PricePrinter> findByCodeAndParent(String code, String parentCode) {
        return find(and(Criteria.where(CODE).is(code), ref(PARENT, parentCode)));
    }

    public List<PricePrinter> getPricePrinterCodesByParentCode(String parentCode) {
        return getCodesByParentCode(parentCode);
    }

    public List<PricePrinter> findAllScalesWithoutRefs(List<String> meldevexIds) {
        return findAllWithoutRefs(meldevexIds);
    }

    /**
     * Adds clusterId to the same call that the single-argument overload makes.
     */
    public List<PricePrinter> findAllScalesWithoutRefs(String clusterId, List<String> meldevexIds) {
        return findAllWithoutRefs(clusterId, meldevexIds);
    }
}
