/*
 * Spring JDBC row mapper that copies six named columns of the current result-set row into a new
 * ExciseMarkWhite, turning the exciseType text into the ExciseType enum; rowNum is not used.
 */
package su.obvaza.artixinterchange.unload.excisemarkswhite;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.domain.ExciseMarkWhite;
import su.obvaza.artixinterchange.domain.ExciseType;

/**
 * Маппер для обработки списка акцизных марок
 */
public class ExciseMarkWhiteRowMapper implements RowMapper<ExciseMarkWhite> {

    @Override
    public ExciseMarkWhite mapRow(ResultSet rs, int rowNum) throws SQLException {
        ExciseMarkWhite exciseMarksWhite = new ExciseMarkWhite();
        exciseMarksWhite.setExcisemarkid(rs.getString("excisemarkid")); // Код акцизной марки
        exciseMarksWhite.setShopcode(rs.getString("shopcode")); // Код магазина
        exciseMarksWhite.setInn(rs.getString("inn")); // ИНН
        exciseMarksWhite.setBarcode(rs.getString("barcode")); // Barcode
        // valueOf needs the column text to match a constant name exactly, case included; any other
        // text throws IllegalArgumentException, and SQL NULL throws NullPointerException.
        exciseMarksWhite.setExciseType(ExciseType.valueOf(rs.getString("exciseType"))); // Тип акциза
        exciseMarksWhite.setSerialnumber(rs.getString("serialnumber")); // Серийный номер

        return exciseMarksWhite;
    }
}
