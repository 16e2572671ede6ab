/*
 * Coordinates migrations through MigrationImpl for the inner database, the common ("all")
 * databases and the per-store databases, and exposes progress through a MigrationStatus that
 * MigrationImpl updates through progress(). Two AtomicBoolean flags mark dictionary and sale
 * migrations as running. Each method claims the flags that match its DBType and clears only the
 * ones it claimed, so when calls are nested the outermost caller does the release.
 * migrateDictionaries and migrateSales run the work on a new thread and refuse to start while
 * their flag is set. init must run before any migration so that status exists and progress is
 * reported back.
 */
package ru.selnedor.meldevex.migration.impl;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.meldevex.core.DBType;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;
import su.obvaza.migration.Migrate;
import su.obvaza.migration.MigrationDB;
import su.obvaza.migration.MigrationException;
import su.obvaza.migration.MigrationStatus;
import su.obvaza.migration.NotEnoughFreeSpaceException;

public class MigrateImpl implements Migrate, ProgressMigrateListener {
   
    private static final Logger log = LoggerFactory.getLogger(MigrateImpl.class);
    
    @Autowired
    private MigrationImpl migration;
    
    @Autowired
    private CheckSizeDBs check;
    
    @Autowired
    private TreeElementsInformation treeElementsInformation;
    
    @Autowired
    @Qualifier("mongodbMigrate")
    private MigrationDB mongodbMigrate;
    
    @Autowired
    private MultiThreadingToggle multiThreadingToggle;

    /**
     * признак выполнения миграции справочников.
     */
    private AtomicBoolean migrateDictionaries = new AtomicBoolean(false);
    /**
     * признак выполнения миграции продаж.
     */
    private AtomicBoolean migrateSales = new AtomicBoolean(false);
    
    /**
     * Replaced with a new object at the start of each full, dictionary or sale run, so progress
     * callbacks write into whichever run started last. It stays null until init runs.
     */
    private MigrationStatus status;

    @PostConstruct
    public void init() {
        // Registers this object as the listener, so MigrationImpl's progress counts reach
        // progress() below.
        migration.setMigrateListener(this);
        status = new MigrationStatus();
    }
    
    public void migrateFull() throws MigrationException, NotEnoughFreeSpaceException {
        log.trace("begin global migration");
        
        // The inner database is migrated before any flag is claimed, so this step is not marked as
        // running.
        migrateInner();
        
        // If another run already holds a flag, the claim returns false and the migration goes
        // ahead anyway, but this call will not clear that flag.
        boolean dictMigrate = setLockMigrateDictionaries(DBType.DICT_AND_SALE);
        boolean saleMigrate = setLockMigrateSales(DBType.DICT_AND_SALE);
        
        try {
            this.status = new MigrationStatus();
            this.status.setMigrate(true);            
            
            // Because the flags are already held here, the nested migrateAll and migrateStores
            // fail to claim them and leave the release to this method.
            migrateAll(DBType.DICT_AND_SALE);
            migrateStores(DBType.DICT_AND_SALE);
            
            // The version is recorded only if both steps finished without throwing.
            migration.setMigrateVersion(DBType.DICT_AND_SALE, "ALL", "");
            
        } finally {
            // освобождаем блокировку выполнения миграции
            if (dictMigrate) {
                migrateDictionaries.set(false);
            }

            if (saleMigrate) {
                migrateSales.set(false);
            }
            
            this.status.setMigrate(false);
        }
        
        log.trace("end global migration");
    }

    public void migrateInner() throws MigrationException, NotEnoughFreeSpaceException {
        check.checkSizeDBs();
        
        log.trace("begin inner db");
        
        // The database is created before its migration runs, the same order as the other entry
        // points.
        migration.createInnerDB();
        migration.migrateInnerDB();
        
        log.trace("end inner db");
    }

    public void migrateAll(DBType dbType) throws MigrationException, NotEnoughFreeSpaceException {
        check.checkSizeDBs();
        
        log.trace("begin all dbType {}", dbType);
        
        boolean dictMigrate = setLockMigrateDictionaries(dbType);
        boolean saleMigrate = setLockMigrateSales(dbType);
        
        try {
            migration.createAllDBs(dbType);
            migration.migrateAllDBs(dbType);
        } finally {
            // освобождаем блокировку выполнения миграции
            if (dictMigrate) {
                migrateDictionaries.set(false);
            }

            if (saleMigrate) {
                migrateSales.set(false);
            }
        }
        
        log.trace("end all dbType {}", dbType);
    }
    
