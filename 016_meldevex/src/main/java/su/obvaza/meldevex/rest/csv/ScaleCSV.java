/*
 * CSV row bean for a scale that adds five columns to BaseShopChildCSV, each bound both by header
 * name and by positions 10–14. Lombok generates the accessors, and callSuper = false keeps
 * inherited fields out of equals and hashCode.
 */
package su.obvaza.meldevex.rest.csv;

import com.opencsv.bean.CsvBindByName;
import com.opencsv.bean.CsvBindByPosition;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ScaleCSV extends BaseShopChildCSV {

    @CsvBindByName(column = "IP-адрес")
    @CsvBindByPosition(position = 10)
    private String ip;

    @CsvBindByName(column = "Тип")
    @CsvBindByPosition(position = 11)
    private String type;

    @CsvBindByName(column = "Группа весовых товаров")
    @CsvBindByPosition(position = 12)
    private String tmcscalegroupcode;

    @CsvBindByName(column = "Порт")
    @CsvBindByPosition(position = 13)
    private Integer port;

    @CsvBindByName(column = "Номер формата этикеток")
    @CsvBindByPosition(position = 14)
    private Integer labelNumber;

}
