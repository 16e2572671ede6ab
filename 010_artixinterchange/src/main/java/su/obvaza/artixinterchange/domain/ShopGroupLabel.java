/*
 * A code and name grouping a list of ShopLabel entries; it carries no table annotation.
 */
package su.obvaza.artixinterchange.domain;

import java.util.List;

import lombok.Data;

@Data
public class ShopGroupLabel {
    private String code;
    private String name;
    private List<ShopLabel> labels;
}
