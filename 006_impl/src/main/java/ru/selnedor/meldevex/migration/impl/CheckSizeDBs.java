/*
 * Compares free disk space with the size of the largest single table on the MySQL server behind
 * the injected connection manager, and throws NotEnoughFreeSpaceException when the space is
 * smaller. checkSizeDBsV1 does this work: it reads the server's tmpdir, asks the file store that
 * holds that path for its usable space, then queries information_schema for the biggest table
 * outside the information_schema and mysql schemas, and compares the two in megabytes.
 * checkSizeDBs has an empty body.
 */
package ru.selnedor.meldevex.migration.impl;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.migration.NotEnoughFreeSpaceException;

public class CheckSizeDBs{
    private static final String TABLE_NAME = "tableName";

    private static final Logger log = LoggerFactory.getLogger(CheckSizeDBs.class);
    
    @Autowired
    @Qualifier("createConnectionManager")
    private InnerConnectionManager connectionManager;

    public void checkSizeDBs() throws NotEnoughFreeSpaceException {}

    @SuppressWarnings({"squid:S1192","squid:S3305"})
    public void checkSizeDBsV1() throws NotEnoughFreeSpaceException {
        // The subquery finds the largest data plus index length, so every table tied at that size
        // comes back, and only the first row is read below. Dividing by 1024*1024 gives megabytes
        // with a fraction, which is cast to BigDecimal below.
        String queryDBs =
                        "select  (data_length + index_length)/(1024*1024) size, TABLE_SCHEMA ,TABLE_NAME  "
                        + "from information_schema.tables "
                        + "WHERE  TABLE_SCHEMA <> 'information_schema'  AND TABLE_SCHEMA<>'mysql' and " 
                        + "data_length + index_length=(select max(data_length + index_length) from information_schema.tables "
                        + "where  TABLE_SCHEMA <> 'information_schema'  AND TABLE_SCHEMA<>'mysql'  )";
        
        String queryFolder =
                        "SELECT @@global.tmpdir";
        
        Map<String, Double> paramMap = new HashMap<>();
        paramMap.put(TABLE_NAME, 0.0);
        
        // The result is the tmpdir path, even though the variable is called datadir, and it is the
        // directory whose file store is measured.
        String datadir = getJdbcTemplate().queryForObject(queryFolder, paramMap, String.class);
        
        try {
            // Integer division drops the remainder, so 1572864 usable bytes gives 1 MB.
            BigDecimal freeSpaceFolder =
                            new BigDecimal(Files.getFileStore(Paths.get(datadir)).getUsableSpace() / (1024 * 1024));
            log.debug("file system free space:{}Mb for dir:{}", freeSpaceFolder, datadir);
            
            log.debug("begin calculate DB used space ...");
            
            // If the query returns no rows, get(0) throws IndexOutOfBoundsException, which the
            // IOException handler below does not catch.
            Map<String, Object> result = getJdbcTemplate().queryForList(queryDBs, paramMap).get(0);
            BigDecimal usedSpaceDBs = (BigDecimal) result.get("size");
            
            String tableName = result.get("TABLE_SCHEMA") + "." + result.get("TABLE_NAME");
            log.debug("end calculate DB used space, max table:{} size:{}Mb ", tableName, usedSpaceDBs);
            
            // Equal sizes pass. For example, 500 MB free against a 512.3 MB table throws.
            if (freeSpaceFolder.compareTo(usedSpaceDBs) < 0) {
                log.warn("Not enough free space");
                throw new NotEnoughFreeSpaceException();
            }
        } catch (IOException e) {
            // A failure to reach the file store is only logged, so the method returns without
            // throwing.
            log.error(e.getMessage(), e);
        }
    }
    public NamedParameterJdbcTemplate getJdbcTemplate() {
        // Each call wraps the manager's current data source in a new template.
        return new NamedParameterJdbcTemplate(this.connectionManager.getDataSource());
    }
}
