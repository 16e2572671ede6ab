/*
 * One action panel keyed by actionpanelcode, with its context, page, grid size and the items
 * placed on it.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("actionpanel")
public class ActionPanel {
    @CommandId
    private Integer actionpanelcode;
    private Integer context;
    private Integer page;
    private Integer rowcount;
    private Integer columncount;
    /**
     * Each item carries actionpanelcode to link back to this panel.
     */
    private ActionPanelItem[] actionPanelItems;
}
