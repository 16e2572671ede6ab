/*
 * Lombok key of cash code, shift number and store id, compared by all three.
 */
package su.obvaza.artixinterchange.load;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class WorkshiftKey {
    private String cashcode;
    private Integer shiftnum;
    private String storeId;
}
