/*
 * Builds a deleteImage command for one image, identified by three values together: its id string,
 * idType and usageType, the same three fields that an images record carries.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelImage extends Command {
    private String id;
    private Integer idType;
    private Integer usageType;

    private CommandDelImage() {
        super("deleteImage");
    }

    public CommandDelImage(String id, Integer idType, Integer usageType) {
        this();
        this.id = id;
        this.idType = idType;
        this.usageType = usageType;
    }

    public String getId() {
        return id;
    }

    public Integer getIdType() {
        return idType;
    }

    public Integer getUsageType() {
        return usageType;
    }
}
