/*
 * One button row holding only an Integer code, with Lombok accessors.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("button")
public class Button {
    private Integer code;
}
