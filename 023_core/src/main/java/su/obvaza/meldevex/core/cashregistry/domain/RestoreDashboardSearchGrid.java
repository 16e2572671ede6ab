/*
 * State of a dashboard's search grid: widget, diagram type, selected element, table search text
 * and two free-form filter maps.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Map;

@Data
@NoArgsConstructor
public class RestoreDashboardSearchGrid {
    private String widgetName;
    private String diagramType;
    private String statusSelectElementInDiagram;
    private String tableSearch;
    private Map<String, Object> specifiedFilter;
    private Map<String, Object> specifiedFactFilter;
}
