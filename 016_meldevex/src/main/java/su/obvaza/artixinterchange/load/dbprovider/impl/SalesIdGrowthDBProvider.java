/*
 * Runs two separate queries against the global-mode sales database: one reads the column type from
 * information_schema, the other computes id figures from goodsitem joined to document.
 */
package su.obvaza.artixinterchange.load.dbprovider.impl;

import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.load.LoadMode;
import su.obvaza.artixinterchange.load.domain.SalesIdGrowthExtractData;

/**
 * Growth of the goods position id (goodsitem.goodsitemid) of the sales database `documentsAll`:
 * its column type, its largest value and how much it grew per day over the last week of documents.
 */
@Component("salesIdGrowthDBProvider")
public class SalesIdGrowthDBProvider extends AbstractSalesDBProvider {

    private static final LoadMode MODE = LoadMode.GLOBAL_MYSQL;
    private static final int PERIOD_DAYS = 7;
    private static final String DATA_TYPE_SQL = "select data_type from information_schema.columns "
            + "where table_schema=:schema and table_name='goodsitem' and column_name='goodsitemid'";
    /**
     * growthPerDay is the id span of positions in documents begun within the last 7 days,
     * integer-divided by 7: ids 1000 to 1700 give 700 div 7 = 100. With no such documents, both
     * period values are 0.
     */
    private static final String GROWTH_SQL = "select coalesce((select max(goodsitemid) from `${clusterId}${dbname}${storeId}`.goodsitem), 0) as maxId, "
            + "coalesce(max(g.goodsitemid), 0) as maxIdOnPeriod, coalesce(max(g.goodsitemid) - min(g.goodsitemid), 0) div :days as growthPerDay "
            + "from `${clusterId}${dbname}${storeId}`.goodsitem g join `${clusterId}${dbname}${storeId}`.document d on d.documentid = g.documentid "
            + "where d.time_beg >= now() - interval :days day";

    public String findDataType() {
        // The schema name comes from the same database template, resolved with no cluster or store
        // id.
        String schema = sql("${clusterId}${dbname}${storeId}", null, null, MODE);
        // Gives null when no matching column exists.
        return jdbc(MODE).queryForList(DATA_TYPE_SQL, map("schema", schema), String.class).stream().findFirst().orElse(null);
    }

    public SalesIdGrowthExtractData findGrowthPerDay() {
        return jdbc(MODE).queryForObject(sql(GROWTH_SQL, null, null, MODE), map("days", PERIOD_DAYS),
                (rs, i) -> new SalesIdGrowthExtractData(rs.getInt("maxId"), rs.getInt("maxIdOnPeriod"), rs.getInt("growthPerDay")));
    }
}
