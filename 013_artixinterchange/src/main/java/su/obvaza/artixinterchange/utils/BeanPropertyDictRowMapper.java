package su.obvaza.artixinterchange.utils;

import java.beans.PropertyDescriptor;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.BeanPropertyRowMapper;

public class BeanPropertyDictRowMapper<T> extends BeanPropertyRowMapper<T> {

    public BeanPropertyDictRowMapper() {
    }

    public BeanPropertyDictRowMapper(Class<T> mappedClass) {
        super(mappedClass);
    }

    public BeanPropertyDictRowMapper(Class<T> mappedClass, boolean checkFullyPopulated) {
        super(mappedClass, checkFullyPopulated);
    }

    /**
     * Retrieve a JDBC object value for the given column.
     *
     * @param rs    is the ResultSet holding the data
     * @param index is the column index
     * @param pd    is the property descriptor
     * @return the Object value
     */
    @Override
    protected Object getColumnValue(ResultSet rs, int index, PropertyDescriptor pd) throws SQLException {
        // Date-typed properties are read by column name through ZeroDateUtils, so a date the
        // driver cannot convert becomes a 1970-01-01 default instead of failing the whole row. The
        // index is not used for these columns.
        if (ZeroDateUtils.isDateType(pd.getPropertyType()))
            return ZeroDateUtils.changeZeroDate(rs, pd.getName(), pd.getPropertyType());
        return super.getColumnValue(rs, index, pd);
    }
}
