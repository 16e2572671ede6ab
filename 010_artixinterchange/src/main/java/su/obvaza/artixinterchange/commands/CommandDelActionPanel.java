/*
 * Delete command, tagged @DTO(ActionPanel.class) and DEL, that names the action panel to remove by
 * its integer code. The private constructor fixes the name deleteActionPanel. The public
 * constructor chains to it first and then stores the code.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.ActionPanel;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@DTO(ActionPanel.class)
@CommandType(CommandType.CommandTypeEnum.DEL)
public class CommandDelActionPanel extends Command {
    private Integer actionpanelcode;

    private CommandDelActionPanel() {
        super("deleteActionPanel");
    }

    public CommandDelActionPanel(Integer actionpanelcode) {
        this();
        this.actionpanelcode = actionpanelcode;
    }

    public Integer getActionpanelcode() {
        return actionpanelcode;
    }

    public void setActionpanelcode(Integer actionpanelcode) {
        this.actionpanelcode = actionpanelcode;
    }
}
