/*
 * Unloads excise marks keyed by the pair of mark id and excise type, and also looks up a single
 * mark through findById. Rows flagged deleted come back as two-element Object arrays through
 * getDelCommandRowMapper, and getDelCommand turns each array into a delete command. The JDBC
 * template is built on every call from the injected connection manager rather than being
 * inherited. The no-argument constructor leaves target, unload info and tables null, so only the
 * lookup and template paths rely on the injected field.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.commands.CommandAddExciseMark;
import su.obvaza.artixinterchange.commands.CommandClearExciseMark;
import su.obvaza.artixinterchange.commands.CommandDelExciseMark;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.ExciseMark;
import su.obvaza.artixinterchange.domain.ExciseType;
import su.obvaza.artixinterchange.info.Informer;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.BeanPropertyDictRowMapper;
import su.obvaza.meldevex.connection.InnerConnectionManager;

/**
 * Columns:
 * excisemarkid - Code excise mark
 * excisetype   - Type excise mark
 * cquant       - Count products
 */
@Component
public class ExciseMarkDictionary extends AbstractDatabaseDictionary<ExciseMark, Object[]>
        implements Informer<ExciseMark, ExciseMark> {
    /**
     * Full unload and findById both read the Temp table; findById binds the mark id and the type's
     * enum name.
     */
    private static final String FIND_BY_ID_QUERY =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.excisemarkTemp " +
            "WHERE excisemarkid=? AND excisetype=?";
    private static final String ALL_QUERY =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.excisemarkTemp";
    private static final String CHANGED_QUERY =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.excisemark  WHERE  changed =1";
    /**
     * Two columns are selected because the key is composite; their order fixes the array positions
     * that getDelCommand reads.
     */
    private static final String DELETED_QUERY =
            "SELECT excisemarkid, excisetype FROM `${clusterId}${dbname}${storeId}`.excisemark  WHERE   changed =2";

    private static final String[] tableNames = {"excisemark"};

    /**
     * This is filled only when Spring creates the bean; getJdbcTemplate dereferences it on every
     * call.
     */
    @Autowired
    @Qualifier("createConnectionManager")
    private InnerConnectionManager connectionManager;

    // Конструктор по-умолчанию нужен для Spring'а
    public ExciseMarkDictionary() {
        super(null, null, null);
    }

    public ExciseMarkDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
    }

    @Override
    protected JdbcTemplate getJdbcTemplate() {
        // A new JdbcTemplate wraps the manager's data source on each call, so every query in this
        // class, findById included, goes through it.
        return new JdbcTemplate(connectionManager.getDataSource());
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
    protected RowMapper<ExciseMark> getAddCommandRowMapper() {
        return new ExciseMarkBeanPropertyRowMapper(ExciseMark.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearExciseMark();
    }

    @Override
    protected InterchangeCommand getAddCommand(ExciseMark unloadObject) {
        return new CommandAddExciseMark(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Object[] exciseMark) {
        // A null array or one whose length is not 2 yields null instead of a command.
        if (exciseMark == null || exciseMark.length != 2) {
            return null;
        } else {
            // The casts assume both columns come back as strings: index 0 is the mark id and index
            // 1 is the type text.
            String exciseMarkId = (String) exciseMark[0];
            ExciseType exciseType = ExciseType.fromString((String) exciseMark[1]);
            return new CommandDelExciseMark(exciseMarkId, exciseType);
        }
    }

    @Override
    protected RowMapper<Object[]> getDelCommandRowMapper() {
        return new ArrayRowMapper<>();
    }

    /**
     * В объекте ExciseMark заполнено только ExciseMarkId и ExciseType, необходимые для получения объекта.
     *
     * @param clusterId id der Kette
     * @param storeId   id des Geschaeftes
     * @param id        excise mark to look up
     */
    @Override
    public ExciseMark findById(String clusterId, String storeId, ExciseMark id) {
        try {
            // The store part of the prefix is the literal "All" rather than storeId.
            // id.getExciseType() must be non-null for the .name() call. More than one matching row
            // makes queryForObject throw, while zero rows is caught below.
            return getJdbcTemplate().queryForObject(
                    PrefixUtils.replaceDbPrefix(
                            FIND_BY_ID_QUERY,
                            clusterId,
                            "All"),
                    getAddCommandRowMapper(),
                    new Object[]{id.getExciseMarkId(), id.getExciseType().name()});
        } catch (EmptyResultDataAccessException e) {
            // A missing mark gives null instead of an exception.
            return null;
        }
    }

    /**
     * The row mapping is written by hand instead of relying on the parent's property matching.
     */
    private static class ExciseMarkBeanPropertyRowMapper
            extends BeanPropertyDictRowMapper<ExciseMark> {
        public ExciseMarkBeanPropertyRowMapper(Class<ExciseMark> clazz) {
            super(clazz);
        }

        @Override
        public ExciseMark mapRow(ResultSet rs, int rowNum) throws SQLException {
            ExciseMark exciseMark = new ExciseMark();
            exciseMark.setExciseMarkId(rs.getString("excisemarkid"));
            String exciseType = rs.getString("excisetype");
            // A null or empty excisetype leaves the type unset. Any other text must equal an
            // ExciseType constant name exactly, or valueOf throws IllegalArgumentException.
            if (StringUtils.isNotEmpty(exciseType)) {
                exciseMark.setExciseType(ExciseType.valueOf(exciseType));
            }
            // getInt returns 0 for an SQL NULL status.
            exciseMark.setStatus(rs.getInt("status"));
            exciseMark.setCquant(rs.getBigDecimal("cquant"));
            return exciseMark;
        }
    }
}
