/*
 * MiddleServer queries composed from the inherited tree helpers: by tag, by code within a cluster,
 * and by category among servers in queue mode. Some variants are read without references, and one
 * is read through findOnly with TAGS.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.core.query.Criteria;

import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;

/**
 * Custom queries of MiddleServerRepository.
 */
public class MiddleServerRepositoryImpl extends AbstractTreeObjectRepositoryImpl<MiddleServer> {

    /**
     * Names the parent field for the inherited helpers that call parentField.
     */
    @Override
    protected String parentField() {
        return "parentGroup";
    }

    public List<MiddleServer> findByTagId(ObjectId tagId) {
        return find(ref(TAGS, tagId));
    }

    public List<MiddleServer> findByCodeAndCluster(String code, String clusterId) {
        return find(and(Criteria.where(CODE).is(code), cluster(clusterId)));
    }

    /**
     * Takes several tag ids at once and limits the match to one cluster.
     */
    public List<MiddleServer> findByTagIdWithoutRefs(List<ObjectId> tagIds, String clusterId) {
        return findWithoutRefs(and(ref(TAGS, tagIds), cluster(clusterId)));
    }

    public List<MiddleServer> findInQueueModeByCategoryIdWithoutRefs(String categoryId) {
        return findWithoutRefs(and(ref(CATEGORIES, categoryId), inQueueMode()));
    }

    public List<MiddleServer> findInQueueModeByCategoryIdWithOnlyTagsRef(String categoryId) {
        return findOnly(and(ref(CATEGORIES, categoryId), inQueueMode()), TAGS);
    }
}
