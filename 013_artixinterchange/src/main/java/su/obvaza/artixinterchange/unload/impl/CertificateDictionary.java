/*
 * Connects the certificate table to the inherited unload flow. Full data comes from
 * certificateTemp, and changed rows (changed=1) from certificate become CommandAddCertificate.
 * Rows with changed=2 become CommandDelCertificate, keyed by the String code column.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddCertificate;
import su.obvaza.artixinterchange.commands.CommandClearCertificate;
import su.obvaza.artixinterchange.commands.CommandDelCertificate;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Certificate;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class CertificateDictionary extends AbstractDatabaseDictionary<Certificate, String> {

    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.certificateTemp";
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.certificate  WHERE  changed =1";
    /**
     * Deletion needs only the code column, which is the certificate's key.
     */
    private static final String DELETED_QUERY = "SELECT code FROM `${clusterId}${dbname}${storeId}`.certificate  WHERE   changed =2";

    private static final String[] tableNames = {"certificate"};

    public CertificateDictionary(final TargetInfo target, final UnloadInfo unloadInfo) {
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
    protected RowMapper<Certificate> getAddCommandRowMapper() {
        // true makes the mapper strict: every Certificate bean property must have a column of the
        // same name in the select * result from both certificateTemp and certificate, or mapping
        // throws. A property added to Certificate therefore needs a matching column in both
        // tables.
        return new BeanPropertyRowMapper<>(Certificate.class,  true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearCertificate();
    }

    @Override
    protected InterchangeCommand getAddCommand(Certificate unloadObject) {
        return new CommandAddCertificate(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        return new CommandDelCertificate(id);
    }
}
