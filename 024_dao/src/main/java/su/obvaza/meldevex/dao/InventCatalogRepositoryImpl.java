/*
 * Inserts invent catalog rows into tmccatalog through plain JDBC instead of JPA, splitting the
 * list into multi-row INSERT statements of batchSize rows. batchInsert validates its input and
 * hands the columns, chunk size and a per-row binder to MultiRowInsertBuilder. bindInventRow
 * checks each entity and adds its seven values under names suffixed with the row index.
 */
package su.obvaza.meldevex.dao;

import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

import su.obvaza.meldevex.dao.domain.InventCatalog;
import su.obvaza.meldevex.dao.domain.InventCatalogPK;
import su.obvaza.meldevex.dao.util.MultiRowInsertBuilder;

public class InventCatalogRepositoryImpl implements InventCatalogRepositoryCustom {

    private static final Logger log = LoggerFactory.getLogger(InventCatalogRepositoryImpl.class);

    private static final String INVENT_TABLE = "tmccatalog";

    /**
     * Column names and order here match the names bindInventRow passes to bindColumn.
     */
    private static final String[] INVENT_COLUMNS = {
        "tmccode",
        "catalogid",
        "tmcprice",
        "percentdiscount",
        "mincount",
        "maxcount",
        "multiplicity"
    };

    private final NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    /**
     * Spring Data picks this class up as the implementation of InventCatalogRepositoryCustom
     * through its Impl suffix. The template wraps the data source bean qualified
     * dictionaryRoutingDataSource.
     */
    public InventCatalogRepositoryImpl(@Qualifier("dictionaryRoutingDataSource") DataSource dataSource) {
        this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
    }

    @Override
    public void batchInsert(List<InventCatalog> entities, Integer batchSize) {
        // A null or empty list returns before batchSize is checked, so no statement runs.
        if (CollectionUtils.isEmpty(entities)) {
            return;
        }
        // A null batchSize fails here on unboxing with a NullPointerException.
        if (batchSize <= 0) {
            throw new IllegalArgumentException("batchSize must be positive");
        }

        log.debug("batchInsert: start {} invent catalogs", entities.size());
        MultiRowInsertBuilder.into(INVENT_TABLE)
                .columns(INVENT_COLUMNS)
                .chunkSize(batchSize)
                .values(entities, this::bindInventRow)
                .build(namedParameterJdbcTemplate);
        log.debug("batchInsert: completed {} invent catalogs", entities.size());
    }

    /**
     * Throws IllegalArgumentException for a null entity or an incomplete key. The price, discount
     * and count fields may be null and are bound as they are.
     */
    private void bindInventRow(MapSqlParameterSource params, InventCatalog invent, int rowIndex) {
        if (invent == null) {
            throw new IllegalArgumentException("invent must not be null");
        }
        InventCatalogPK pk = invent.getPk();
        if (pk == null || pk.getTmccode() == null || pk.getCatalogid() == null) {
            throw new IllegalArgumentException("pk must not be null or tmccode and catalogid must not be null");
        }

        bindColumn(params, "tmccode", rowIndex, pk.getTmccode());
        bindColumn(params, "catalogid", rowIndex, pk.getCatalogid());
        bindColumn(params, "tmcprice", rowIndex, invent.getTmcprice());
        bindColumn(params, "percentdiscount", rowIndex, invent.getPercentdiscount());
        bindColumn(params, "mincount", rowIndex, invent.getMincount());
        bindColumn(params, "maxcount", rowIndex, invent.getMaxcount());
        bindColumn(params, "multiplicity", rowIndex, invent.getMultiplicity());
    }

    /**
     * Parameter names are the column plus the row index, so row 3's price becomes tmcprice3.
     */
    private static void bindColumn(MapSqlParameterSource params, String column, int rowIndex, Object value) {
        params.addValue(column + rowIndex, value);
    }
}
