/*
 * Carries one ActionPanel as addActionPanel. The public constructor chains to the private one,
 * which sets the name, then keeps the panel.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.ActionPanel;

public class CommandAddActionPanel extends Command {
    private ActionPanel actionpanel;

    private CommandAddActionPanel() {
        super("addActionPanel");
    }

    public CommandAddActionPanel(ActionPanel actionpanel) {
        this();
        this.actionpanel = actionpanel;
    }

    public ActionPanel getActionpanel() {
        return actionpanel;
    }
}
