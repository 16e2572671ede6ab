/*
 * Reads weighed-goods rows from per-store database tables and turns them into interchange
 * commands, and also answers lookup queries about those goods, their prices and their upcoming
 * price changes. The base dictionary runs the all, changed (changed = 1) and deleted (changed = 2)
 * queries supplied here, then maps rows through the row mappers and command factories below. Every
 * query carries ${clusterId}${dbname}${storeId} placeholders and goes through replaceDbPrefix, or
 * PrefixUtils.replaceDbPrefix with explicit ids, before it runs. Unit flags are loaded lazily into
 * an unbounded per-instance cache. Reprice lookups first load current prices into a map, then
 * merge the next-price rows into that same map.
 */
package su.obvaza.artixinterchange.unload.impl;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableMap;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

import su.obvaza.artixinterchange.commands.CommandAddTmcScale;
import su.obvaza.artixinterchange.commands.CommandClearTmcScale;
import su.obvaza.artixinterchange.commands.CommandDelTmcScale;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.ComplexTmc;
import su.obvaza.artixinterchange.domain.TmcScale;
import su.obvaza.artixinterchange.info.TmcScaleInformer;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.ExtractPricesWrapper;
import su.obvaza.artixinterchange.utils.FindCurrentRepricesByBarcodesWrapper;
import su.obvaza.artixinterchange.utils.FindCurrentScalePricesDatesWrapper;
import su.obvaza.artixinterchange.utils.FindDiscountPricesByTmcCodeWrapper;
import su.obvaza.artixinterchange.utils.FindNextRepricesByBarcodesWrapper;
import su.obvaza.artixinterchange.utils.FindNextScalePricesDatesWrapper;
import su.obvaza.artixinterchange.utils.FindPricesByBarcodeWrapper;

/**
 * Словарь для весовых товаров
 */
public class TmcScaleDictionary extends AbstractDatabaseDictionary<TmcScale, Object[]> implements TmcScaleInformer {

    /**
     * Used only to report SQLException thrown while reading rows inside the reprice merge
     * callbacks.
     */
    private static final Logger log = LoggerFactory.getLogger(TmcScaleDictionary.class);
    /**
     * Named parameter for the tmcscalegroupcode filter, shared by all three readTmcScales queries.
     */
    private static final String SCALE_GROUP_CODE = "scale_group_code";

    /**
     * The full load reads the Temp table, while the changed and deleted queries read tmcscale
     * filtered by its changed flag.
     */
    private static final String ALL_QUERY =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcscaleTemp";

    private static final String CHANGED_QUERY =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcscale  WHERE  changed =1";

    /**
     * The column order here fixes the key layout that getDelCommand reads: index 0 tmcscalecode, 1
     * tmccode, 2 plu, 3 tmcscalegroupcode.
     */
    private static final String DELETED_QUERY =
            "SELECT tmcscalecode, tmccode, plu,tmcscalegroupcode FROM `${clusterId}${dbname}${storeId}`.tmcscale  WHERE   changed =2";

    /**
     * Takes two positional arguments, tmcscalecode then tmccode, so the id array given to findById
     * must hold them in that order.
     */
    private static final String FIND_BY_ID_QUERY =
            "select * from `${clusterId}${dbname}${storeId}`.tmcscaleTemp where  tmcscalecode=? AND tmccode=?";
    /** Найти все весовые товары */
    private static final String FIND_ALL =
            "select * from `${clusterId}${dbname}${storeId}`.tmcscaleTemp";

    private static final String[] tableNames = {"tmcscale"};

