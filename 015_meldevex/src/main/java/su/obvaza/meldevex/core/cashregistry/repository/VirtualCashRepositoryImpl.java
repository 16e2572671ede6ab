/*
 * Adds custom MongoDB queries for virtual cashes on top of the inherited tree-repository helpers.
 * These cover lookups by code and parent reference, selections by container, address and
 * loyalty-check flags, and the host ports in use on a docker engine. Each method builds Criteria
 * and passes them to inherited methods (find, findOnly, exists, findAllWithoutRefs) or to the
 * shared mongoOperations with entityClass.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;

/**
 * Custom queries of VirtualCashRepository.
 */
public class VirtualCashRepositoryImpl extends AbstractTreeObjectRepositoryImpl<VirtualCash> {

    private static final String CONTAINER_ID = "containerId";
    private static final String ONLY_FOR_LOYALTY_CHECK = "onlyForLoyaltyCheck";

    public VirtualCash findByCodeAndParent(String code, String parentCode) {
        return mongoOperations.findOne(Query.query(and(Criteria.where(CODE).is(code), ref(PARENT, parentCode))), entityClass);
    }

    public boolean existsByParent(String parentCode) {
        return exists(ref(PARENT, parentCode));
    }

    public List<VirtualCash> findAllCashesWithoutRefs(List<String> meldevexIds) {
        return findAllWithoutRefs(meldevexIds);
    }

    public List<VirtualCash> findAllCashesWithoutRefs(String clusterId, List<String> meldevexIds) {
        return findAllWithoutRefs(clusterId, meldevexIds);
    }

    public List<VirtualCash> findByCodeNotInButOnlyIdAndTerminalIdAndClusterId(Iterable<String> codes) {
        // The codes are copied into a list because an Iterable is not a Collection, so
        // Criteria.nin would otherwise take it as a single varargs element; with no codes at all,
        // $nin matches every cash.
        return findOnly(Criteria.where(CODE).nin(Lists.newArrayList(codes)), "terminalId", CLUSTER_ID);
    }

    public List<VirtualCash> findByContainerIdIsNotNullAndOnlyForLoyaltyCheckIsNotTrue() {
        // In MongoDB, ne(null) skips cashes whose containerId is missing or null, and ne(true)
        // keeps cashes whose flag is false, null or missing.
        return find(and(Criteria.where(CONTAINER_ID).ne(null), Criteria.where(ONLY_FOR_LOYALTY_CHECK).ne(true)));
    }

    public List<VirtualCash> findByContainerIdIsNullAndIpIsNotNullAndOnlyForLoyaltyCheckIsNotTrue() {
        return find(and(Criteria.where(CONTAINER_ID).is(null), Criteria.where("ip").ne(null),
                Criteria.where(ONLY_FOR_LOYALTY_CHECK).ne(true)));
    }

    /** The host ports taken by the virtual cashes of the docker engine. */
    public List<Integer> findPortsByDockerEngineId(String dockerEngineId) {
        List<Integer> ports = new ArrayList<>();
        for (VirtualCash cash : findOnly(ref("dockerEngine", dockerEngineId), "restPort", "sshPort", "syncPort", "discountUnloadPort")) {
            // Null ports are skipped and duplicates are kept: a cash with restPort 8080, sshPort
            // 2222 and no other ports adds [8080, 2222], and two cashes that both use 8080 add it
            // twice.
            for (Integer port : new Integer[] {cash.getRestPort(), cash.getSshPort(), cash.getSyncPort(), cash.getDiscountUnloadPort()}) {
                if (port != null) {
                    ports.add(port);
                }
            }
        }
        return ports;
    }
}
