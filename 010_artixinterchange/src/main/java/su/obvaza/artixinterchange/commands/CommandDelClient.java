/*
 * Delete command named deleteClient that identifies the client by a string id, stored exactly as
 * passed in.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelClient extends Command {
    private String idclient;

    private CommandDelClient() {
        super("deleteClient");
    }

    public CommandDelClient(String idclient) {
        this();
        this.idclient = idclient;
    }

    public String getIdclient() {
        return idclient;
    }

    public void setIdclient(String idclient) {
        this.idclient = idclient;
    }
}