    /**
     * COALESCE takes barcode-table values when a join row exists and falls back to the tmc columns
     * otherwise. Because the WHERE clause tests b.barcode, only goods with a matching barcode row
     * pass unless findComplexTmcByBarcode appends the OR on tmc.bcode.
     */
    private static final String FIND_TMC_BY_BARCODES = "SELECT COALESCE(b.code, tmc.code) code, COALESCE(b.name, tmc.name) name, "
            + " COALESCE(b.price, tmc.price) price, COALESCE(b.barcode, tmc.bcode) barcode, COALESCE(b.measure, tmc.measure) measure " +
            " FROM `${clusterId}${dbname}${storeId}`.tmcTemp AS tmc " +
            " LEFT JOIN `${clusterId}${dbname}${storeId}`.barcodesTemp b ON b.code = tmc.code" +
            " WHERE b.barcode IN (:barcodes) ";
    /**
     * Matches only the main barcode column of tmc and returns it as barcode; used for the second
     * pass in findComplexTmcByBarcode.
     */
    private static final String FIND_TMC_BY_BCODE = "SELECT tmc.code AS code, tmc.name AS name, tmc.price AS price, tmc.bcode AS barcode, tmc.measure AS measure " +
            " FROM `${clusterId}${dbname}${storeId}`.tmcTemp AS tmc WHERE tmc.bcode IN (:barcodes)";

    private static final String FIND_UNIT_FLAG_BY_CODE = "SELECT flag FROM `${clusterId}${dbname}${storeId}`.unitsTemp WHERE code = ?";
    /**
     * The barcode list and the tmc code list are tested separately, so any listed barcode combined
     * with any listed tmc code matches.
     */
    private static final String FIND_TMC_SCALES_BY_BARCODES_AND_TMC_CODES =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcscaleTemp  WHERE tmcscalegroupcode = :scale_group_code AND tmcscalecode IN (:barcodes) AND " +
                    "tmccode IN (:tmc_codes)";

    private static final String FIND_TMC_SCALES_BY_BARCODES =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcscaleTemp  WHERE tmcscalegroupcode = :scale_group_code AND tmcscalecode IN (:barcodes) ";

    private static final String FIND_TMC_SCALES_BY_TMC_CODES =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcscaleTemp WHERE tmcscalegroupcode = :scale_group_code AND tmccode IN (:tmc_codes)";

    /**
     * Keyed by unit code. A missing unit is stored as Optional.empty, because a Guava loader may
     * not return null. With no size limit or expiry, an entry stays for the life of this
     * dictionary.
     */
    private LoadingCache<Integer, Optional<Integer>> unitFlagCache;

    private static final String BARCODES_SEARCH_PARAM = "barcodes";
    /**
     * Column names read from the result set inside the findNextReprices and findNextScalePrices
     * merge callbacks.
     */
    private static final String BARCODE_KEY = "barcode";
    private static final String CODE_KEY = "code";

    /**
     * Оборачивает запрос на поиск цен по списку шк.
     */
    private final ExtractPricesWrapper<BigDecimal> findPricesByBarcodesWrapper
            = new FindPricesByBarcodeWrapper(this::replaceDbPrefix, this::getJdbcTemplate);

    /**
     * Оборачивает запрос на поиск цен акций по списку кодов ТМЦ.
     */
    private final ExtractPricesWrapper<BigDecimal> findDiscountPricesByTmcCodesWrapper
            = new FindDiscountPricesByTmcCodeWrapper(this::replaceDbPrefix, this::getJdbcTemplate);

    /**
     * Оборачивает запрос на поиск текущих переоценок по списку шк.
     */
    private final ExtractPricesWrapper<DummyPriceDates> findCurrentRepricesByBarcodesWrapper
            = new FindCurrentRepricesByBarcodesWrapper(this::replaceDbPrefix, this::getJdbcTemplate);

    /**
     * Оборачивает запрос на поиск будущих переоценок по списку шк.
     */
    private final ExtractPricesWrapper<DummyPriceDates> findNextRepricesByBarcodesWrapper
            = new FindNextRepricesByBarcodesWrapper(this::replaceDbPrefix, this::getJdbcTemplate);

