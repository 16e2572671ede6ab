/*
 * Each extra field has both a header text and a column index, so CustomMappingStrategy writes it
 * at index 10 or 11 under that text.
 */
package su.obvaza.meldevex.rest.csv;

import com.opencsv.bean.CsvBindByName;
import com.opencsv.bean.CsvBindByPosition;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Positions 10 and 11 follow the ten inherited columns.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PriceCheckerCSV extends BaseShopChildCSV {

    @CsvBindByName(column = "IP-адрес")
    @CsvBindByPosition(position = 10)
    private String ip;

    @CsvBindByName(column = "Тип")
    @CsvBindByPosition(position = 11)
    private String type;
}
