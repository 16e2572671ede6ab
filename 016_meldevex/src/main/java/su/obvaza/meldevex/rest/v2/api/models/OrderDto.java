package su.obvaza.meldevex.rest.v2.api.models;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Sort order of a find request.
 */
@Data
@NoArgsConstructor
public class OrderDto {

    private String direction = null;
    private String property = null;
}
