/*
 * Carries one TmcScaleImage under the name "addTmcScaleImage"; because the no-argument constructor
 * is private, each instance is created with the image it carries.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcScaleImage;

public class CommandAddTmcScaleImage extends Command {
    private TmcScaleImage tmcscaleimage;

    private CommandAddTmcScaleImage() {
        super("addTmcScaleImage");
    }

    public CommandAddTmcScaleImage(TmcScaleImage tmcscaleimage) {
        this();
        this.tmcscaleimage = tmcscaleimage;
    }

    public TmcScaleImage getTmcscaleimage() {
        return tmcscaleimage;
    }
}
