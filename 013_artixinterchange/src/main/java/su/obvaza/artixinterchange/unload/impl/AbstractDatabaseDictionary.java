package su.obvaza.artixinterchange.unload.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SingleColumnRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.unload.DictionaryException;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.meldevex.connection.InnerConnectionManager;

/**
 * Базовый класс для унлоада справочников, данные которых берутся из базы данных
 */
abstract class AbstractDatabaseDictionary<E, R> extends AbstractDictionary<E, R>
{
    private static final Logger log = LoggerFactory.getLogger(AbstractDatabaseDictionary.class);

    /**Обработчик получения (динамически) соединения с базой и его закрытия*/
    @Autowired
    @Qualifier("createConnectionManager")
    private InnerConnectionManager connectionManager;

    /**
     * Element 0 is the main table for getTotalCommandCount, so the array must not be empty. The
     * same array is returned by getUnloadedTableNames.
     */
    private final UnloadTable[] tableNamesForSynchronize;

    /**
     * Конструктор
     *
     * @param target             параметры кассы для которой делается унлоад
     * @param unloadInfo         параметры унлоада
     * @param tableNamesForSynchronize название таблиц, которые звполняются в процессе унлоада
     */
    protected AbstractDatabaseDictionary(TargetInfo target, UnloadInfo unloadInfo, UnloadTable[] tableNamesForSynchronize)
    {
        super(target, unloadInfo);
        this.tableNamesForSynchronize = tableNamesForSynchronize;
    }

    /**
     * запрос на получение частичного унлоада локальной базы
     *
     * @return
     */
    protected abstract String getChangedQuery();

    /**
     * запрос на получение полного унлоада локальной базы
     * @return
     */
    protected abstract String getAllQuery();

    /**
     * запрос на получение информации об удаленных записях
     * @return
     */
    protected abstract String getDeleteQuery();

    /**
     * Получение RowMapper для получения списка объектов заполнения AddCommand
     * @return
     */
    protected abstract RowMapper<E> getAddCommandRowMapper();

    /**
     * Получение RowMapper для получения списка объектов для заполнения DelCommand
     * по умолчанию берется значение единственной колонки запроса
     *
     * @return
     */
    protected RowMapper<R> getDelCommandRowMapper()
    {
        // SingleColumnRowMapper returns the column value unconverted, so R must match the type the
        // driver gives for that column, or a ClassCastException occurs when the value is passed on
        // as R. A delete query returning more than one column makes this mapper throw.
        return (RowMapper<R>) new SingleColumnRowMapper<Object[]>();
    }

