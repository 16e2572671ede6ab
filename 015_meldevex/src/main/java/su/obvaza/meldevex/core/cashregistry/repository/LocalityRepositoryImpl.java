/*
 * Finds the localities that shops refer to. getUsedLocalityIds reads only the locality field of
 * Shop documents, optionally within one cluster, and findUsedLocalities loads those ids as
 * Locality documents.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.Locality;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;

/**
 * Custom queries of LocalityRepository.
 */
public class LocalityRepositoryImpl extends MongoObjectRepositoryCustomImpl<Locality, String> {

    /** The localities that some shop (of the cluster, when given) refers to. */
    public Set<String> getUsedLocalityIds(String clusterId) {
        // A null clusterId leaves the query empty, so shops of every cluster are read.
        Query query = clusterId == null ? new Query() : Query.query(Criteria.where("clusterId").is(clusterId));
        query.fields().include("locality");
        Set<String> ids = new HashSet<>();
        for (Shop shop : mongoOperations.find(query, Shop.class)) {
            // Shops without a locality are skipped, and the set keeps an id once even when several
            // shops share it.
            if (shop.getLocality() != null) {
                ids.add(shop.getLocality().getId());
            }
        }
        return ids;
    }

    public List<Locality> findUsedLocalities(String clusterId) {
        // With no used ids the criterion is $in of an empty list, which returns no localities.
        return mongoOperations.find(Query.query(Criteria.where(ID).in(getUsedLocalityIds(clusterId))), entityClass);
    }
}
