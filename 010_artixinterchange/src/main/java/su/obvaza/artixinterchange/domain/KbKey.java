/*
 * Lombok @Data generates accessors, equals, hashCode and toString for these four fields.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;

@Data
public class KbKey {
    private Integer keycode;
    private String context;
    private String keyvalue;
    private Integer cmactioncode;
}
