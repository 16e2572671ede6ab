/*
 * Builds the list of synchronizers for one unload task and manages the column-name caches they
 * share. For each distinct table from the task element's unloaders, it picks a store id and
 * creates either a Mongo-backed or a table-backed synchronizer. It can then run an enrichment
 * pass, and it runs change detection unless the task is full. Two concurrent maps, keyed by
 * cluster, store and table, hold column and primary-key names for the table synchronizers;
 * clearColumnsCache removes a task's entries using the same key derivation.
 */
package ru.selnedor.meldevex.synchronizer.impl;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.stereotype.Component;

import ru.selnedor.meldevex.synchronizer.DictionaryMongoCollectionSynchronizer;
import ru.selnedor.meldevex.synchronizer.Synchronizer;

import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.meldevex.core.UnloadTask;
import su.obvaza.meldevex.core.cashregistry.domain.Organization;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.Vendor;

@Component
public class SynchronizerProvider {
    private static final Logger log = LoggerFactory.getLogger(SynchronizerProvider.class);
    /**
     * Compared with table names, so a table whose name equals one of these fully qualified class
     * names is synchronized through MongoOperations instead of JDBC.
     */
    private static final Set<String> mongoCollectionSet = Sets.newHashSet(Organization.class.getName(), ShopGroupLabel.class.getName(), ShopLabel.class.getName(), Shop.class.getName(), Vendor.class.getName());

    @Autowired
    @Qualifier(value = "createConnectionManager")
    private InnerConnectionManager connectionManager;

    @Autowired
    private DictionaryUtils dictionaryUtils;

    @Autowired
    @Qualifier(value = "mongoTemplate")
    private MongoOperations mongoOperations;

    /**
     * Shared by every table synchronizer built here, across calls and threads; in this class, only
     * clearColumnsCache removes entries.
     */
    private final ConcurrentMap<String, List<String>> columnNamesMap = new ConcurrentHashMap<>();
    private final ConcurrentMap<String, List<String>> pkColumnNamesMap = new ConcurrentHashMap<>();

    public List<Synchronizer> synchronizer(String clusterId, String storeId, UnloadTask task) {
        List<Synchronizer> syncList = new ArrayList<>();

        // The tables come from a HashSet, so the order of the returned synchronizers is not
        // defined.
        for (UnloadTable table : getTableNamesForSynchronize(task.getElement())) {
            String currentStoreId = getCurrentStoreId(storeId, table);
            // A null clusterId becomes the empty string, which gives keys like "_All_t" rather
            // than "null_All_t".
            String notNullClusterId = StringUtils.defaultString(clusterId);
            Synchronizer synchronizer;
            if (mongoCollectionSet.contains(table.getName())) {
                synchronizer = new DictionaryMongoCollectionSynchronizer(mongoOperations, table.getName(), notNullClusterId);
            } else {
                // The same data source goes into two argument positions, together with both shared
                // caches and the key for this table's entries.
                synchronizer = new DictionaryTableSynchronizer(connectionManager.getDataSource(), notNullClusterId, currentStoreId, table.getName(), connectionManager.getDataSource(), table.getColumns(), columnNamesMap, pkColumnNamesMap, getCacheKey(notNullClusterId, currentStoreId, table.getName()));
            }

            // Enrichment runs only when the element asks for it, the element type is not GLOBAL,
            // and the table is not global; it always runs before findChanges.
            if (task.getElement().isEnrichmentFromGlobal() && task.getElement().getType() != UnloadElementType.GLOBAL && !table.isGlobal()) {
                log.debug("table[{}]/storeId({}) Begin enrichment", table.getName(), currentStoreId);
                enrichmentTable(synchronizer);
            }

            // A full task skips change detection, but the synchronizer is still added to the list.
            if (!task.isFull()) {
                log.debug("table[{}]/storeId({}) Begin sync", table.getName(), currentStoreId);
                synchronizer.findChanges();
            }

            syncList.add(synchronizer);
            log.debug("table[{}]/storeId({}) End enrichment or/and sync", table.getName(), currentStoreId);
        }
        return syncList;
    }

    public Set<UnloadTable> getTableNamesForSynchronize(UnloadElement element) {
        Set<UnloadTable> uniqueTables = new HashSet<>();
        for (String unloadClass : element.getUnloaders()) {
            try {
                // A failure for any one unloader aborts the whole lookup with
                // IllegalStateException; tables that appear under several unloaders collapse by
                // UnloadTable equality.
                uniqueTables.addAll(Arrays.asList(dictionaryUtils.getUnloadedTableNames(unloadClass)));
            } catch (Exception e) {
                throw new IllegalStateException("Impossible to obtain the names of tables.", e);
            }
        }
        return uniqueTables;
    }

    private static void enrichmentTable(Synchronizer synchronizer) {
        // Deletion, update and insertion run in this fixed order on the same synchronizer.
        synchronizer.deleteRemovedAllData();
        synchronizer.updateAllData();
        synchronizer.insertAllData();
    }

    private static String getCurrentStoreId(String storeId, UnloadTable table) {
        String currentStoreId;
        // Global tables share the store id "All", so for cluster c1 and global table t the key is
        // "c1_All_t", whatever storeId the caller passed.
        if (table.isGlobal()) {
            currentStoreId = "All";
        } else {
            currentStoreId = storeId;
        }
        return currentStoreId;
    }

    public void clearColumnsCache(String clusterId, String storeId, UnloadTask task) {
        for (UnloadTable table : getTableNamesForSynchronize(task.getElement())) {
            // These keys must be derived exactly as in synchronizer(), including the null-to-empty
            // clusterId and the "All" store id, or the removals miss the cached entries.
            String cacheKey = getCacheKey(StringUtils.defaultString(clusterId), getCurrentStoreId(storeId, table), table.getName());
            columnNamesMap.remove(cacheKey);
            pkColumnNamesMap.remove(cacheKey);
        }
    }

    private static String getCacheKey(String clusterId, String storeId, String table) {
        return String.format("%s_%s_%s", clusterId, storeId, table);
    }
}
