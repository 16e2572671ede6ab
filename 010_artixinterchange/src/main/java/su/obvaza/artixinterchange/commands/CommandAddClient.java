/*
 * Carries one Client as addClient. The public constructor chains to the private one for the name,
 * then keeps the client.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Client;

public class CommandAddClient extends Command {
    private Client client;

    private CommandAddClient() {
        super("addClient");
    }

    public CommandAddClient(Client client) {
        this();
        this.client = client;
    }

    public Client getClient() {
        return client;
    }
}
