/*
 * Supplies the queries and commands that the database-backed unload runs for the abnormal quantity
 * dictionary. A full unload reads every row of the abnormalquantityTemp table and turns each row
 * into an add command. A partial unload first sends delete commands keyed by barcode for rows
 * marked changed=2, then add commands for rows marked changed=1.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddAbnormalQuantity;
import su.obvaza.artixinterchange.commands.CommandClearAbnormalQuantity;
import su.obvaza.artixinterchange.commands.CommandDelAbnormalQuantity;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.AbnormalQuantity;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

/**
 * Реализация унлоада справочника аномальных весо/ед. товара
 */
public class AbnormalQuantityDictionary extends AbstractDatabaseDictionary<AbnormalQuantity, String>
{
    /**Запрос для полного снятия*/
    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.abnormalquantityTemp";

    /**Запрос для измененных данных*/
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.abnormalquantity " +
        " WHERE  changed =1";

    /**Запрос для удаленных данных*/
    private static final String DELETED_QUERY = "SELECT barcode FROM `${clusterId}${dbname}${storeId}`.abnormalquantity " +
        " WHERE   changed =2";

    /**
     * The first entry is the main table: on a partial unload, SELECT COUNT(*) over it gives the
     * total command count, and the array is also reported as the unloaded tables.
     */
    private static final String[] tableNames = {"abnormalquantity"};

    /**
     * Конструктор
     *
     * @param target параметры кассы для которой делается унлоад
     * @param unloadInfo параметры унлоада
     */
    public AbnormalQuantityDictionary(TargetInfo target, UnloadInfo unloadInfo)
    {
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
    }

    @Override
    protected String getChangedQuery()
    {
        // Chosen only when the unload is not full; the schema placeholders are filled by
        // replaceDbPrefix before the query runs.
        return CHANGED_QUERY;
    }

    @Override
    protected String getAllQuery()
    {
        // Full unloads read the Temp table instead of abnormalquantity itself.
        return ALL_QUERY;
    }

    @Override
    protected String getDeleteQuery()
    {
        // Returns a single barcode column, so the default single-column row mapper yields the
        // String id passed to getDelCommand.
        return DELETED_QUERY;
    }

    @Override
    protected RowMapper<AbnormalQuantity> getAddCommandRowMapper()
    {
        // Called once per streamed row; columns are matched to AbnormalQuantity properties by
        // name.
        return new BeanPropertyRowMapper<>(AbnormalQuantity.class);
    }

    @Override
    protected InterchangeCommand getClearCommand()
    {
        // Written only when the unload is full and sending Clear is enabled in the settings.
        return new CommandClearAbnormalQuantity();
    }

    @Override
    protected InterchangeCommand getAddCommand(AbnormalQuantity unloadObject)
    {
        return new CommandAddAbnormalQuantity(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id)
    {
        return new CommandDelAbnormalQuantity(id);
    }
}
