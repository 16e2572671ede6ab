/*
 * Delete command named "deleteRemainDraftBeer" keyed by a single marking code, tagged with the
 * RemainDraftBeer domain class and the DEL command type.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.RemainDraftBeer;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@DTO(RemainDraftBeer.class)
@CommandType(CommandType.CommandTypeEnum.DEL)
public class CommandDelRemainDraftBeer extends Command {
    private String markingcode;

    private CommandDelRemainDraftBeer() {
        super("deleteRemainDraftBeer");
    }

    /**
     * The marking code is kept exactly as given; null or empty values pass through unchanged.
     */
    public CommandDelRemainDraftBeer(String markingcode) {
        this();

        this.markingcode = markingcode;
    }

    public String getMarkingcode() {
        return markingcode;
    }

    public void setMarkingcode(String markingcode) {
        this.markingcode = markingcode;
    }
}
