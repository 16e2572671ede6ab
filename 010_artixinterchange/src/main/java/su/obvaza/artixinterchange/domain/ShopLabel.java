/*
 * A shop label, a code and a name, with Lombok accessors and no table annotation.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;

@Data
public class ShopLabel {
    private String code;
    private String name;
}
