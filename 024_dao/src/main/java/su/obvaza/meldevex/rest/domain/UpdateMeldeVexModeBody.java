/*
 * Request body carrying ccsHostName, ccsId and meldevexId for a mode update.
 */
package su.obvaza.meldevex.rest.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class UpdateMeldeVexModeBody {
    private String ccsHostName;
    private String ccsId;
    private String meldevexId;
}
