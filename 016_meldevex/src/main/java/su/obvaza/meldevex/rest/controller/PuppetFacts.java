/*
 * Serves puppet facts over REST, reading and writing them in the cluster picked per request. Each
 * read saves the routing data source's current lookup, switches to the requested cluster, runs one
 * repository query and restores the saved lookup in a finally block. Saving takes these steps in
 * order: flatten map-valued facts into dotted names, resolve each name to a fact config, fill the
 * typed value fields, delete the node's stored facts, then hand the list to the inherited save.
 * Name resolution relies on static-to-dynamic name pairs in puppetFactNameRepository, which the
 * template search adds to and the save loop prunes.
 */
package su.obvaza.meldevex.rest.controller;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetFactConfig;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFactName;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFactType;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.EnvironmentRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetFactConfigRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetFactNameRepository;
import su.obvaza.meldevex.dao.PuppetFactRepository;
import su.obvaza.meldevex.dao.domain.PuppetFact;
import su.obvaza.meldevex.dao.domain.PuppetFactPK;
import su.obvaza.meldevex.rest.DictionaryController;
import su.obvaza.routing.connection.WrongAccountingClusterException;

@RestController
@RequestMapping("/dictionaries/puppetFacts")
public class PuppetFacts extends DictionaryController<PuppetFact, PuppetFactPK> {
    private static final Logger log = LoggerFactory.getLogger(PuppetFacts.class);
    /**
     * Used both as a request parameter name and as a filter and sort key for configs, so the same
     * text has to match both the API and the config fields.
     */
    private static final String ENVIRONMENT_ID = "environmentId";
    /**
     * Like ENVIRONMENT_ID, serves as the query parameter, the config filter key and a sort column.
     */
    private static final String NAME = "nameFact";
    @Autowired
    private PuppetFactRepository repository;
    @Autowired
    @Qualifier("puppetFactConfigRepositoryService")
    private PuppetFactConfigRepository puppetFactConfigRepository;
    @Autowired
    private EnvironmentRepository environmentRepository;
    @Autowired
    private PuppetFactNameRepository puppetFactNameRepository;

    @GetMapping
    @ApiOperation(value = "Получить список паппет фактов с КС, без параметров пейджинации максимально первые 100")
    public List<PuppetFact> find(
            @ApiParam(value = "Идентификатор кластера, с которого необходимо получить группы карт")
            @RequestParam(value = "clusterId", required = false) String clusterId,

            @ApiParam(value = "Номер страницы данных, которые нужно отобразить")
            @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,

            @ApiParam(value = "Количество записей в каждой странице")
            @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,

            @ApiParam(value = "Фильтр по идентификатору ноды")
            @RequestParam(value = "nodeId", required = false) String nodeId,

            @ApiParam(value = "Фильтр по идентификатору окружения")
            @RequestParam(value = ENVIRONMENT_ID, required = false) String environmentId,

            @ApiParam(value = "Фильтр по значению факта (ищется подстрока)")
            @RequestParam(value = "value", required = false) String value,

            @ApiParam(value = "Фильтр по названию фактов (ищется подстрока)")
            @RequestParam(value = NAME, required = false) String name,

            @RequestParam(value = "name_like", required = false) boolean nameLike) {
        // Shares all filtering with findPagable; a null page, which findPagable returns when the
        // cluster lookup is rejected, becomes an empty list here.
        Page<PuppetFact> result = findPagable(clusterId, pageNumber, pageSize, nodeId, environmentId, value, name, nameLike);
        if (result == null) {
            return Collections.emptyList();
        }
        return result.getContent();
    }

