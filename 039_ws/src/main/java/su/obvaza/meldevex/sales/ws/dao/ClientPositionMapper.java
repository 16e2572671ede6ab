/*
 * Maps result rows to ClientPosition beans by Spring's bean-property matching, except that four
 * date properties are requested from JdbcUtils as java.sql.Date instead of taking the default
 * per-property type handling.
 */
package su.obvaza.meldevex.sales.ws.dao;

import java.beans.PropertyDescriptor;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.support.JdbcUtils;

import su.obvaza.meldevex.sales.ws.beans.ClientPosition;

public class ClientPositionMapper extends BeanPropertyRowMapper<ClientPosition> {
    /**
     * Compared with the property name from the descriptor, so the match is exact and
     * case-sensitive; every other property falls through to the superclass.
     */
    private static final List<String> CLIENT_FIELDS_FOR_CONVERT_TO_SQL_DATE = Arrays.asList("birthday", "specialdate1", "specialdate2", "specialdate3");

    public ClientPositionMapper() {
        super(ClientPosition.class);
    }

    @Override
    protected Object getColumnValue(ResultSet rs, int index, PropertyDescriptor pd) throws SQLException {
        // поля-даты клиента читаются как java.sql.Date
        if (CLIENT_FIELDS_FOR_CONVERT_TO_SQL_DATE.contains(pd.getName())) {
            return JdbcUtils.getResultSetValue(rs, index, Date.class);
        }
        return super.getColumnValue(rs, index, pd);
    }
}
