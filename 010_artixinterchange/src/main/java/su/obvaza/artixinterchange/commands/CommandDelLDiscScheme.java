/*
 * Delete command named deleteLDiscScheme whose only payload is an Integer schemeCode. The code is
 * set at construction and exposed through a getter and setter.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelLDiscScheme extends Command {
    private Integer schemeCode;

    private CommandDelLDiscScheme() {
        super("deleteLDiscScheme");
    }

    public CommandDelLDiscScheme(Integer schemeCode) {
        this();
        this.schemeCode = schemeCode;
    }

    public Integer getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(Integer schemeCode) {
        this.schemeCode = schemeCode;
    }
}
