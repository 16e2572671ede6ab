package su.obvaza.artixinterchange.load.dbprovider.impl;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

import su.obvaza.artixinterchange.domain.utils.Column;
import su.obvaza.artixinterchange.load.DBNameUtils;
import su.obvaza.artixinterchange.load.DataLoader;
import su.obvaza.artixinterchange.load.LoadMode;
import su.obvaza.artixinterchange.load.impl.DBNameUtilsImpl;
import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;

/**
 * Access to the sales database `${clusterId}documents${storeId}`: MySQL, or PostgreSQL in GLOBAL_PSQL mode.
 */
public abstract class AbstractSalesDBProvider {

    private final DBNameUtils dbNameUtils = new DBNameUtilsImpl();

    @Autowired
    @Qualifier("createConnectionManager")
    private InnerConnectionManager mysqlConnectionManager;
    @Autowired
    @Qualifier("createPostgreConnectionManager")
    private InnerConnectionManager postgresConnectionManager;
    @Autowired
    @Qualifier("shopRepositoryOriginal")
    private ShopRepository shopRepository;
    @Autowired
    @Lazy
    private DataLoader dataLoader;

    public DataSource getDataSource(LoadMode mode) {
        return (mode(mode) == LoadMode.GLOBAL_PSQL ? postgresConnectionManager : mysqlConnectionManager).getDataSource();
    }

    /**
     * The mode given; for look-ups (null) the global database that the loader writes: PostgreSQL
     * when the load modes hold GLOBAL_PSQL and not GLOBAL_MYSQL.
     */
    private LoadMode mode(LoadMode mode) {
        if (mode != null) {
            return mode;
        }
        List<LoadMode> modes = dataLoader.getLoadModes();
        return modes.contains(LoadMode.GLOBAL_PSQL) && !modes.contains(LoadMode.GLOBAL_MYSQL) ? LoadMode.GLOBAL_PSQL : LoadMode.GLOBAL_MYSQL;
    }

    protected NamedParameterJdbcTemplate jdbc(LoadMode mode) {
        return new NamedParameterJdbcTemplate(getDataSource(mode));
    }

    protected String sql(String sql, String clusterId, String storeId, LoadMode mode) {
        return StringUtils.replace(dbNameUtils.replaceDbPrefix(sql, clusterId, mode(mode)), "${storeId}", storeId);
    }

    /**
     * The cluster of the shop (its id is the storeId of the sales), whose `${clusterId}documentsAll`
     * the sales load writes; "" for a shop not in the tree or not given.
     */
    protected String clusterId(String storeId) {
        Shop shop = storeId == null ? null : shopRepository.findOne(storeId);
        return shop == null ? "" : shop.getClusterId();
    }

    /**
     * Inserts a row and returns its generated id (column idColumn).
     */
    protected Long insert(LoadMode mode, String sql, SqlParameterSource params, String idColumn) {
        KeyHolder keyHolder = new GeneratedKeyHolder();
        jdbc(mode).update(sql, params, keyHolder, new String[]{idColumn});
        return keyHolder.getKey().longValue();
    }

    /**
     * A parameter map from name, value pairs; values may be null.
     */
    protected static Map<String, Object> map(Object... namesAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Parameters read from the bean's properties; the extra values override them. A name that is no
     * property is looked up as a column: a property of that name in any case, or a field whose
     * {@link Column} names it.
     */
    protected static SqlParameterSource params(Object bean, Map<String, ?> extra) {
        Map<String, String> columns = new HashMap<>();
        for (Class<?> type = bean.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                columns.putIfAbsent(field.getName().toLowerCase(), field.getName());
                if (field.isAnnotationPresent(Column.class)) {
                    columns.put(field.getAnnotation(Column.class).value(), field.getName());
                }
            }
        }
        return new BeanPropertySqlParameterSource(bean) {
            private String property(String paramName) {
                return super.hasValue(paramName) ? paramName
                        : columns.getOrDefault(paramName, columns.getOrDefault(paramName.toLowerCase(), paramName));
            }

            @Override
            public boolean hasValue(String paramName) {
                return extra.containsKey(paramName) || super.hasValue(property(paramName));
            }

            @Override
            public Object getValue(String paramName) {
                return extra.containsKey(paramName) ? extra.get(paramName) : super.getValue(property(paramName));
            }

            @Override
            public int getSqlType(String paramName) {
                return extra.containsKey(paramName) ? TYPE_UNKNOWN : super.getSqlType(property(paramName));
            }
        };
    }

    /**
     * Stores each bean as a row of the sales table: columns as in {@link #params}.
     */
    protected void insertRows(LoadMode mode, String clusterId, String storeId, String table, String columns, Object[] beans, Map<String, ?> extra) {
        if (beans == null) {
            return;
        }
        String sql = sql("insert into `${clusterId}${dbname}${storeId}`." + table + " (" + columns + ") values (:"
                + columns.replace(", ", ", :") + ")", clusterId, storeId, mode);
        for (Object bean : beans) {
            jdbc(mode).update(sql, params(bean, extra));
        }
    }
}
