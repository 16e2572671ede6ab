/*
 * Carries one Agent as addAgent. The public constructor chains to the private one for the name.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Agent;

public class CommandAddAgent extends Command {
    private Agent agent;

    private CommandAddAgent() {
        super("addAgent");
    }

    public CommandAddAgent(Agent agent) {
        this();
        this.agent = agent;
    }

    public Agent getAgent() {
        return agent;
    }
}
