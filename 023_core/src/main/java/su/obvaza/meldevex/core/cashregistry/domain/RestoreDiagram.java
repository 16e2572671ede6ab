/*
 * Placement of one dashboard diagram: nullable Integer x, y, width and height.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class RestoreDiagram {
    private String diagramType;
    private Integer xcoordinates;
    private Integer ycoordinates;
    private Integer width;
    private Integer height;
}
