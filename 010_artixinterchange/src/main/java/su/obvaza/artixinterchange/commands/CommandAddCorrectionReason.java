/*
 * Carries one CorrectionReason under the name addCorrectionReason. The private constructor sets
 * the name, and the public one chains to it and stores the reason.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.CorrectionReason;

public class CommandAddCorrectionReason extends Command {
    private CorrectionReason correctionreason;

    private CommandAddCorrectionReason() {
        super("addCorrectionReason");
    }

    public CommandAddCorrectionReason(CorrectionReason correctionreason) {
        this();
        this.correctionreason = correctionreason;
    }

    public CorrectionReason getCorrectionreason() {
        return correctionreason;
    }
}