    /**
     * Создаем PreparedStatement для форвардного извлечения данных
     *
     * @param sql   - текст запроса
     * @param con   - соединение
     * @return PreparedStatement
     * @throws SQLException
     */
    protected PreparedStatement createPreparedStatementForward(String sql, Connection con)
            throws SQLException
    {
        log.trace("sql={}", sql);
        String sqlToUse = sql;
        // No parameters are ever bound here, so the SQL passed in must not contain placeholders.
        Object[] params = ArrayUtils.EMPTY_OBJECT_ARRAY;

        PreparedStatement result = con.prepareStatement(
                sqlToUse, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        try
        {
            for (int i = 0; i < params.length; i++)
            {
                result.setObject(i + 1, params[i]);
            }
            // With a forward-only, read-only statement, Integer.MIN_VALUE makes the MySQL driver
            // stream rows one at a time instead of loading the whole result into memory. While
            // streaming, that connection cannot run other statements until the result is read or
            // closed.
            result.setFetchSize(Integer.MIN_VALUE);
            return result;
        }
        catch (SQLException ex)
        {
            // The caller never receives the statement on failure, so it is closed here before
            // rethrowing.
            result.close();
            throw ex;
        }
    }

    /**
     * Сбор данных для добавления или изменения данных и отправка их на кассу
     *
     * @param sessionId идентификатор сессии.
     * @return сколько кол-во добавленных/измененных записей
     * @throws DictionaryException в случае ошибки
     */
    @Override
    protected int addUnload(final String sessionId) throws DictionaryException
    {

        CommandRowCallbackHandler handler = new CommandRowCallbackHandler(sessionId,
                new CommandByResultSet()
                {
                    @Override
                    public InterchangeCommand getCommand(ResultSet rs) throws SQLException
                    {
                        // The mapper is obtained for every row and always gets rowNum 0, so
                        // mappers must not depend on the row number.
                        RowMapper<E> rm = getAddCommandRowMapper();
                        E unloadObject = rm.mapRow(rs, 0);
                        // A null object produces a null command, which writeCommand skips.
                        if (unloadObject != null)
                        {
                            return getAddCommand(unloadObject);
                        }
                        return null;
                    }
                }, getNesService());

        try
        {
            getJdbcTemplate().query(new PreparedStatementCreator()
            {
                @Override
                public PreparedStatement createPreparedStatement(Connection con) throws SQLException
                {
                    // A full unload reads the whole Temp table; a partial one reads only rows
                    // marked as changed.
                    String selSql = getUnloadInfo().isFull() ?
                            getAllQuery() :
                            getChangedQuery(); //choose query
                    return createPreparedStatementForward(replaceDbPrefix(selSql), con);
                }
            }, handler);
        }
        catch (Exception e)
        {
            // Any failure, checked or runtime, reaches the caller as a DictionaryException.
            throw new DictionaryException(e);
        }
        int rowsProcessed = handler.getRowsProcessed();
        log.trace("{} unloader = {}, rows added/changed = {}", getTarget(), this.getClass().getSimpleName(), rowsProcessed);
        return rowsProcessed;
    }

    /**
     * количество строк которое должно быть передано в append режиме
     *
     * @return итого кол-во записей для переноса
     */
    @Override
    protected int getTotalCommandCount()
    {
        // Counts every row of the main table with no filter on changed, so rows marked deleted are
        // included as well.
        return getJdbcTemplate()
                .queryForObject(replaceDbPrefix("SELECT COUNT(*) FROM `${clusterId}${dbname}${storeId}`. " + getMainTable()),
                        Integer.class);

    }

    /**
     * Основная таблица из списка tableNamesForSynchronize
     * зачастую это первая table. Все остальные - вспомогательные
     *
     * @return первую таблицу из списка tableNamesForSynchronize
     */
    private String getMainTable()
    {
        // Throws ArrayIndexOutOfBoundsException if no tables were given.
        return tableNamesForSynchronize[0].getName();
    }


    protected JdbcTemplate getJdbcTemplate()
    {
        // A new template is built on each call over the connection manager's current data source.
        return new JdbcTemplate(connectionManager.getDataSource());
    }

    protected NamedParameterJdbcTemplate getNamedJdbcTemplate()
    {
        return new NamedParameterJdbcTemplate(connectionManager.getDataSource());
    }

    /**
     * Сбор список удаленнх записей
     *
     * @param sessionId идентификатор сессии.
     * @return кол-во записей, которые надо удалить
     * @throws DictionaryException
     */
    @Override
    protected int deleteUnload(final String sessionId)
            throws DictionaryException
    {
        CommandRowCallbackHandler handler = new CommandRowCallbackHandler(sessionId,
                new CommandByResultSet()
                {
                    @Override
                    public InterchangeCommand getCommand(ResultSet rs) throws SQLException
                    {
                        RowMapper<R> rm = getDelCommandRowMapper();
                        // Unlike the add path there is no null check; a NULL id column is passed
                        // to getDelCommand as null.
                        R deletedObject = rm.mapRow(rs, 0);
                        return getDelCommand(deletedObject);
                    }
                }, getNesService());

        try
        {
            getJdbcTemplate().query(new PreparedStatementCreator()
            {
                @Override
                public PreparedStatement createPreparedStatement(Connection con) throws SQLException
                {
                    // The same query is used regardless of mode; unload calls deleteUnload only
                    // for partial unloads.
                    return createPreparedStatementForward(replaceDbPrefix(getDeleteQuery()), con);
                }
            }, handler);
        }
        catch (Exception e)
        {
            throw (new DictionaryException(e));
        }
        int rowsProcessed = handler.getRowsProcessed();
        log.trace("{} unloader = {}, deleted rows = {}, ", getTarget(), this.getClass().getSimpleName(), rowsProcessed);
        return rowsProcessed;
    }

    /**
     * замена ${dbname} на название БД
     *
     * @param sql
     * @return
     */
    protected String replaceDbPrefix(String sql)
    {
        // Fills the query placeholders from the target's cluster id and store id.
        return PrefixUtils.replaceDbPrefix(sql, getTarget().getClusterId(), getTarget().getStoreId());
    }

    @Override
    public final UnloadTable[] getUnloadedTableNames()
    {
        // Returns the internal array itself; changing its elements changes the main table used for
        // counting.
        return tableNamesForSynchronize;
    }

}
