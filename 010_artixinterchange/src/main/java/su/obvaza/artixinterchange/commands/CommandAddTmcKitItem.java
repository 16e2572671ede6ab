/*
 * Carries one TmcKitItem under the name "addTmcKitItem"; callers must supply the item, since the
 * constructor without arguments is private.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcKitItem;

public class CommandAddTmcKitItem extends Command {
    private TmcKitItem tmckititem;

    private CommandAddTmcKitItem() {
        super("addTmcKitItem");
    }

    public CommandAddTmcKitItem(TmcKitItem tmckititem) {
        this();
        this.tmckititem = tmckititem;
    }

    public TmcKitItem getTmckititem() {
        return tmckititem;
    }
}
