package su.obvaza.meldevex.rest.csv;

import com.opencsv.bean.CsvBindByName;
import com.opencsv.bean.CsvBindByPosition;

import lombok.Data;

/**
 * Category row: binds by header text and by column index.
 */
@Data
public class CategoryCSV {

    @CsvBindByName(column = "Идентификатор")
    @CsvBindByPosition(position = 0)
    private String id;

    @CsvBindByName(column = "Код")
    @CsvBindByPosition(position = 1)
    private String code;

    @CsvBindByName(column = "Название")
    @CsvBindByPosition(position = 2)
    private String name;
}