    public void migrateAll(DBType dbType, String clusterId) throws MigrationException, NotEnoughFreeSpaceException {
        check.checkSizeDBs();
        
        log.trace("begin all dbType {}, clusterId {}", dbType, clusterId);
        
        boolean dictMigrate = setLockMigrateDictionaries(dbType);
        boolean saleMigrate = setLockMigrateSales(dbType);
        
        try {
            // With a clusterId, the singular createAllDB and migrateAllDB calls are used instead
            // of the plural ones.
            migration.createAllDB(dbType, clusterId);
            migration.migrateAllDB(dbType, clusterId);
        } finally {
            // освобождаем блокировку выполнения миграции
            if (dictMigrate) {
                migrateDictionaries.set(false);
            }

            if (saleMigrate) {
                migrateSales.set(false);
            }
        }
        
        log.trace("end all dbType {}, clusterId {}", dbType, clusterId);
    }

    public void migrateStore(DBType dbType, String storeId, String clusterId)
                    throws MigrationException, NotEnoughFreeSpaceException {
        check.checkSizeDBs();
        
        log.trace("begin dbType {}, store {}, clusterId {}", dbType, storeId, clusterId);
        
        boolean dictMigrate = setLockMigrateDictionaries(dbType);
        boolean saleMigrate = setLockMigrateSales(dbType);
        
        try {
            migration.createDB(dbType, storeId, clusterId);
            migration.migrateDB(dbType, storeId, clusterId);
        } finally {
            // освобождаем блокировку выполнения миграции
            if (dictMigrate) {
                migrateDictionaries.set(false);
            }

            if (saleMigrate) {
                migrateSales.set(false);
            }
        }
        
        log.trace("end dbType {}, store {}, clusterId {}", dbType, storeId, clusterId);
    }

    public void migrateStores(DBType dbType) throws MigrationException, NotEnoughFreeSpaceException {
        // A null clusterId is passed on to the store-level calls.
        migrateStores(dbType, null);
    }

    public void migrateStores(DBType dbType, String clusterId) throws MigrationException, NotEnoughFreeSpaceException {
        // The toggle chooses one task per store on a thread pool, or a single sequential
        // createStoreDBs and migrateStoreDBs pass.
        if(multiThreadingToggle.isEnableMultiThreading()) {
            migrateStoresMultiThread(dbType, clusterId);
        } else {
            check.checkSizeDBs();
            
            log.trace("begin store's dbType {}, clusterId {}", dbType, clusterId);
            
            boolean dictMigrate = setLockMigrateDictionaries(dbType);
            boolean saleMigrate = setLockMigrateSales(dbType);
            
            try {
                migration.createStoreDBs(dbType, clusterId);
                migration.migrateStoreDBs(dbType, clusterId);
            } finally {
                // освобождаем блокировку выполнения миграции
                if (dictMigrate) {
                    migrateDictionaries.set(false);
                }

                if (saleMigrate) {
                    migrateSales.set(false);
                }
            }
            
            log.trace("end store's dbType {}, clusterId {}", dbType, clusterId);    
        }
    }
    
    public void migrateStoresMultiThread(DBType dbType, String clusterId) throws NotEnoughFreeSpaceException, MigrationException {
        check.checkSizeDBs();
        
        log.trace("begin store's dbType {}, clusterId {}", dbType, clusterId);
        
        boolean dictMigrate = setLockMigrateDictionaries(dbType);
        boolean saleMigrate = setLockMigrateSales(dbType);
        
        try {
            // The pool size comes from the toggle, and a non-positive count makes
            // newFixedThreadPool throw IllegalArgumentException.
            ExecutorService executorService = Executors.newFixedThreadPool(multiThreadingToggle.getThreadCount());
            Collection<Future<?>> futures = new ArrayList<>();
            
            for (Unloadable shop : treeElementsInformation.getUnloadables()) {
                // The lambda returns null so it is a Callable, which may throw the checked
                // MigrationException. The exception then reaches the waiting loop as the cause of
                // an ExecutionException.
                futures.add(executorService.submit(() -> {
                    try {
                        migration.createStoreDB(dbType, shop, clusterId);
                        migration.migrateStoreDB(dbType, shop, clusterId);
                        return null;
                    } catch (MigrationException e1) {
                        log.error("", e1);
                        throw e1;
                    }
                }));
            }
            
            // All tasks are awaited before the flags are released in finally. Failures from tasks
            // are logged, and the first migration failure is rethrown after all tasks finish.
            MigrationException failure = null;
            for (Future<?> future : futures) {
                try {
                    // Waits even if this thread is interrupted, so no store task is still running
                    // when the flags are released.
                    Uninterruptibles.getUninterruptibly(future);
                } catch (ExecutionException e) {
                    log.error("", e);
                    // Only a MigrationException cause is rethrown. Runtime failures in tasks are
                    // logged and do not fail the call.
                    if (failure == null && e.getCause() instanceof MigrationException) {
                        failure = (MigrationException) e.getCause();
                    }
                }
            }
            executorService.shutdown();
            if (failure != null) {
                throw failure;
            }
        } finally {
            // освобождаем блокировку выполнения миграции
            if (dictMigrate) {
                migrateDictionaries.set(false);
            }

            if (saleMigrate) {
                migrateSales.set(false);
            }
        }
        
        log.trace("end store's dbType {}, clusterId {}", dbType, clusterId);    
    
    }
    
