package su.obvaza.meldevex.rest.csv;

import com.opencsv.bean.CsvBindByName;
import com.opencsv.bean.CsvBindByPosition;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Middle server row: the cash columns (positions 0 to 16) and the initialised flag.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MiddleServerCSV extends BaseCashCSV {

    @CsvBindByName(column = "Инициализирован")
    @CsvBindByPosition(position = 17)
    private String inited;
}
