/*
 * Wraps one Image in a command named "addImage"; the public constructor chains to the private one,
 * so the name is always set.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Image;

public class CommandAddImage extends Command {
    private Image image;

    private CommandAddImage() {
        super("addImage");
    }

    public CommandAddImage(Image image) {
        this();
        this.image = image;
    }

    public Image getImage() {
        return image;
    }
}
