/*
 * Saved dashboard layout of one user: diagram placements, selected tree objects and the search
 * grid state.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import java.util.List;

@Data
@NoArgsConstructor
@Document
public class RestoreDashboard {
    @Id
    private String id;
    private String userId;
    private List<RestoreDiagram> listRestoreDiagram;
    private List<RestoreDashboardTreeObject> listTreeObject;
    /**
     * The stored Mongo key follows this field name, so renaming it would stop existing documents
     * from loading into it.
     */
    private RestoreDashboardSearchGrid searchGrig;
}