    @GetMapping(value = "/bypage")
    @ApiOperation(value = "Получить список групп карт с КС с постраничной информацией, без параметров пейджинации максимально первые 100 записей")
    public Page<PuppetFact> findPagable(
            @ApiParam(value = "Идентификатор кластера, с которого необходимо получить группы карт")
            @RequestParam(value = "clusterId", required = false) String clusterId,

            @ApiParam(value = "Номер страницы данных, которые нужно отобразить")
            @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,

            @ApiParam(value = "Количество записей в каждой странице")
            @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,

            @ApiParam(value = "Фильтр по идентификатору ноды")
            @RequestParam(value = "nodeId", required = false) String nodeId,

            @ApiParam(value = "Фильтр по идентификатору окружения")
            @RequestParam(value = ENVIRONMENT_ID, required = false) String environmentId,

            @ApiParam(value = "Фильтр по значению факта (ищется подстрока)")
            @RequestParam(value = "value", required = false) String value,

            @ApiParam(value = "Фильтр по названию факта (ищется подстрока)")
            @RequestParam(value = NAME, required = false) String name,

            @RequestParam(value = "name_like", required = false) boolean nameLike) {
        checkPageParams(pageNumber, pageSize);
        // Kept so the finally block can put back whatever lookup was active before this request
        // switched it.
        String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
        try {
            // An empty clusterId is passed as null. If this call throws
            // WrongAccountingClusterException, the inner try is never entered, so no restore runs
            // and the outer catch logs the error.
            getDictionaryRoutingDataSource().setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId, "All");
            try {
                final PageRequest pageRequest = new PageRequest(pageNumber, pageSize);
                final Page<PuppetFact> result;

                // Without node, name, environment or value the unfiltered page is returned.
                if (StringUtils.isEmpty(nodeId) && StringUtils.isEmpty(name) && StringUtils.isEmpty(environmentId) && StringUtils.isEmpty(value)) {
                    result = repository.findAll(pageRequest);
                } else {
                    if (nameLike) {
                        result = repository.findByNodeIdEnvironmentIdValueAndNameLike(nodeId, environmentId, value, name, pageRequest);
                    } else {
                        result = repository.findByNodeIdEnvironmentIdValueAndName(nodeId, environmentId, value, name, pageRequest);
                    }
                }
                return result;
            } finally {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
        }
        // Reached only after a rejected cluster; the /bypage endpoint then answers with a null
        // page while find turns it into an empty list.
        return null;
    }

