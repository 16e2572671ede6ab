/*
 * Polls the upload directory for .json sales files and runs one LoadSalesTask per file on the
 * executor supplied by the base class. Files that share a cash code or a store are not loaded at
 * the same time. getFile picks one eligible file under a lock and reserves its name, cash code and
 * store code in concurrent maps; run then builds and submits a task for it and records the Future.
 * After the loop, removeDoneTask frees the reservations of finished tasks and records in brokenMap
 * each file that was not moved, so the filter skips it from then on. No file is taken while sales
 * migration runs.
 */
package su.obvaza.meldevex.sales.impl;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;

import ru.selnedor.meldevex.SalesUtils;

import su.obvaza.meldevex.base.BaseHandler;
import su.obvaza.meldevex.core.SalesStatusService;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleCSLoad;
import su.obvaza.meldevex.sales.LoadSalesHandler;
import su.obvaza.meldevex.sales.LoadSalesTaskResult;
import su.obvaza.meldevex.sales.MoveSalesResult;
import su.obvaza.meldevex.sales.SalesDaemon;
import su.obvaza.meldevex.sales.SalesThreadPoolExecutor;
import su.obvaza.migration.Migrate;

public class SalesDaemonImpl extends BaseHandler<SalesThreadPoolExecutor>
        implements LoadSalesHandler, SalesDaemon {

    private File uploadDir;
    private final static Logger log = LoggerFactory.getLogger(SalesDaemonImpl.class);
    /**
     * These maps act as concurrent sets: only the keys matter and every value is the empty string.
     * Nothing here removes entries from brokenMap, so broken names stay for the life of the
     * instance.
     */
    private Map<String, String> brokenMap;
    private Map<String, String> filesInWork;
    private Map<String, String> currentCashes;
    private Map<String, String> currentShops;
    /**
     * Keyed by file name. Finished tasks stay here until removeDoneTask clears them, and
     * getQueueSize counts them too.
     */
    private Map<String, Future<LoadSalesTaskResult>> executeTasks;
    private FilenameFilter filesFilter;

    @Autowired
    private SalesUtils salesUtils;
    @Autowired
    private ObjectFactory<LoadSalesTask> taskFactory;
    @Autowired
    private SalesStatusService salesStatusService;
    @Autowired
    private Migrate migrate;
    private String uploadDirectory;
    private String brokenDirectory;

    @Override
    protected SalesThreadPoolExecutor createExecutor(int poolSize) {
        return new SalesThreadPoolExecutor(poolSize);
    }

    /**
     * uploadDirectory must be set first. The maps and the filter are built here before
     * super.init(), and any map passed to setCurrentCashes earlier is replaced.
     */
    @Override
    @PostConstruct
    public void init() {
        uploadDir = new File(uploadDirectory);
        log.info("uploadDirectory={}", uploadDirectory);

        brokenMap = new ConcurrentHashMap<>();
        filesInWork = new ConcurrentHashMap<>();
        currentCashes = new ConcurrentHashMap<>();
        currentShops = new ConcurrentHashMap<>();
        executeTasks = new ConcurrentHashMap<>();
        filesFilter = new FilesFilter();
        super.init();
    }



    /**
     * Takes every eligible file in one pass and then collects finished tasks. A RuntimeException
     * ends the pass but leaves in place the reservations made so far.
     */
    public void run() {
        try {
            File file;
            while ((file = getFile()) != null) {
                String fileName = file.getName();
                log.info("Start load sales file {}", fileName);
                String cashCode = salesUtils.getCashCode(fileName);
                if (cashCode != null) {
                    String storeId = salesUtils.getStoreCode(fileName);
                    if (storeId != null) {
                        String saleCSLoadId = null;
                        String cashUnloadStateId = salesUtils.getSaleCashUnloadStateId(fileName);
                        log.trace("saleCashUnloadStateId = {}", cashUnloadStateId);
                        // A load record is created only when salesUtils finds an unload-state id
                        // in the file name. If creating it fails, the task still runs with a null
                        // id.
                        if (StringUtils.isNotEmpty(cashUnloadStateId)) {
                            SaleCSLoad saleCSLoad = new SaleCSLoad();
                            saleCSLoad.setMessageEn("Start load sales...");
                            saleCSLoad.setMessageRu("Начинаем загружать продажи...");
                            try {
                                saleCSLoadId = salesStatusService.addSaleCSLoadState(storeId,
                                        cashCode, cashUnloadStateId, saleCSLoad);
                            } catch (RuntimeException e) {
                                log.warn(e.getMessage());
                            }
                        }
                        try {
                            // The ObjectFactory gives a fresh task for each file. init has to
                            // follow setTaskFile because it reads the file name.
                            LoadSalesTask task = taskFactory.getObject();
                            task.setTaskFile(file);
                            task.setUploadDir(uploadDir);
                            task.setSaleCSLoadStateId(saleCSLoadId);
                            task.init();
                            Future<LoadSalesTaskResult> future = getExecutorService().submit(task);
                            // The Future is keyed by file name, so removeDoneTask can derive the
                            // cash and store codes again from the key.
                            executeTasks.put(fileName, future);
                        } catch (RuntimeException e) {
                            log.error(e.getMessage(), e);
                            // The file stays in filesInWork so this loop does not pick it again.
                            removeCashFromExecute(cashCode);
                            removeStoreFromExecute(storeId);
                        }
                    } else {
                        // No task will run, so the cash reservation is freed here, while the name
                        // stays in filesInWork.
                        log.warn("couldn't find storeId for file {}", fileName);
                        removeCashFromExecute(cashCode);
                    }
                } else {
                    // With a null cash code nothing was reserved except the name. No task will
                    // release it, so this instance does not pick the file again.
                    log.warn("couldn't find cashCode for file {}", fileName);
                }
            }
            // Finished tasks are collected only after no file is eligible, so their reservations
            // last until then.
            removeDoneTask();
        } catch (RuntimeException e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * Removing entries from a ConcurrentHashMap while iterating over it is allowed. Only NOT_MOVED
     * marks a name as broken. A file left in place, for example one whose database is not yet
     * migrated, becomes eligible again once filesInWork drops its name. If get fails, the
     * reservations are still released and the name is not marked broken.
     */
    private void removeDoneTask() {
        for (Map.Entry<String, Future<LoadSalesTaskResult>> entry : executeTasks.entrySet()) {
            if (entry.getValue().isDone()) {
                String fileName = entry.getKey();
                try {
                    LoadSalesTaskResult result = entry.getValue().get();
                    if (result.getMoveSalesResult() == MoveSalesResult.NOT_MOVED) {
                        markBroken(fileName);
                    }
                } catch (InterruptedException e) {
                    log.error("InterruptedException: ", e);
                    Thread.currentThread().interrupt();
                } catch (ExecutionException e) {
                    log.error(e.getMessage(), e);
                }
                String cashCode = salesUtils.getCashCode(fileName);
                removeCashFromExecute(cashCode);
                removeStoreFromExecute(salesUtils.getStoreCode(fileName));
                filesInWork.remove(fileName);
                log.trace("Remove task {}", fileName);
                executeTasks.remove(fileName);
            }
        }
    }

    private void removeCashFromExecute(String cashCode) {
        currentCashes.remove(cashCode);
    }

    private void removeStoreFromExecute(String storeId) {
        currentShops.remove(storeId);
    }

    private void markBroken(String file) {
        log.trace("mark broken file {}", file);
        brokenMap.put(file, "");
    }

    /**
     * Synchronized, so two callers cannot take the same file between listing it and reserving it.
     * Takes the first entry from listFiles, whose order is not guaranteed. Returns null while
     * sales migration runs or when no file matches.
     */
    public synchronized File getFile() {
        File result = null;
        if (migrate.isMigrateSales()) {
            log.trace("Can't load sales because migrate db is run");
        } else {
            long beg = System.currentTimeMillis();
            File[] files = uploadDir.listFiles(filesFilter);
            if (ArrayUtils.isNotEmpty(files)) {
                log.trace("find file {}", files[0].getName());
                result = files[0];
                log.trace("get file delta={}", (System.currentTimeMillis() - beg));
                String fileName = result.getName();
                // A null code is not reserved, so it blocks no other file.
                filesInWork.put(fileName, "");
                String cashCode = salesUtils.getCashCode(fileName);
                if (cashCode != null) {
                    currentCashes.put(cashCode, "");
                }
                String storeId = salesUtils.getStoreCode(fileName);
                if (storeId != null) {
                    currentShops.put(storeId, "");
                }
            }
        }
        return result;
    }

    /**
     * Returns the live map rather than a copy, so callers see the current reservations and can
     * change them.
     */
    public Map<String, String> getCurrentCashes() {
        return currentCashes;
    }

    public String getUploadDirectory() {
        return uploadDirectory;
    }

    public int getQueueSize() {
        return executeTasks.size();
    }

    public void setCurrentCashes(Map<String, String> currentCashes) {
        this.currentCashes = currentCashes;
    }

    public void setUploadDirectory(String uploadDirectory) {
        this.uploadDirectory = uploadDirectory;
    }

    public String getBrokenDirectory() {
        return brokenDirectory;
    }

    public void setBrokenDirectory(String brokenDirectory) {
        this.brokenDirectory = brokenDirectory;
    }

    protected class FilesFilter implements FilenameFilter {


        @Override
        public boolean accept(File dir, String name) {
            // A name is eligible when it ends in .json, has never been marked broken, and neither
            // the name, its store nor its cash is in work. Example: while a file with cash code X
            // is loading, every other file whose name gives cash code X is skipped.
            return name.endsWith(".json")
                    && (!brokenMap.containsKey(name))
                    && (!inWork(name));
        }

        private boolean inWork(String name) {
            return filesInWork.containsKey(name)
                    || currentShops.containsKey(getStoreId(name))
                    || currentCashes.containsKey(getCashCode(name));
        }

        /**
         * A null code is looked up as the empty string, because ConcurrentHashMap.containsKey
         * throws NullPointerException for a null key.
         */
        private String getCashCode(String filename) {
            return StringUtils.defaultString(salesUtils.getCashCode(filename), "");
        }

        private String getStoreId(String filename) {
            return StringUtils.defaultString(salesUtils.getStoreCode(filename), "");
        }


    }



}