    /**
     * Оборачивает запрос на поиск текущих изменений цен по весовым товарам с указанием дат - сроков действия,
     * по списку кодов ТМЦ
     */
    private final ExtractPricesWrapper<DummyPriceDates> findCurrentScalePricesDatesByTmcCodesWrapper
            = new FindCurrentScalePricesDatesWrapper(this::replaceDbPrefix, this::getJdbcTemplate);

    /**
     * Оборачивает запрос на поиск будущих переоценок по весовым товарам с указанием дат - сроков действия
     */
    private final ExtractPricesWrapper<DummyPriceDates> findNextScalePricesDatesByTmcCodesWrapper
            = new FindNextScalePricesDatesWrapper(this::replaceDbPrefix, this::getJdbcTemplate);

    public TmcScaleDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        // Registers tmcscale as the only unloaded table, then builds the unit flag cache.
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
        CacheLoader<Integer, Optional<Integer>> unitFlagLoader = new CacheLoader<Integer, Optional<Integer>>() {
            @Override
            public Optional<Integer> load(Integer key) throws Exception {
                // Wraps the null that getUnitFlag returns for an unknown code, so the cache can
                // keep the miss.
                return Optional.ofNullable(getUnitFlag(key));
            }
        };

        unitFlagCache = CacheBuilder.newBuilder().build(unitFlagLoader);
    }

    /**
     * Cache loader body: queryForObject throws EmptyResultDataAccessException when no unit row
     * exists, and that case is turned into null.
     */
    private Integer getUnitFlag(Integer key) {
        try {
            return getJdbcTemplate()
                    .queryForObject(replaceDbPrefix(FIND_UNIT_FLAG_BY_CODE), Integer.class, key);
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

    @Override
    protected String getChangedQuery() {
        return CHANGED_QUERY;
    }

    @Override
    protected String getAllQuery() {
        return ALL_QUERY;
    }

    @Override
    protected String getDeleteQuery() {
        return DELETED_QUERY;
    }

    @Override
    protected RowMapper<TmcScale> getAddCommandRowMapper() {
        // Maps columns to TmcScale properties by name. The same mapper serves the add commands,
        // findById and findAll.
        return new BeanPropertyRowMapper<>(TmcScale.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearTmcScale();
    }

    @Override
    protected InterchangeCommand getAddCommand(TmcScale unloadObject) {
        return new CommandAddTmcScale(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Object[] compoundKey) {
        // Returns null for a null key or any key that does not have exactly four elements. The
        // casts expect String, String, Integer, String in DELETED_QUERY column order, and a
        // different column type ends in ClassCastException.
        if (compoundKey != null && compoundKey.length == 4) {
            String tmcscalecode = (String) compoundKey[0];
            String tmccode = (String) compoundKey[1];
            Integer plu = (Integer) compoundKey[2];
            String tmcscalegroupcode = (String) compoundKey[3];

            return new CommandDelTmcScale(tmcscalecode, tmccode, plu, tmcscalegroupcode);
        } else {
            return null;
        }
    }

    @Override
    protected RowMapper<Object[]> getDelCommandRowMapper() {
        // Each row of DELETED_QUERY becomes an Object[] key that is handed to getDelCommand.
        return new ArrayRowMapper<>();
    }

    /**
     * {@inheritDoc }
     * <p/>
     * Оригинальный id строкового типа, но был составлен массив.
     */
    @Override
    public TmcScale findById(String clusterId, String storeId, Object[] id) {
        // Uses the cluster and store ids passed in rather than this instance's own, and binds the
        // array elements as the positional arguments. When no row is found, the method returns
        // null.
        try {
            return getJdbcTemplate()
                    .queryForObject(PrefixUtils.replaceDbPrefix(FIND_BY_ID_QUERY, clusterId, storeId), getAddCommandRowMapper(), id);
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

    public List<TmcScale> findAll() {
        // Unfiltered read of the whole Temp table.
        return getJdbcTemplate()
                .query(replaceDbPrefix(FIND_ALL), getAddCommandRowMapper());
    }

    /**
     * Ищет список весовых товаров по начальным кодам и возвращает список искомых весовых товаров с кодами, ценами и
     * т.д.
     *
     * @param barcodes - список штрих кодов
     * @param searchByTmcAdditional - если true, то ищет еще по tmc.bcode, иначе, tmc.bcode != barcode
     * @return список весовых товаров
     */
    public List<ComplexTmc> findComplexTmcByBarcode(Collection<String> barcodes, boolean searchByTmcAdditional) {
        // A null or empty collection returns at once, so the query never runs with an empty IN
        // list.
        if (CollectionUtils.isEmpty(barcodes)) {
            return Collections.emptyList();
        }

        NamedParameterJdbcTemplate namedJdbcTemplate = getNamedJdbcTemplate();
        // With the flag set, the appended OR lets a row match either through the barcode table or
        // through tmc.bcode, and the same :barcodes list is bound to both.
        List<ComplexTmc> result = namedJdbcTemplate.query(
                replaceDbPrefix(
                        searchByTmcAdditional
                                ? FIND_TMC_BY_BARCODES + " OR tmc.bcode IN (:barcodes) "
                                : FIND_TMC_BY_BARCODES),
                ImmutableMap.of(BARCODES_SEARCH_PARAM, barcodes),
                new BeanPropertyRowMapper(ComplexTmc.class));

        if (searchByTmcAdditional) { // если ищем еще по tmc.bcode, отсеиваем уже найденные шк
            // Collectors.toMap throws IllegalStateException if two result rows share a barcode. A
            // tmc row matched only through tmc.bcode may still carry a barcode-table barcode,
            // because COALESCE prefers b.barcode, so its searched code is not a key here.
            Map<String, ComplexTmc> tmcByBarcodes = result.stream()
                    .collect(Collectors.toMap(ComplexTmc::getBarcode, complexTmc -> complexTmc));
            List<String> notFoundedTmcByBarcode = new ArrayList<>();

            // Example: searching {A, B, C}, where rows come back keyed A and B, leaves only C for
            // the tmc.bcode-only query.
            for (String barcode : barcodes) {
                if (!tmcByBarcodes.containsKey(barcode)) {
                    notFoundedTmcByBarcode.add(barcode);
                }
            }
            if (CollectionUtils.isNotEmpty(notFoundedTmcByBarcode)) {
                List<ComplexTmc> additionalResult = namedJdbcTemplate.query(replaceDbPrefix(FIND_TMC_BY_BCODE),
                        ImmutableMap.of(BARCODES_SEARCH_PARAM, notFoundedTmcByBarcode), new BeanPropertyRowMapper(ComplexTmc.class));
                // The extra rows are appended, so the result can hold both a barcode-table row and
                // a tmc.bcode row for the same goods.
                result.addAll(additionalResult);
            }
        }
        return result;
    }

    public Map<String, BigDecimal> findPricesByBarcodes(Collection<String> barcodes) {
        // An empty or null input gives an empty map without touching the database; otherwise the
        // price wrapper builds the barcode to price map.
        return CollectionUtils.isEmpty(barcodes) ? Collections.emptyMap() : findPricesByBarcodesWrapper.findPricesResult(barcodes);
    }

    public Map<String, BigDecimal> findDiscountPricesByBarcodes(Collection<String> codes) {
        // The codes go to the wrapper keyed by tmc codes, not by barcodes; empty or null input
        // gives an empty map.
        return CollectionUtils.isEmpty(codes) ? Collections.emptyMap()
                : findDiscountPricesByTmcCodesWrapper.findPricesResult(codes);
    }

    public Integer findUnitFlagByCode(Integer code) {
        try {
            // A cache miss runs getUnitFlag once, and later calls for the same code are answered
            // from memory, including misses.
            Optional<Integer> cached = unitFlagCache.get(code);
            return cached.orElse(null);
        } catch (ExecutionException e) {
            // A load failure reported as ExecutionException yields null, which callers cannot tell
            // apart from a missing unit.
            return null;
        }
    }

    /**
     * Ищет весовые товары по комбинации шк + коды тмц + код группы весовых товаров
     *
     * @param barcodesAndTmcCodes - набор Pair пар шк весового товара - код весового товара.
     * @param scaleGroupCode - код группы весовых товаров.
     *
     * @return Список искомых весовых товаров.
     */
    public List<TmcScale> readTmcScalesByBarcodesAndCodes(Set<Pair<String, String>> barcodesAndTmcCodes,
            String scaleGroupCode) {
        // Example: the pairs (A,1) and (B,2) become barcodes [A,B] and codes [1,2], so a row (A,2)
        // also matches, because the pairs are not kept together.
        if (CollectionUtils.isNotEmpty(barcodesAndTmcCodes)) {
            NamedParameterJdbcTemplate jdbcTemplate = getNamedJdbcTemplate();
            List<String> barcodes = new ArrayList<>();
            List<String> tmcCodes = new ArrayList<>();

            for (Pair<String, String> entry : barcodesAndTmcCodes) {
                barcodes.add(entry.getKey());
                tmcCodes.add(entry.getValue());
            }

            // tmc_codes is a literal here, while the other two parameter names come from
            // constants.
            Map<String, Object> params = new HashMap<>();
            params.put(BARCODES_SEARCH_PARAM, barcodes);
            params.put("tmc_codes", tmcCodes);
            params.put(SCALE_GROUP_CODE, scaleGroupCode);

            return jdbcTemplate.query(replaceDbPrefix(FIND_TMC_SCALES_BY_BARCODES_AND_TMC_CODES),
                    params, new BeanPropertyRowMapper(TmcScale.class));

        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Ищет весовые товары по списку шк и коду группы.
     *
     * @param barcodes - набор шк весовых товаров.
     * @param scaleGroupCode - код группы весовых товаров.
     * @return Список искомых весовых товаров.
     */
    public List<TmcScale> readTmcScalesByBarcodes(Set<String> barcodes, String scaleGroupCode) {
        // A null or empty set returns an empty list without a query.
        if (CollectionUtils.isNotEmpty(barcodes)) {
            NamedParameterJdbcTemplate jdbcTemplate = getNamedJdbcTemplate();
            Map<String, Object> params = new HashMap<>();
            params.put(BARCODES_SEARCH_PARAM, barcodes);
            params.put(SCALE_GROUP_CODE, scaleGroupCode);

            return jdbcTemplate.query(replaceDbPrefix(FIND_TMC_SCALES_BY_BARCODES),
                    params, new BeanPropertyRowMapper(TmcScale.class));

        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Ищет весовые товары по списку кодов ТМЦ и коду группы.
     *
     * @param tmcCodes - набор кодов весовых товаров.
     * @param scaleGroupCode - код группы весовых товаров.
     * @return Список искомых весовых товаров.
     */
    public List<TmcScale> readTmcScalesByTmcCodes(Set<String> tmcCodes, String scaleGroupCode) {
        // A null or empty set returns an empty list without a query.
        if (CollectionUtils.isNotEmpty(tmcCodes)) {
            NamedParameterJdbcTemplate jdbcTemplate = getNamedJdbcTemplate();
            Map<String, Object> params = new HashMap<>();
            params.put("tmc_codes", tmcCodes);
            params.put(SCALE_GROUP_CODE, scaleGroupCode);

            return jdbcTemplate.query(replaceDbPrefix(FIND_TMC_SCALES_BY_TMC_CODES),
                    params, new BeanPropertyRowMapper(TmcScale.class));

        } else {
            return Collections.emptyList();
        }
    }

    public Map<String, Date> findNextReprices(Collection<String> barcodes) {
        // A null or empty collection returns an empty map before either of the two lookups runs.
        if (CollectionUtils.isEmpty(barcodes)) {
            return Collections.emptyMap();
        }

        // The current reprices come first, and the next-reprice rows are then merged into this
        // same map.
        Map<String, DummyPriceDates> dummyPrices =
                findCurrentRepricesByBarcodesWrapper.findPricesResult(barcodes);

        // For a barcode already in the map, the callback sets startDate to effectivedate;
        // otherwise it adds an entry with only that start date. If several rows arrive for one
        // barcode, each one overwrites startDate, so the last row read wins.
        findNextRepricesByBarcodesWrapper.findPricesAndMergeResult(barcodes, rs -> {
            try {
                if (dummyPrices.containsKey(rs.getString(BARCODE_KEY))) {
                    dummyPrices.get(rs.getString(BARCODE_KEY)).setStartDate(rs.getTimestamp("effectivedate"));
                } else {
                    dummyPrices.put(rs.getString(BARCODE_KEY),
                            new DummyPriceDates(rs.getTimestamp("effectivedate"), null));
                }
            } catch (SQLException e) {
                // A row that fails to read is logged and skipped, and the rest of the merge
                // continues.
                log.error("Error while extract value from resultSet. ", e);
            }
        });

        // Entries with neither date are dropped first, because toMap rejects null values. Example:
        // an end date of the 10th with a start date of the 5th gives the 5th.
        return dummyPrices.entrySet().stream()
                .filter(entry -> entry.getValue().repriceMinDate() != null)
                .collect(Collectors.toMap(Map.Entry::getKey, (e) -> e.getValue().repriceMinDate()));
    }

    /**
     * Ищет будущие изменения цен по списку кодов весовых товаров способом описанным в FindNextScalePricesDatesWrapper
     *
     * @param codes - набор кодов весовых товаров.
     * @return Map<КОД_ВЕСОВОГО_ТОВАРА_STRING, ДАТА>.
     */
    public Map<String, Date> findNextScalePrices(Collection<String> codes) {
        // A null or empty collection returns an empty map before either of the two lookups runs.
        if (CollectionUtils.isEmpty(codes)) {
            return Collections.emptyMap();
        }

        Map<String, DummyPriceDates> dummyPrices =
                findCurrentScalePricesDatesByTmcCodesWrapper.findPricesResult(codes);

        // Same merge as findNextReprices, but keyed by the code column and using the begin column
        // as the start date.
        findNextScalePricesDatesByTmcCodesWrapper.findPricesAndMergeResult(codes, rs -> {
            try {
                if (dummyPrices.containsKey(rs.getString(CODE_KEY))) {
                    dummyPrices.get(rs.getString(CODE_KEY)).setStartDate(rs.getTimestamp("begin"));
                } else {
                    dummyPrices.put(rs.getString(CODE_KEY),
                            new DummyPriceDates(rs.getTimestamp("begin"), null));
                }
            } catch (SQLException e) {
                // A row that fails to read is logged and skipped, and the rest of the merge
                // continues.
                log.error("Error while extract value from resultSet. ", e);
            }
        });

        // Drops entries without any date so that toMap gets no null values, and keeps the earlier
        // date of each remaining entry.
        return dummyPrices.entrySet().stream()
                .filter(entry -> entry.getValue().repriceMinDate() != null)
                .collect(Collectors.toMap(Map.Entry::getKey, (e) -> e.getValue().repriceMinDate()));
    }

    /**
     * Вспомогательный класс для вспомогательных запросов данных.
     * Позволяет при обработке данных получить минимальную из дат startDate и endDate.
     */
    public static class DummyPriceDates {
        /**
         * startDate can be replaced through setStartDate during a merge; endDate is set only by
         * the constructor.
         */
        private Date startDate;
        private Date endDate;

        /**
         * Example: start on the 5th and end on the 10th gives the 5th; a start of null and an end
         * on the 10th gives the 10th; both null gives null.
         */
        public Date repriceMinDate() {
            if (startDate == null && endDate == null) {
                return null;
            } else if (startDate == null) {
                return endDate;
            } else if (endDate == null) {
                return startDate;
            } else {
                return startDate.before(endDate) ? startDate : endDate;
            }
        }

        public DummyPriceDates(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }
    }
}
