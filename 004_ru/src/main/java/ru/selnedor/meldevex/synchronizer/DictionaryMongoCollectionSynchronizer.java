/*
 * Records how a Mongo dictionary collection changes between two points by keeping helper
 * collections next to it. resetChanges turns the latest _new copy, made fresh if absent, into the
 * _old snapshot. findChanges copies the current collection into _new again and compares it with
 * _old. It writes documents found only in _new to _add and those found only in _old to _remove.
 * Helper names carry the cluster suffix, so different cluster ids use separate helpers while
 * sharing one base collection.
 */
package ru.selnedor.meldevex.synchronizer;

import com.mongodb.BasicDBObject;
import com.mongodb.CommandResult;
import com.mongodb.DBObject;

import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.util.Assert;

public class DictionaryMongoCollectionSynchronizer implements Synchronizer {
    private static final Logger log = LoggerFactory.getLogger(DictionaryMongoCollectionSynchronizer.class);
    private final MongoOperations mongoOperations;
    private String clusterIdWithDownLine;
    private Class<?> collectionClazz;

    public DictionaryMongoCollectionSynchronizer(MongoOperations mongoOperations, String collectionClassName, String clusterId) {
        Assert.notNull(mongoOperations, "Mongo operations can`t be null");
        this.mongoOperations = mongoOperations;
        // Null and empty ids both give an empty suffix. An id gives names like items_new_c1 for
        // base name items and cluster id c1.
        clusterIdWithDownLine = getNotNullCluserIdWithDownLine(clusterId);
        try {
            // A missing class becomes an unchecked IllegalStateException, so construction fails
            // instead of leaving collectionClazz null.
            collectionClazz = Class.forName(collectionClassName);
        } catch (ClassNotFoundException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private static String getNotNullCluserIdWithDownLine(String clusterId) {
        if (StringUtils.isEmpty(clusterId)) {
            return "";
        }
        return "_" + clusterId;
    }

    private String getNewCollectionName() {
        return mongoOperations.getCollectionName(collectionClazz) + "_new" + clusterIdWithDownLine;
    }

    private String getOldCollectionName() {
        return mongoOperations.getCollectionName(collectionClazz) + "_old" + clusterIdWithDownLine;
    }

    /**
     * Only the base name has no cluster suffix; all helper collections are separated per cluster.
     */
    private String getCollectionName() {
        return mongoOperations.getCollectionName(collectionClazz);
    }

    private String getAddCollectionName() {
        return mongoOperations.getCollectionName(collectionClazz) + "_add" + clusterIdWithDownLine;
    }

    private String getRemoveCollectionName() {
        return mongoOperations.getCollectionName(collectionClazz) + "_remove" + clusterIdWithDownLine;
    }

    private void copyCurrentItemsOnNewCollection() {
        if (!mongoOperations.collectionExists(getCollectionName())) {
            // make sure the source collection exists before cloning it
            mongoOperations.createCollection(collectionClazz);
        }
        // Plain (uncapped) copy so that every document of the source is kept.
        mongoOperations.createCollection(getNewCollectionName());
        // Reads every source document into memory at once, and skips the batch insert when the
        // source is empty.
        List<DBObject> items = mongoOperations.getCollection(getCollectionName()).find().toArray();
        if (!items.isEmpty()) {
            mongoOperations.getCollection(getNewCollectionName()).insert(items);
        }
        log.trace("Copy collection {} result: {} items", getCollectionName(), items.size());
    }

    @Override
    public void findChanges() {
        log.trace("Begin findChanges for {}", getCollectionName());
        log.trace("Drop {} collection...", getNewCollectionName());
        // Dropping first makes the copy start from an empty _new, so documents left by an earlier
        // run do not remain.
        mongoOperations.getCollection(getNewCollectionName()).drop();
        copyCurrentItemsOnNewCollection();
        log.trace("Count of copied items from {} to {}: {} (value from base)",
                getCollectionName(), getNewCollectionName(), mongoOperations.getCollection(getNewCollectionName()).count());
        // Clears the diff collections so that they hold only this run's differences.
        mongoOperations.getCollection(getAddCollectionName()).drop();
        mongoOperations.getCollection(getRemoveCollectionName()).drop();
        List<? extends Object> newCollection = mongoOperations.getCollection(getNewCollectionName()).find().toArray();
        // If _old does not exist yet, this list is empty and every current document counts as
        // added.
        List<? extends Object> oldCollection = mongoOperations.getCollection(getOldCollectionName()).find().toArray();
        log.trace("Count of items from newColl:{}, oldColl: {} (values from list)",
                newCollection.size(), oldCollection.size());
        // subtract compares whole documents by equals. A changed document shows up in both
        // results: new {A, B'} against old {A, B} gives added {B'} and removed {B}.
        Collection added = CollectionUtils.subtract(newCollection, oldCollection);
        Collection removed = CollectionUtils.subtract(oldCollection, newCollection);
        log.trace("Count of records: added-{}, removed-{}", added.size(), removed.size());
        for (Object addObject : added) {
            mongoOperations.save(addObject, getAddCollectionName());
        }
        for (Object removeObject : removed) {
            mongoOperations.save(removeObject, getRemoveCollectionName());
        }
        log.trace("End findChanges for {}", getCollectionName());
    }

    @Override
    public void deleteRowsMarkedOnDelete() {
    }

    @Override
    public void insertAllData() {
    }

    @Override
    public void deleteRemovedAllData() {
    }

    @Override
    public void updateAllData() {
    }

    @Override
    public void resetChanges() {
        log.trace("Begin resetChanges for {}", getCollectionName());
        // The previous snapshot is dropped first so that the rename below has no existing target.
        mongoOperations.getCollection(getOldCollectionName()).drop();
        // A _new left by findChanges is reused, so the snapshot matches what was compared.
        // Otherwise a fresh copy of the base is taken.
        if (!mongoOperations.collectionExists(getNewCollectionName())) {
            copyCurrentItemsOnNewCollection();
        }
        if (mongoOperations.collectionExists(getNewCollectionName())) {
            mongoOperations.getCollection(getNewCollectionName()).rename(getOldCollectionName());
        }
        // After this, only the _old snapshot remains as state until the next findChanges.
        mongoOperations.getCollection(getAddCollectionName()).drop();
        mongoOperations.getCollection(getRemoveCollectionName()).drop();
        log.trace("End resetChanges for {}", getCollectionName());
    }
}
