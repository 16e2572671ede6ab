/*
 * Finds puppet node ids whose stored facts meet every given filter by building one SQL statement
 * over the puppetfact table. The statement runs against the data source routed for the given
 * cluster, and the previous routing lookup is restored afterwards. Each map entry pairs a fact
 * name with a filter map holding objectType and its bounds or values. Every entry but the last
 * becomes a self-join aliased by the fact name, and the last entry goes in the WHERE clause on
 * alias pf, so a node matches only if it has all the facts.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.dao.PuppetFactRepository;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;
import su.obvaza.routing.connection.MeldevexArtixcsRoutingDataSourceManager;
import su.obvaza.routing.connection.WrongAccountingClusterException;

@Service
public class PuppetFactFilterService {
    private static final Logger log = LoggerFactory.getLogger(PuppetFactFilterService.class);

    private static final String AND = " AND ";
    @Autowired
    private MeldevexArtixcsRoutingDataSourceManager dictionaryRoutingDataSource;
    @Autowired
    private PuppetFactRepository puppetFactRepository;

    public Set<String> getPuppetNodeIdsByFactFilters(Map<String, Object> factFilters, String clusterId, Set<String> environmentIds) {
        // The current lookup is saved so the routing can be put back after the query.
        String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
        try {
            // An empty cluster id is passed on as null.
            dictionaryRoutingDataSource.setDataSourceLookup(StringUtils.defaultIfEmpty(clusterId, null), "All");

            try {
                List<String> nodeIds = puppetFactRepository.filterNodeIds(generateFactPartQueryWhere(factFilters, environmentIds));
                // A null result becomes an empty set, and duplicate node ids collapse in the
                // HashSet.
                return nodeIds != null ? new HashSet<String>(nodeIds) : Collections.<String>emptySet();
            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            // A rejected cluster is only logged, and the method returns an empty set, the same as
            // when no node matches.
            log.error(e.getMessage(), e);
        }
        return Collections.emptySet();
    }

    /**
     * For example, an ordered map {cpu: LONG from 2, os: STRING values [a, b]} yields "SELECT
     * pf.nodeId FROM puppetfact pf JOIN puppetfact `cpu` ON pf.nodeId=`cpu`.nodeId AND
     * (`cpu`.factName = 'cpu' AND `cpu`.factValueLong >= 2) WHERE (pf.factName = 'os' AND
     * pf.factValueString REGEXP 'a|b')". Map iteration order decides which entry is last. A null
     * or empty map yields null.
     */
    private static String generateFactPartQueryWhere(Map<String, Object> factFilters, Set<String> environmentIds) {
        StringBuilder filterQuery = new StringBuilder(
                "SELECT pf.nodeId FROM puppetfact pf ");
        String factName;
        String joinTableName;
        int k = 0;
        if (!CollectionUtils.isEmpty(factFilters)) {
            for (Map.Entry<String, Object> filterRequest : factFilters.entrySet()) {
                factName = filterRequest.getKey();
                @SuppressWarnings("unchecked")
                Map<String, Object> filter = (Map<String, Object>) filterRequest.getValue();
                k++;
                // Backticks inside the fact name are doubled so the name stays one quoted
                // identifier when used as an alias.
                joinTableName = "`" + factName.replace("`", "``") + "`";
                // The counter k finds the last entry, which becomes the WHERE clause; every
                // earlier entry becomes a JOIN whose ON condition carries its filter.
                if ((k) != factFilters.size()) {
                    filterQuery
                            .append(" JOIN puppetfact")
                            .append(" ")
                            .append(joinTableName)
                            .append(" ON pf.nodeId=").append(joinTableName).append(".nodeId")
                            .append(AND);
                } else {
                    joinTableName = "pf";
                    filterQuery.append(" WHERE ");
                }
                // Each escaped environment id is quoted and joined into an IN list, which is
                // repeated for every alias and followed by AND before the fact condition.
                if (!CollectionUtils.isEmpty(environmentIds)) {
                    filterQuery
                            .append(" ").append(joinTableName).append(".environmentId IN ('")
                            .append(environmentIds.stream().map(PuppetFactFilterService::escapeSqlLiteral).collect(Collectors.joining("','"))).append("') AND");
                }
                if (factName.matches(".*<.+>.*")) {
                    // The placeholder is turned into ".+" and matched with REGEXP, so
                    // "disk_<device>" becomes "disk_.+". The pattern is greedy, so it spans from
                    // the first "<" to the last ">".
                    filterQuery.append(" (").append(joinTableName).append(".factName REGEXP '").append(escapeSqlLiteral(factName.replaceAll("<.+>", ".+"))).append("'");
                } else {
                    // The parenthesis opened here is closed after the value conditions.
                    filterQuery.append(" (").append(joinTableName).append(".factName = '").append(escapeSqlLiteral(factName)).append("'");
                }
                switch (FilterObjectTypeDto.fromValue((String) filter.get("objectType"))) {
                    case BOOLEAN:
                        filterQuery
                                .append(AND)
                                .append(joinTableName)
                                .append(".factValueBoolean IS ")
                                .append(BooleanUtils.toBoolean((Boolean) filter.get("exclude")) ? "NOT " : "")
                                .append(BooleanUtils.toBoolean((Boolean) filter.get("checked")));
                        break;
                    case LONG:
                        // Each bound is optional, and with neither only the fact name is tested. A
                        // bound that does not parse as a number throws NumberFormatException.
                        if (filter.get("from") != null) {
                            filterQuery
                                    .append(AND)
                                    .append(joinTableName)
                                    .append(".factValueLong >= ")
                                    .append(Long.parseLong(filter.get("from").toString()));
                        }
                        if (filter.get("to") != null) {
                            filterQuery
                                    .append(AND)
                                    .append(joinTableName)
                                    .append(".factValueLong <= ")
                                    .append(Long.parseLong(filter.get("to").toString()));
                        }
                        break;
                    case DOUBLE:
                        if (filter.get("from") != null) {
                            filterQuery
                                    .append(AND)
                                    .append(joinTableName)
                                    .append(".factValueDouble >= ")
                                    .append(Double.parseDouble(filter.get("from").toString()));
                        }
                        if (filter.get("to") != null) {
                            filterQuery
                                    .append(AND)
                                    .append(joinTableName)
                                    .append(".factValueDouble <= ")
                                    .append(Double.parseDouble(filter.get("to").toString()));
                        }
                        break;
                    case STRING:
                        filterQuery
                                .append(AND)
                                .append(joinTableName).append(".factValueString");
                        if (BooleanUtils.toBoolean((Boolean) filter.get("exclude"))) {
                            filterQuery.append(" NOT ");
                        }
                        filterQuery
                                .append(" REGEXP '")
                                .append(escapeSqlLiteral(StringUtils.join((List<String>) filter.get("values"), "|")))
                                .append("'");
                        break;
                    default:
                        break;
                }
                filterQuery.append(") ");
            }
            return filterQuery.toString();
        }
        return null;
    }

    // Escapes a value for use inside a single-quoted SQL literal
    private static String escapeSqlLiteral(String value) {
        // Backslashes and single quotes are both doubled, so "it's" becomes "it''s" and "a\b"
        // becomes "a\\b". Null passes through.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

}
