/*
 * Unloads images keyed by the triple id, idType and usageType. The all and changed queries are
 * mapped by column name onto Image beans and sent as add commands. The delete query returns the
 * three key columns, which getDelCommand unpacks into a delete command. A clear command is built
 * by getClearCommand. The two-argument constructor registers images as the only local table.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddImage;
import su.obvaza.artixinterchange.commands.CommandClearImage;
import su.obvaza.artixinterchange.commands.CommandDelImage;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Image;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class ImageDictionary extends AbstractDatabaseDictionary<Image, Object[]> {

    private static final String ALL_QUERY =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.imagesTemp";

    /**
     * Only rows flagged 1 are sent as additions, while rows flagged 2 go to DELETED_QUERY.
     */
    private static final String CHANGED_QUERY =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.images" +
                    " WHERE changed =1";

    /**
     * The column order must match the array positions read in getDelCommand: id, then idType, then
     * usageType.
     */
    private static final String DELETED_QUERY =
            "SELECT id, idType, usageType FROM `${clusterId}${dbname}${storeId}`.images" +
                    " WHERE changed =2";

    private static final String [] tableNames = {"images"};

    public ImageDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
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
    protected RowMapper<Image> getAddCommandRowMapper() {
        // BeanPropertyRowMapper fills Image properties whose names match the result columns.
        // Columns without a matching property are not mapped.
        return new BeanPropertyRowMapper(Image.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearImage();
    }

    @Override
    protected InterchangeCommand getAddCommand(Image unloadObject) {
        return new CommandAddImage(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Object[] compoundKey) {
        // Any array not holding exactly three elements yields null instead of a command.
        if (compoundKey == null || compoundKey.length != 3) {
            return null;
        }

        String id = (String) compoundKey[0];
        // The casts require the database driver to return idType and usageType as Integer and id
        // as String. Any other type raises ClassCastException here.
        Integer idType = (Integer) compoundKey[1];
        Integer usageType = (Integer) compoundKey[2];
        return new CommandDelImage(id, idType, usageType);
    }

    @Override
    protected RowMapper<Object[]> getDelCommandRowMapper() {
        return new ArrayRowMapper<>();
    }
}
