/*
 * Delete command named deleteDiscountAction that carries an integer campaign id.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelDiscountAction extends Command {
    private Integer campaignId;

    private CommandDelDiscountAction() {
        super("deleteDiscountAction");
    }

    public CommandDelDiscountAction(Integer campaignId) {
        this();

        // Assigns through the setter rather than the field, so construction and later updates
        // share one path.
        setCampaignId(campaignId);
    }

    public Integer getCampaignId() {
        return this.campaignId;
    }

    public void setCampaignId(Integer campaignId) {
        this.campaignId = campaignId;
    }

}
