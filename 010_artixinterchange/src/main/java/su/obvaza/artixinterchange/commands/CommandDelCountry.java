/*
 * Builds a deleteCountry command for one country by Integer code; the name comes from the private
 * constructor.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelCountry extends Command {
    private Integer code;

    private CommandDelCountry() {
        super("deleteCountry");
    }

    public CommandDelCountry(Integer code) {
        this();
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
