/*
 * Wraps one RemainDraftBeer in the "addRemainDraftBeer" command; callers must pass the payload,
 * because the no-argument constructor that sets the name is private and reached only through
 * this().
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.RemainDraftBeer;

public class CommandAddRemainDraftBeer extends Command {
    private RemainDraftBeer remaindraftbeer;

    private CommandAddRemainDraftBeer() {
        super("addRemainDraftBeer");
    }

    public CommandAddRemainDraftBeer(RemainDraftBeer remaindraftbeer) {
        this();
        this.remaindraftbeer = remaindraftbeer;
    }

    public RemainDraftBeer getRemaindraftbeer() {
        return remaindraftbeer;
    }
}