    /**
     * Returns true only when dbType covers dictionaries and the flag was clear, and in that case
     * the flag is now set. For example, DICTIONARY with the flag clear gives true. SALE gives
     * false and leaves the flag alone. DICT_AND_SALE with the flag already set gives false.
     */
    private boolean setLockMigrateDictionaries(DBType dbType) {
        if (dbType != DBType.DICTIONARY && dbType != DBType.DICT_AND_SALE) {
            return false;
        } 
        
        return !migrateDictionaries.getAndSet(true);
    }
    
    /**
     * Same rule for the sales flag, covering SALE and DICT_AND_SALE.
     */
    private boolean setLockMigrateSales(DBType dbType) {
        if (dbType != DBType.SALE && dbType != DBType.DICT_AND_SALE) {
            return false;
        } 
        
        return !migrateSales.getAndSet(true);
    }

    @Override
    public boolean migrateDictionaries() {
        // The flag is claimed before the thread starts, so a second call returns false at once.
        // The nested calls in the thread then fail their own claims and leave the release to this
        // thread's finally block. true means the thread started, not that the migration succeeded.
        if (!migrateDictionaries.getAndSet(true)) {
            new ThreadFactoryBuilder()
                            .build()
                            .newThread(() -> {
                                try {
                                    this.status = new MigrationStatus();
                                    this.status.setMigrate(true);
                                    
                                    // Dictionary runs include the inner database, while sales runs
                                    // below do not.
                                    migrateInner();
                                    
                                    migrateAll(DBType.DICTIONARY);
                                    migrateStores(DBType.DICTIONARY);

                                    migration.setMigrateVersion(DBType.DICTIONARY, "ALL", "");
                                } catch (MigrationException | NotEnoughFreeSpaceException | RuntimeException e) {
                                    log.error(e.getMessage(), e);
                                    // The finally block still runs after this return, clearing the
                                    // flag and the status.
                                    return;
                                } finally {
                                    migrateDictionaries.set(false);
                                    this.status.setMigrate(false);
                                }
                            })
                            .start();
            
            return true;
        } else {
            return false;
        }
    }

    public boolean isMigrateDictionaries() {
        return migrateDictionaries.get();
    }

    @Override
    public boolean migrateSales() {
        // Works like migrateDictionaries, guarded by the sales flag.
        if (!migrateSales.getAndSet(true)) {
            new ThreadFactoryBuilder()
                            .build()
                            .newThread(() -> {
                                try {
                                    this.status = new MigrationStatus();
                                    this.status.setMigrate(true);                                    
                                    
                                    migrateAll(DBType.SALE);
                                    migrateStores(DBType.SALE);

                                    migration.setMigrateVersion(DBType.SALE, "ALL", "");
                                } catch (MigrationException | NotEnoughFreeSpaceException | RuntimeException e) {
                                    log.error(e.getMessage(), e);
                                    return;
                                } finally {
                                    migrateSales.set(false);
                                    this.status.setMigrate(false);
                                }
                            })
                            .start();
            
            return true;
        } else {
            return false;
        }
    }

    public boolean isMigrateSales() {
        return migrateSales.get();
    }

    public boolean migrateMongodb() {
        try {
            // Both arguments are null. A MigrationException is logged and reported as false.
            return mongodbMigrate.migrate(null, null);
        } catch (MigrationException e) {
            log.error("Can't migrate: ", e);
            return false;
        }
    }

    @Override
    public void progress(int count, int total) {
        // Called by MigrationImpl as the listener registered in init. calculate derives the
        // status's figures from current and total.
        this.status.setCurrent((long) count);
        this.status.setTotal((long) total);
        this.status.calculate();
    }

    public MigrationStatus getProgress() {
        return this.status;
    }
    
    public Integer fileMigrateVersion() {
        // A fixed version number that is logged and returned on every call.
        log.debug("db.migrate.version={}", 223);
        return 223;
    }

}
