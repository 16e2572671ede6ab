/*
 * Supplies the scale-image table's queries, row mappers and command factories to
 * AbstractDatabaseDictionary. A full load reads the tmcscaleimageTemp table. An incremental run
 * reads tmcscaleimage rows with changed=1 as additions, and the plu, group code and extension of
 * rows with changed=2 as delete keys. Deleted rows arrive as Object arrays and are turned into
 * delete commands by position. Separately, findByPKList looks up (plu, group code) pairs in the
 * snapshot table for the port interface and converts the matches to TmcScaleImageInfo.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddTmcScaleImage;
import su.obvaza.artixinterchange.commands.CommandClearTmcScaleImage;
import su.obvaza.artixinterchange.commands.CommandDelTmcScaleImage;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.TmcScaleImage;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.TmcScaleImageDictionaryPort;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.netscales.TmcScaleImageInfo;

public class TmcScaleImageDictionary extends AbstractDatabaseDictionary<TmcScaleImage, Object[]> implements TmcScaleImageDictionaryPort {

    private final static String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcscaleimageTemp";
    private final static String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcscaleimage WHERE changed =1";
    /**
     * The column order here fixes the positions getDelCommand reads: index 0 is plu, 1 is the
     * group code and 2 is the extension.
     */
    private final static String DELETED_QUERY = "SELECT plu, tmcscalegroupcode, extension FROM `${clusterId}${dbname}${storeId}`.tmcscaleimage WHERE changed =2";
    
    private final static String[] tableNames = new String[]{
        "tmcscaleimage"
    }; 
    
    public TmcScaleImageDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
    }
    //пустой конструктор
    public TmcScaleImageDictionary(){
        super(null, null, null);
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
    protected RowMapper<TmcScaleImage> getAddCommandRowMapper() {
        return new BeanPropertyRowMapper<>(TmcScaleImage.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearTmcScaleImage();
    }

    @Override
    protected InterchangeCommand getAddCommand(TmcScaleImage unloadObject) {
        return new CommandAddTmcScaleImage(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Object[] compoundKey) {
        // A null array, or one that is not exactly three long, yields null rather than a command.
        // The casts expect the driver to return Integer for plu and String for the other two
        // columns, and throw ClassCastException otherwise.
        if (compoundKey != null && compoundKey.length == 3) {
            Integer plu = (Integer) compoundKey[0];
            String tmcscalegroupcode = (String) compoundKey[1];
            String extension = (String) compoundKey[2];
            return new CommandDelTmcScaleImage(plu, tmcscalegroupcode, extension);
        }
        return null;
    }

    @Override
    protected RowMapper<Object[]> getDelCommandRowMapper() {
        return new ArrayRowMapper<>();
    }
    
    public List<TmcScaleImageInfo> findByPKList(Set<TmcScaleImageInfo> pks,  String clusterId, String storeId) {
        // A null or empty set returns an immutable empty list without querying, so an IN () clause
        // with no values is never built.
        if (pks == null || pks.isEmpty()) {
            return Collections.emptyList();
        }
        
        String sql = getFindByPKsSql(pks, clusterId, storeId);
        List<Object> params = getParams(pks);

        // Reuses the add-path bean mapper, so each entity carries every column of its snapshot row
        // before being narrowed to four fields.
        List<TmcScaleImage> entities = getJdbcTemplate().query(sql, getAddCommandRowMapper(), params.toArray());
        return entities.stream()
                .map(e -> new TmcScaleImageInfo(e.getPlu(), e.getTmcscalegroupcode(), e.getImage(), e.getExtension()))
                .collect(Collectors.toList());
    }

    private static String getFindByPKsSql(Set<TmcScaleImageInfo> pks,  String clusterId, String storeId) {
        // Builds one "(?, ?)" pair per key, so two keys give "(?, ?), (?, ?)". getParams iterates
        // the same set to supply the values in matching order.
        String placeholders = pks.stream()
                .map(k -> "(?, ?)")
                .collect(Collectors.joining(", "));

        // The filter uses only plu and group code, so every snapshot row that matches a pair is
        // returned, whatever its extension.
        return PrefixUtils.replaceDbPrefix(ALL_QUERY + " WHERE (plu, tmcscalegroupcode) IN (" + placeholders + ")", clusterId, storeId);
    }

    private static List<Object> getParams(Set<TmcScaleImageInfo> pks) {
        // Flattens each key into plu followed by group code, so {(5,'A'),(7,'B')} becomes
        // [5,'A',7,'B'], lining up with the placeholder pairs.
        List<Object> params = new ArrayList<>();
        for (TmcScaleImageInfo pk : pks) {
            params.add(pk.getPlu());
            params.add(pk.getTmcScaleGroupCode());
        }
        return params;
    }
}
