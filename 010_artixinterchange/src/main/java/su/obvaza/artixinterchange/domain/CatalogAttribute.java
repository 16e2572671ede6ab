/*
 * Holds extra attributes for one catalog item with Lombok-generated accessors; here the CommandId
 * marker sits on the catalogid field rather than on the class.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

/**
 * CatalogAttribute - дополнительные аттрибуты товаров catalogid вида товара
 */
@Table("catalogattribute")
@Data
public class CatalogAttribute {
    @CommandId
    private Integer catalogid;
    private BigDecimal alcoholpercent;
    private Integer attribute;
    private Integer age;
    private Integer egaistype;
}
