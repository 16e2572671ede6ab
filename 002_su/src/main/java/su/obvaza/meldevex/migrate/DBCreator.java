/*
 * Runs once at startup and hands every tree object that is not yet READY to the migration handler.
 * It first reads the current mode and stops at once on a MIDDLE-hierarchy node whose middle server
 * is not ACTIVE. For every other object, the concrete class picks the database type: categories
 * get DICTIONARY and everything else gets DICT_AND_SALE. Middle servers are migrated only on a
 * CENTRAL node when the current settings allow it; otherwise they are marked READY and only their
 * state column is saved.
 */
package su.obvaza.meldevex.migrate;

import java.util.Arrays;
import java.util.HashSet;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.DBType;
import su.obvaza.meldevex.core.IMigrateAndSetTreeObjectStatusHandler;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;

/**
 * При запуске приложения запускает создание и миграцию БД для магазинов, категорий и средних серверов,
 * которые ещё не находятся в состоянии READY.
 */
@Component
public class DBCreator {
    private static final Logger log = LoggerFactory.getLogger(DBCreator.class);

    @Autowired
    private TreeElementsInformation treeElementsInformation;

    @Autowired
    private IMigrateAndSetTreeObjectStatusHandler migrateAndSetTreeObjectStatusHandler;

    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    @Autowired
    private SettingsHolder settingsHolder;

    @Autowired
    private MiddleServerRepository middleServerRepositoryService;

    /**
     * Called by Spring after all autowired fields are injected, so the repositories and handler
     * are ready here; it runs only once per bean instance.
     */
    @PostConstruct
    public void runOnStartup() {
        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();

        // Both conditions must hold to skip: a MIDDLE node in any non-ACTIVE state does no
        // migration at all, while CENTRAL and other modes always proceed.
        if(meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE
                && meldeVexMode.getMiddleServerState() != MeldeVexMode.MiddleServerState.ACTIVE){
            return;
        }

        log.debug("begin check not ready shops, categories and middles");

        for(Unloadable unloadable : treeElementsInformation.getUnloadables()){
            // A null state is skipped just like READY, so only objects with an explicit non-READY
            // state are considered.
            if(unloadable.getState() == null || unloadable.getState() == TreeObjectState.READY){
                continue;
            }

            DBType dbType = DBType.DICT_AND_SALE;

            // Exact class comparison, not instanceof, so a subclass of MiddleServer or Category
            // falls through to the default DICT_AND_SALE branch.
            if(unloadable.getClass() == MiddleServer.class){
                if(meldeVexMode.getHierarhyMode() != MeldeVexMode.HierarhyMode.CENTRAL
                        || settingsHolder.getCurrent().getDoNotCreateDbForMiddleServer()){
                    log.debug("Don't migrate DB for middleServer {}. Set state to READY", unloadable.getCode());
                    unloadable.setState(TreeObjectState.READY);
                    // The update is keyed by a one-element set holding this object's code and
                    // writes only the "state" field, leaving other columns untouched.
                    middleServerRepositoryService.update(new HashSet<>(Arrays.asList(unloadable.getCode())),
                            (MiddleServer) unloadable, Arrays.asList("state"));
                    continue;
                }
            } else if(unloadable.getClass() == Category.class){
                dbType = DBType.DICTIONARY;
            }

            // The boolean result is ignored; a false return means an equal task was already
            // queued, so repeated startups do not double-submit the same object and type.
            migrateAndSetTreeObjectStatusHandler.startMigrate(unloadable.getCode(), unloadable.getClusterId(), dbType);
        }

        log.debug("end check not ready shops, categories and middles");
    }

}
