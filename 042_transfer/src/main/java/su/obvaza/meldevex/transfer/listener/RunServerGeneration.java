/*
 * Reacts to a finished transfer by queuing regeneration tasks for the unload elements that depend
 * on the tables it changed. transfer collects tables whose results succeeded with records, maps
 * them to unloader names through DictionaryUtils, loads the UnloadElements for those unloaders,
 * keeps the ones that launch on events and match the event's scope, and queues one UnloadTask per
 * element with TreeElementsManager. Each stage stops early with a trace log when its result is
 * empty.
 */
package su.obvaza.meldevex.transfer.listener;

import com.google.common.collect.Lists;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.meldevex.core.Owner;
import su.obvaza.meldevex.core.UnloadTask;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository;
import su.obvaza.meldevex.core.tree.TreeElementsManager;
import su.obvaza.meldevex.transfer.TransferEvent;
import su.obvaza.meldevex.transfer.TransferListener;
import su.obvaza.meldevex.transfer.TransferResult;

public class RunServerGeneration implements TransferListener {

  private static final Logger log = LoggerFactory.getLogger(RunServerGeneration.class);
  @Autowired
  private UnloadElementRepository elementRepository;
  @Autowired
  private DictionaryUtils dictionaryUtils;
  @Autowired
  private TreeElementsManager treeElementsManager;

  @Override
  public void transfer(TransferEvent event) {
    Set<String> tables = getTables(event);
    if (CollectionUtils.isEmpty(tables)) {
      log.trace("tables is empty. Skip run generation");
      return;
    }

    List<String> unloaders = Lists.newArrayList();
    // A dictionary found for two tables is added twice, so the unloader list may hold duplicates
    // when it is passed to findByUnloaders.
    for (String tableName : tables) {
      unloaders.addAll(dictionaryUtils.findDictionariesByTableName(tableName));
    }
    if (CollectionUtils.isEmpty(unloaders)) {
      log.trace("unloaders is empty. Skip run generation");
      return;
    }
    List<UnloadElement> unloadElements = elementRepository.findByUnloaders(unloaders);
    if (CollectionUtils.isEmpty(unloadElements)) {
      log.trace("unloadElements is empty. Skip run generation");
      return;
    }

    // A global event keeps GLOBAL elements and STORE elements enriched from global; a store event
    // keeps only STORE elements. For example, a GLOBAL element passes only on a global event,
    // while a STORE element without enrichment passes only on a store event.
    List<UnloadElement> filteredUnloadElements = unloadElements.stream()
        .filter(unloadElement -> unloadElement.isLaunchEvent() && (event.isGlobal()
            ? checkUnloadElementIsGlobal(unloadElement)
            : unloadElement.getType() == UnloadElementType.STORE))
        .collect(Collectors.toList());
    if (CollectionUtils.isEmpty(filteredUnloadElements)) {
      log.trace("filtered unloadElements is empty. Skip run generation");
      return;
    }
    for (UnloadElement unloadElement : filteredUnloadElements) {
      // Depends only on the event, so every queued task of one event gets the same id.
      String storeId = getStoreId(event);
      log.debug("Send generate event for unloadElement = {}, storeId = {}", unloadElement, storeId);
      treeElementsManager.addDictToQueue(storeId, new UnloadTask(unloadElement, false), Owner.EVENT);
    }
  }

  private static Set<String> getTables(TransferEvent event) {
    Set<String> tables = new HashSet<>();
    if (CollectionUtils.isNotEmpty(event.getResult())) {
      for (TransferResult result : event.getResult()) {
        // A result with an error or with zero processed records adds nothing; a table named by
        // several results is kept once because tables is a Set.
        if (!result.isError() && result.getRecordProcessed() > 0) {
          tables.add(result.getTable());
        }
      }
    }
    return tables;
  }

  private static boolean checkUnloadElementIsGlobal(UnloadElement unloadElement) {
    return unloadElement.getType() == UnloadElementType.GLOBAL
        || (unloadElement.getType() == UnloadElementType.STORE && unloadElement.isEnrichmentFromGlobal());
  }

  /**
   * For a global event, cluster id "c1" gives "c1All" and a null or empty cluster id gives "All";
   * for a store event the store id is returned unchanged.
   */
  private static String getStoreId(TransferEvent event) {
    return (event.isGlobal()) ? StringUtils.defaultIfEmpty(event.getClusterId(), "") + "All"
        : event.getStoreId();
  }
}
