/*
 * Serves the dictionary metadata a client needs to set up unload tasks, and imports default
 * dictionary data. getDictionaryInfo walks every dictionary class that DictionaryUtils reports,
 * while getDictionaryInfoByClassName handles one, first resolving a short object name to a
 * dictionary class. Both filter through isDisplayDict against the server's hierarchy mode. They
 * then fill a DictionaryInfoDto with table names, a display name and task limitations looked up in
 * Constants by simple class name. The scale-price switch lives in a static field set from
 * configuration, so the static filter can read it.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.MissingResourceException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import ru.selnedor.meldevex.migration.impl.MigrateDefaultDictionariesData;

import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.domain.Menu;
import su.obvaza.meldevex.dao.domain.MenuItem;
import su.obvaza.meldevex.rest.v2.api.DictionaryInfoApi;
import su.obvaza.meldevex.rest.v2.api.models.DictionaryInfoDto;
import su.obvaza.routing.connection.MeldevexArtixcsRoutingDataSourceManager;

@Component
public class DictionaryInfoImpl implements DictionaryInfoApi.Interface {

    private static final Logger log = LoggerFactory.getLogger(DictionaryInfoImpl.class);

    /**
     * Fully qualified class names that isDisplayDict compares with equals, so they must match the
     * names DictionaryUtils returns exactly.
     */
    private static final String EXCISE_MARK_DICTIONARY = "su.obvaza.artixinterchange.unload.impl.ExciseMarkDictionary";
    private static final String REMAIN_TMC_DICTIONARY = "su.obvaza.artixinterchange.unload.impl.RemainTmcDictionary";
    private static final String REMAIN_DICTIONARY = "su.obvaza.artixinterchange.unload.impl.RemainDictionary";
    private static final String TMC_SCALE_PRICE_DICTIONARY = "su.obvaza.artixinterchange.unload.impl.TmcScalePriceDictionary";

    /**
     * When true, the enrichment limitation is left unset on every returned DTO.
     */
    @Value("${dictionaries.unload_task.ignore_ban_on_enrichment:false}")
    public boolean ignoreBanOnEnrichment;

    /**
     * Static so that the static isDisplayDict can read it. It is written by
     * setDiscountScalePriceEnable when the bean is configured.
     */
    public static boolean discountScalePriceEnable = false;


    @Autowired
    private DictionaryUtils dictionaryUtils;

    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    @Autowired
    protected MeldevexArtixcsRoutingDataSourceManager dictionaryRoutingDataSource;

    @Autowired
    private JpaTransactionManager transactionManager;

    @Autowired
    @Qualifier("menuCustomRepository")
    private ObjectRepositoryCustom<Menu, String> menuCustomRepository;

    @Autowired
    @Qualifier("menuItemCustomRepository")
    private ObjectRepositoryCustom<MenuItem, String> menuItemCustomRepository;

    @Autowired
    private MigrateDefaultDictionariesData migrateDefaultDictionariesData;

    @Override
    public void importDefaultDataToDB(String shopId, String clusterId, List<String> tableNames, Authentication principal, HttpServletRequest request) throws Exception {
        // Choosing "menu" also imports the two command-menu tables. The caller's list is extended
        // in place, so it must be mutable, and a list that already names those tables gets them
        // twice.
        if (tableNames.contains("menu")) {
            tableNames.add("command_menu_cmaction");
            tableNames.add("command_menu_actionparameter");
        }
        migrateDefaultDictionariesData.migrateDefaultDictionariesData(shopId, clusterId, tableNames);
    }

    @Override
    public List<DictionaryInfoDto> getDictionaryInfo(Authentication principal, HttpServletRequest request) throws Exception {
        List<DictionaryInfoDto> list = new ArrayList<>();
        MeldeVexMode.HierarhyMode serverMode = meldeVexModeExtendedRepository.getHierarhyMode();
        for (String dictClassName : dictionaryUtils.findDictionaries()) {

            // Hidden dictionaries are left out of the list, not returned with empty data.
            if (!isDisplayDict(dictClassName, serverMode)) {
                continue;
            }

            try {
                List<String> tables = new ArrayList<>();
                for (UnloadTable table : dictionaryUtils.getUnloadedTableNames(dictClassName)) {
                    // Domain entity names become their lower-cased simple name, e.g.
                    // "su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode" gives
                    // "cashservermode". Other names are kept as is.
                    if (table.getName().contains("su.obvaza.meldevex.core.cashregistry.domain.")) {
                        String tmpTable = table.getName().substring(table.getName().lastIndexOf('.') + 1);
                        tables.add(tmpTable.toLowerCase());
                    } else {
                        tables.add(table.getName());
                    }
                }
                DictionaryInfoDto info = new DictionaryInfoDto();
                info.setClassName(dictClassName);
                // The Constants lookups use the simple class name; for example, the
                // RemainTmcDictionary constant gives "RemainTmcDictionary".
                String className = dictClassName.substring(dictClassName.lastIndexOf('.') + 1);
                info.setDisplayValue(Constants.ruNameTableUnloadElement.get(className));
                info.setTables(tables);
                info.setLimitationsTasksByRoad(Constants.unloadLimitationsTasksByRoad.get(className));
                info.setLimitationsTasksByType(Constants.unloadLimitationsTasksByType.get(className));
                if (!ignoreBanOnEnrichment)
                    info.setLimitationTaskByEnrich(Constants.unloadLimitionTasksByEnrich.get(className));
                list.add(info);
            } catch (MissingResourceException | ClassNotFoundException e) {
                log.error(e.getMessage(), e);
            }
        }

        return list;
    }

    @Override
    public DictionaryInfoDto getDictionaryInfoByClassName(String className, Authentication principal, HttpServletRequest request) throws Exception {

        String fullClassName = className;
        // A name not starting with "su.obvaza" is treated as an object name and resolved to the
        // first dictionary that unloads it. If none is found, IllegalArgumentException is thrown.
        // A null name passes through.
        if (className != null && !className.startsWith("su.obvaza")) {
            // Only the first dictionary found is used, even when several unload the object.
            List<String> unloaders = dictionaryUtils.findDictionariesByAifObjects(Arrays.asList(className));
            if (CollectionUtils.isEmpty(unloaders)) {
                throw new IllegalArgumentException("Can't find dictionary for className " + className);
            }
            fullClassName = unloaders.get(0);
        }

        DictionaryInfoDto info = null;
        MeldeVexMode.HierarhyMode serverMode = meldeVexModeExtendedRepository.getHierarhyMode();

        // A hidden dictionary gives null rather than an error.
        if (!isDisplayDict(fullClassName, serverMode)) {
            return info;
        }

        try {
            List<String> tables = new ArrayList<>();
            for (UnloadTable table : dictionaryUtils.getUnloadedTableNames(fullClassName)) {
                // Shortens domain-entity names the same way getDictionaryInfo does.
                if (table.getName().contains("su.obvaza.meldevex.core.cashregistry.domain.")) {
                    String tmpTable = table.getName().substring(table.getName().lastIndexOf('.') + 1);
                    tables.add(tmpTable.toLowerCase());
                } else {
                    tables.add(table.getName());
                }
            }
            info = new DictionaryInfoDto();
            info.setClassName(fullClassName);
            // className is reused to hold the simple name of the resolved class for the Constants
            // lookups.
            className = fullClassName.substring(fullClassName.lastIndexOf('.') + 1);
            info.setDisplayValue(Constants.ruNameTableUnloadElement.get(className));
            info.setTables(tables);
            info.setLimitationsTasksByRoad(Constants.unloadLimitationsTasksByRoad.get(className));
            info.setLimitationsTasksByType(Constants.unloadLimitationsTasksByType.get(className));
            if (!ignoreBanOnEnrichment)
                info.setLimitationTaskByEnrich(Constants.unloadLimitionTasksByEnrich.get(className));
        } catch (MissingResourceException | ClassNotFoundException e) {
            // If the error is thrown while the tables are being read, info is still null and null
            // is returned. The error is only logged.
            log.error(e.getMessage(), e);
        }

        return info;
    }

    /**
     * The rules apply in order. The scale-price dictionary needs the flag, RemainDictionary is
     * never shown, and outside CENTRAL mode the excise-mark and TMC-remain dictionaries are
     * hidden. Everything else is shown; for example, RemainTmcDictionary appears only in CENTRAL
     * mode.
     */
    private static boolean isDisplayDict(String dictClassName, MeldeVexMode.HierarhyMode serverMode) {
        if (TMC_SCALE_PRICE_DICTIONARY.equals(dictClassName) && !discountScalePriceEnable) {
            return false;
        }
        else if (REMAIN_DICTIONARY.equals(dictClassName)) return false;
        else if (serverMode != MeldeVexMode.HierarhyMode.CENTRAL) {
            return !EXCISE_MARK_DICTIONARY.equals(dictClassName) &&
                    !REMAIN_TMC_DICTIONARY.equals(dictClassName);
        }
        return true;
    }

    /**
     * Spring injects the property through this private setter to fill the static field, defaulting
     * to false.
     */
    @Value("${discount.scale.price.enable:false}")
    private void setDiscountScalePriceEnable(boolean discountScalePriceEnable) {
        DictionaryInfoImpl.discountScalePriceEnable = discountScalePriceEnable;
    }
}
