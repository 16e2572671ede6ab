/*
 * Unloads client records through the inherited dictionary flow and also answers single-client
 * lookups as a ClientInformer. Full passes read clientTemp, incremental passes read client rows
 * with changed=1, and rows with changed=2 become delete commands keyed by the String idclient.
 * Both the unload and findById map rows through ClientBeanPropertyRowMapper. It fills ordinary
 * properties by column name and unpacks the integer options and communications columns into flag
 * objects bit by bit.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.beans.PropertyDescriptor;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddClient;
import su.obvaza.artixinterchange.commands.CommandClearClient;
import su.obvaza.artixinterchange.commands.CommandDelClient;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Client;
import su.obvaza.artixinterchange.info.ClientInformer;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.BeanPropertyDictRowMapper;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;

public class ClientDictionary extends AbstractDatabaseDictionary<Client, String> implements ClientInformer {

    private static final String ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.clientTemp";
    private static final String CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.client where changed =1";
    private static final String DELETED_QUERY = "select idclient from `${clusterId}${dbname}${storeId}`.client  where   changed =2";

    /**
     * Lookups go to clientTemp, the same table the full pass reads, not to client.
     */
    private static final String FIND_BY_ID_QUERY = "select * from `${clusterId}${dbname}${storeId}`.clientTemp where  idclient=?";

    private static final String[] tableNames = {"client"};

    public ClientDictionary(final TargetInfo target, final UnloadInfo unloadInfo) {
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
    protected RowMapper<Client> getAddCommandRowMapper() {
        return new ClientBeanPropertyRowMapper(Client.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearClient();
    }

    @Override
    protected InterchangeCommand getAddCommand(Client unloadObject) {
        return new CommandAddClient(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        return new CommandDelClient(id);
    }

    @Override
    public Client findById(String clusterId, String storeId, String id) {
        // findById first fills the cluster and store into the query's prefix placeholders, then
        // binds id to the single ? parameter.
        try {
            // queryForObject expects exactly one row. More than one row raises an
            // IncorrectResultSizeDataAccessException, which is not caught here.
            return getJdbcTemplate().queryForObject(
                    PrefixUtils.replaceDbPrefix(FIND_BY_ID_QUERY, clusterId, storeId),
                    getAddCommandRowMapper(),
                    id
            );
        } catch (EmptyResultDataAccessException e) {
            // When no row matches, the method returns null instead of throwing.
            return null;
        }
    }



    /**
     * Extends BeanPropertyDictRowMapper only to intercept two properties. Every other property
     * falls through to the parent's column lookup.
     */
    private static class ClientBeanPropertyRowMapper extends BeanPropertyDictRowMapper<Client> {

        public ClientBeanPropertyRowMapper(Class<Client> clazz) {
            super(clazz);
        }

        @Override
        protected Object getColumnValue(ResultSet rs, int index, PropertyDescriptor pd) throws SQLException {
            // Both bit fields are read by column name, so the index argument is used only in the
            // fallback branch.
            if ("options".equals(pd.getName())) {
                Integer value = NullableResultSetUtils.getInteger(rs , "options");
                // A NULL options column is treated as 0, which leaves all five flags false.
                if (value == null) value = 0;
                Client.ClientOptions clientOptions = new Client.ClientOptions();

                // Example: options=5 is binary 101, so sendchecktoemail and sendchecktophone are
                // true, while emailconfirmed, phoneconfirmed and alwaysprintcheck are false. Bits
                // above bit 4 are ignored. testBit reads a negative value in two's complement, so
                // -1 sets every flag.
                BigInteger bi = new BigInteger(value.toString());
                // Каждый бит задаёт отдельный флаг
                clientOptions.setSendchecktoemail(bi.testBit(0));
                clientOptions.setEmailconfirmed(bi.testBit(1));
                clientOptions.setSendchecktophone(bi.testBit(2));
                clientOptions.setPhoneconfirmed(bi.testBit(3));
                clientOptions.setAlwaysprintcheck(bi.testBit(4));
                return clientOptions;
            } else if ("communications".equals(pd.getName())) {
                Integer value = NullableResultSetUtils.getInteger(rs , "communications");
                if (value == null) value = 0;
                Client.ClientCommunications clientCommunications = new Client.ClientCommunications();

                // Example: communications=10 is binary 1010, so telegram and sms are true while
                // call and email are false. A NULL column becomes 0 and clears all four flags.
                BigInteger bi = new BigInteger(value.toString());
                // Каждый бит задаёт отдельный флаг
                clientCommunications.setCall(bi.testBit(0));
                clientCommunications.setTelegram(bi.testBit(1));
                clientCommunications.setEmail(bi.testBit(2));
                clientCommunications.setSms(bi.testBit(3));

                return clientCommunications;
            } else {
                return super.getColumnValue(rs, index, pd);
            }
        }
    }

}
