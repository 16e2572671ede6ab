package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

/**
 * Lombok builds equals and hashCode from every field, and BigDecimal equality counts scale, so
 * prices 1.0 and 1.00 differ. Don't mutate an instance while it is a hash key.
 */
@Data
@Table("barcodes")
public class Barcode {

    private String code; // Идентификатор товара
    private String barcode; // Штрих-код
    private String name; // Название
    private BigDecimal price; // Цена
    private BigDecimal cquant; // Количество товара в упаковке
    /**
     * Boxed types allow null when a value is absent.
     */
    private Integer measure; // Единицы измерения
    private BigDecimal quantdefault; // Количество товара по умолчанию
    private Integer packingmeasure; // Единица измерения упаковки
    private BigDecimal packingprice; // Цена упаковки
    private Integer aspectvaluesetcode; // Аспект
    private BigDecimal minprice; // Минимальная цена
    private BigDecimal minretailprice; // Минимальная розничная цена
    private String customsdeclarationnumber; // Номер таможенной декларации
    private Integer tmctype; // Тип ТМЦ
    private String ntin; // Код NTIN
    private String packagecode; // Код упаковки
    private String trucode; // ТРУ код

}
