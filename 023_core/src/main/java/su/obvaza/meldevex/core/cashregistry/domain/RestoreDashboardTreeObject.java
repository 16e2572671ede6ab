/*
 * Reference to one tree object by its id and type, both kept as strings.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class RestoreDashboardTreeObject {
    private String objectId;
    private String objectType;
}
