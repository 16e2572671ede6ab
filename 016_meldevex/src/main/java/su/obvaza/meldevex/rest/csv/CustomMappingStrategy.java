package su.obvaza.meldevex.rest.csv;

import com.opencsv.bean.ColumnPositionMappingStrategy;
import com.opencsv.bean.CsvBindByName;
import com.opencsv.bean.CsvBindByPosition;
import com.opencsv.exceptions.CsvRequiredFieldEmptyException;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.reflect.FieldUtils;

/**
 * Writes the columns in the order of {@link CsvBindByPosition} and a header line made of the
 * {@link CsvBindByName} texts of the same fields (inherited fields included).
 */
public class CustomMappingStrategy<T> extends ColumnPositionMappingStrategy<T> {

    @Override
    public String[] generateHeader(T bean) throws CsvRequiredFieldEmptyException {
        super.generateHeader(bean);
        Map<Integer, String> header = new TreeMap<>();
        for (Field field : FieldUtils.getAllFields(getType())) {
            CsvBindByPosition position = field.getAnnotation(CsvBindByPosition.class);
            CsvBindByName name = field.getAnnotation(CsvBindByName.class);
            if (position != null && name != null) {
                header.put(position.position(), name.column());
            }
        }
        return header.values().toArray(new String[0]);
    }
}