    /**
     * The ".+" pattern keeps dotted fact names such as "mounts.sda1.size" whole in the path
     * variable.
     */
    @GetMapping("/countRepeatValue/{factName:.+}")
    @ApiOperation(value = "Получить количества повторений значений факта")
    public Map<String, Long> getCountRepeatValue(
            @ApiParam(value = "Идентификатор кластера, с которого необходимо получить группы карт")
            @RequestParam(value = "clusterId", required = false) String clusterId,

            @PathVariable("factName") String factName) {
        final String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
        try {
            getDictionaryRoutingDataSource().setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId, "All");
            try {
                final Map<String, Long> result = new HashMap<>();
                // Each row is read as [value, count]; rows ("x", 3) and ("y", 1) give {x=3, y=1},
                // and a repeated value keeps the count of its last row.
                for (Object[] objs : repository.getCountRepeatFactValue(factName)) {
                    result.put((String)objs[0], (Long)objs[1]);
                }

                return result;
            } finally {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Resolves a fact name that has no config of its own by matching it against template configs;
     * a match is recorded as a name pair so the next save finds it through the pair lookup instead
     * of another regex scan.
     */
    private PuppetFactConfig findPuppetFactConfigByFactName(String factName, String environmentId) {

        Multimap<String, AbstractFilter> filters = ArrayListMultimap.create();
        // The extra null value takes in global configs, which have no environment, next to those
        // of the given environment.
        filters.put(ENVIRONMENT_ID, new StringFilter().addValuesItem(environmentId).addValuesItem(null).useRegex(false));
        // Selects only names that contain a placeholder in angle brackets, so plain configs are
        // never tried as templates.
        filters.put(NAME, new StringFilter().addValuesItem(".*<.+>.*").useRegex(true));

        // Candidates are tried in descending name order, a config of the environment before a
        // global one of the same name, and the first template that matches wins.
        final List<PuppetFactConfig> puppetFactConfigs = puppetFactConfigRepository.findByFiltersWithPagingAndSorting(filters, null, null, null, new Sort(Sort.Direction.DESC, NAME, ENVIRONMENT_ID), ObjectConverterType.SHORT);

        for (PuppetFactConfig factConfig : puppetFactConfigs) {
            // A template becomes a regex by turning its placeholder into ".+", e.g.
            // "mounts.<dev>.size" gives "mounts..+.size", which matches "mounts.sda1.size". Each
            // placeholder is replaced on its own, so "a.<x>.b.<y>" gives "a..+.b..+". Dots stay regex
            // wildcards.
            if (factName.matches(factConfig.getNameFact().replaceAll("<[^>]+>", ".+"))) {
                PuppetFactName puppetFactName = new PuppetFactName();
                puppetFactName.setDynamicName(factConfig.getNameFact());
                puppetFactName.setStaticName(factName);

                // Stores the concrete name under its template; saveList later reads these pairs
                // through findAll and maps the fact straight to the template's config.
                puppetFactNameRepository.save(puppetFactName);
                return factConfig;
            }
        }

        // With no template match, an exact lookup by environment and name is tried; its result may
        // be null, which the caller handles by falling back to the value's runtime type.
        return puppetFactConfigRepository.findByEnvironmentIdAndNameFact(environmentId, factName);
    }

    /**
     * Returns the id of one environment matching the cluster and the name parsed from
     * environmentName, throwing IllegalArgumentException when none match. A null clusterId or
     * environmentName drops the matching filter, so both null means no filter at all.
     */
    protected String findEnvironmentIdByClusterIdAndName(String clusterId, String environmentName) {

        Multimap<String, AbstractFilter> filters = ArrayListMultimap.create();

        if (clusterId != null) {
            filters.put("clusterId", new StringFilter().addValuesItem(clusterId).useRegex(false));
        }

        if (environmentName != null) {
            // The environment name is read as "<clusterId>_<nodeType>_<name>": for clusterId "c1"
            // and "c1_cash_prod" the name is "prod" and the node type is "cash". Both replace
            // calls treat their first argument as a regex. Without a cluster id the prefix up to the
            // first underscore is dropped.
            String simpleEnvironmentName = environmentName.substring(environmentName.lastIndexOf('_') + 1);
            filters.put(NAME, new StringFilter().addValuesItem(simpleEnvironmentName).useRegex(false));
            // A node type with underscores stays whole: for clusterId "c1" and "c1_cash_pos_prod"
            // the name is "prod" and the node type is "cash_pos".
            filters.put("nodeType", new StringFilter().addValuesItem(environmentName.replaceFirst(clusterId == null ? "^[^_]*_" : clusterId + "_", "").replaceAll("_" + simpleEnvironmentName, "")).useRegex(false));
        }
        // Null paging and sort arguments ask for every matching id.
        final Set<String> environmentIds = environmentRepository.findIdsByFiltersWithPagingAndSorting(filters, null, null, null, null);
        if (CollectionUtils.isEmpty(environmentIds)) {
            throw new IllegalArgumentException("Can't found environment with name = " + filters.get(NAME) + ", cluster = " + clusterId + " and nodeType = " + filters.get("nodeType"));
        }
        // With several matches the id taken depends on the set's iteration order.
        return environmentIds.iterator().next();
    }

    /**
     * Copies id, history and system flags, name and Russian name from the config, then converts
     * the raw value to the config's type and mirrors it as a string. A value that fails to parse
     * falls back to its runtime type; a config type without a case leaves the value fields unset.
     */
    private static void fillPuppetFactByPuppetFactConfig(PuppetFact puppetFact, PuppetFactConfig puppetFactConfig) {
        puppetFact.setFactConfigId(puppetFactConfig.getId());
        puppetFact.setSaveHistory(puppetFactConfig.isSaveHistory());
        puppetFact.setSystem(puppetFactConfig.isSystem());
        puppetFact.setSimpleFactName(puppetFactConfig.getNameFact());
        puppetFact.setNameRu(puppetFactConfig.getNameRu());
        switch (puppetFactConfig.getType()) {
            case STRING:
                puppetFact.setFactValueString(Objects.toString(puppetFact.getFactValue(), null));
                puppetFact.setValueType(PuppetFactType.STRING.toString());
                break;
            case BOOLEAN:
                // Boolean.valueOf never throws: null or any text other than a case-insensitive
                // "true" gives false, so "TRUE" becomes true and "yes" becomes false.
                puppetFact.setFactValueBoolean(Boolean.valueOf(Objects.toString(puppetFact.getFactValue(), null)));
                puppetFact.setFactValueString(puppetFact.getFactValueBoolean().toString());
                puppetFact.setValueType(PuppetFactType.BOOLEAN.toString());
                break;
            case LONG:
            case INT:
                try {
                    // Long.valueOf throws NumberFormatException for null as well as bad text;
                    // "007" is stored as 7 with string "7", while "12.5" falls back to the runtime
                    // type and, as a String, ends up typed STRING.
                    puppetFact.setFactValueLong(Long.valueOf(Objects.toString(puppetFact.getFactValue(), null)));
                    puppetFact.setFactValueString(puppetFact.getFactValueLong().toString());
                    puppetFact.setValueType(PuppetFactType.LONG.toString());
                } catch (NumberFormatException e) {
                    fillFactValueByInstance(puppetFact);
                }
                break;

            case DOUBLE:
                try {
                    // Double.valueOf throws NullPointerException on null, hence the wider catch;
                    // "3" is stored as 3.0 with string "3.0".
                    puppetFact.setFactValueDouble(Double.valueOf(Objects.toString(puppetFact.getFactValue(), null)));
                    puppetFact.setFactValueString(puppetFact.getFactValueDouble().toString());
                    puppetFact.setValueType(PuppetFactType.DOUBLE.toString());
                } catch (NumberFormatException | NullPointerException e) {
                    fillFactValueByInstance(puppetFact);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sets the value fields from the runtime class of the raw value: Integer is widened to Long
     * via its text, and any other class, including null and maps, leaves the typed fields and
     * value type unset.
     */
    private static void fillFactValueByInstance(PuppetFact puppetFact) {
        if (puppetFact.getFactValue() instanceof String) {
            puppetFact.setFactValueString((String) puppetFact.getFactValue());
            puppetFact.setValueType(PuppetFactType.STRING.toString());
        } else if (puppetFact.getFactValue() instanceof Integer || puppetFact.getFactValue() instanceof Long) {
            puppetFact.setFactValueLong(Long.valueOf(puppetFact.getFactValue().toString()));
            puppetFact.setFactValueString(puppetFact.getFactValueLong().toString());
            puppetFact.setValueType(PuppetFactType.LONG.toString());
        } else if (puppetFact.getFactValue() instanceof Double) {
            puppetFact.setFactValueDouble((Double) puppetFact.getFactValue());
            puppetFact.setFactValueString(puppetFact.getFactValueDouble().toString());
            puppetFact.setValueType(PuppetFactType.DOUBLE.toString());
        } else if (puppetFact.getFactValue() instanceof Boolean) {
            puppetFact.setFactValueBoolean((Boolean) puppetFact.getFactValue());
            puppetFact.setFactValueString(puppetFact.getFactValueBoolean().toString());
            puppetFact.setValueType(PuppetFactType.BOOLEAN.toString());
        }
    }

    /**
     * Replaces the stored facts of one node with the posted ones in a single transaction. The node
     * is taken from the first body element only, and an empty body gives node "" and an empty list
     * to save.
     */
    @PostMapping(value = "/savelist/specific")
    @Transactional
    public void saveList(@ApiParam(value = "Идентификатор кластера")
                         @RequestParam(value = "clusterId", required = false) String clusterId,
                         @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
                         @RequestParam(value = ENVIRONMENT_ID, required = true) String environmentId,
                         @RequestBody List<PuppetFact> bodyObjects) throws IllegalAccessException {
        String nodeId = CollectionUtils.isNotEmpty(bodyObjects) ? bodyObjects.get(0).getPk().getNodeId() : "";
        List<PuppetFact> facts = convertFactsToPlainList(bodyObjects);
        // Starts as an identity map from each concrete name to itself; the loop below overwrites
        // entries that have a stored template name.
        Map<String, String> factNames = new HashMap<>();
        for (PuppetFact fact : facts) {
            factNames.put(fact.getPk().getFactName(), fact.getPk().getFactName());
        }
        for (PuppetFactName puppetFactName : puppetFactNameRepository.findAll(factNames.keySet())) {
            factNames.put(puppetFactName.getStaticName(), puppetFactName.getDynamicName());
        }

        Multimap<String, AbstractFilter> filters = ArrayListMultimap.create();
        // The union asks for configs under both concrete and template names, so one query covers
        // all three resolution paths below.
        filters.put(NAME, new StringFilter().values(CollectionUtils.union(factNames.keySet(), factNames.values())).useRegex(false));
        filters.put(ENVIRONMENT_ID, new StringFilter().addValuesItem(environmentId).addValuesItem(null).useRegex(false));

        // No sort is given, so the order of configs from both scopes is not fixed; the loop below
        // settles ties instead of relying on order.
        final List<PuppetFactConfig> puppetFactConfigs = puppetFactConfigRepository.findByFiltersWithPagingAndSorting(filters, null, null, null, null, ObjectConverterType.FULL);
        Map<String, PuppetFactConfig> puppetFactConfigNames = new HashMap<>();
        for (PuppetFactConfig puppetFactConfig : puppetFactConfigs) {
            // When configs from the environment and the global scope share a name, the one of the
            // environment is kept.
            if (puppetFactConfig.getEnvironmentId() != null || !puppetFactConfigNames.containsKey(puppetFactConfig.getNameFact())) {
                puppetFactConfigNames.put(puppetFactConfig.getNameFact(), puppetFactConfig);
            }
        }
        for (PuppetFact fact : facts) {
            // Every fact is stamped with the request's environment, whichever config path it
            // takes.
            fact.setEnvironmentId(environmentId);
            String factName = fact.getPk().getFactName();
            if (puppetFactConfigNames.containsKey(factName)) {
                fillPuppetFactByPuppetFactConfig(fact, puppetFactConfigNames.get(factName));
                // A concrete name that now has its own config drops its stored template pair, so
                // later saves stop going through the template.
                if (!factName.equals(factNames.get(factName))) {
                    puppetFactNameRepository.delete(factName);
                }
            } else if (puppetFactConfigNames.containsKey(factNames.get(factName))) {
                // The concrete name has no config, but its stored template name does, e.g.
                // "mounts.sda1.size" resolved through "mounts.<dev>.size".
                fillPuppetFactByPuppetFactConfig(fact, puppetFactConfigNames.get(factNames.get(factName)));
            } else {
                // No config under either name, so the template search runs; it may store a new
                // name pair, which goes into the same transaction.
                PuppetFactConfig puppetFactConfig = findPuppetFactConfigByFactName(factName, environmentId);
                if (puppetFactConfig != null) {
                    fillPuppetFactByPuppetFactConfig(fact, puppetFactConfig);
                } else {
                    fillFactValueByInstance(fact);
                }
            }
        }
        // Deletion runs before the inherited save so facts missing from this upload do not survive
        // beside the new ones.
        repository.deleteByNodeId(nodeId);
        super.saveList(clusterId, shopId, facts);
    }

    /**
     * Replaces each map-valued fact with its flattened leaves and keeps any other fact as it is,
     * preserving body order.
     */
    private static List<PuppetFact> convertFactsToPlainList(List<PuppetFact> bodyObjects) {
        List<PuppetFact> result = new ArrayList<>();
        for (PuppetFact fact : bodyObjects) {
            List<PuppetFact> subFacts = convertFactWithMapToListOfFacts(fact);
            if (CollectionUtils.isNotEmpty(subFacts)) {
                result.addAll(subFacts);
            } else {
                result.add(fact);
            }
        }
        return result;
    }

    /**
     * Returns null for a non-map value and an empty list for an empty map; the caller treats both
     * as "not expanded" and keeps the original fact.
     */
    private static List<PuppetFact> convertFactWithMapToListOfFacts(PuppetFact fact) {
        List<PuppetFact> result = null;
        if (fact.getFactValue() instanceof Map) {
            result = new ArrayList<>();
            Set<Map.Entry<?, ?>> entries = ((Map) fact.getFactValue()).entrySet();

            for (Map.Entry<?, ?> entry : entries) {
                String factNameNew = fact.getPk().getFactName() + "." + entry.getKey();

                // The copy keeps every other field and key part of the parent, changing only the
                // value and the fact name; {sda1: {size: 10}} under "mounts" yields
                // "mounts.sda1.size" with value 10.
                final PuppetFact f = fact.toBuilder().factValue(entry.getValue()).pk(fact.getPk().toBuilder().factName(factNameNew).build()).build();
                List<PuppetFact> subFacts = convertFactWithMapToListOfFacts(f);
                if (CollectionUtils.isNotEmpty(subFacts)) {
                    result.addAll(subFacts);
                } else {
                    result.add(f);
                }
            }
        }
        return result;
    }

    @Override
    protected PuppetFactPK getNextId() {
        // No key is generated here; each fact arrives with its full pk in the request body.
        return null;
    }

    @Override
    protected PagingAndSortingRepository<PuppetFact, PuppetFactPK> getRepository() {
        // Hands the inherited dictionary logic, including saveList, the same repository used for
        // the queries above.
        return repository;
    }
}
