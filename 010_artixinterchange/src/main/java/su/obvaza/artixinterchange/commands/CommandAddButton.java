/*
 * Carries one Button as addButton. The public constructor chains to the private one, which fixes
 * the name.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Button;

public class CommandAddButton extends Command {
    private Button button;

    private CommandAddButton() {
        super("addButton");
    }

    public CommandAddButton(Button button) {
        this();
        this.button = button;
    }

    public Button getButton() {
        return button;
    }
}
