/*
 * Extends the factory-backed run handler to store the expression, terminal, shop label, campaign
 * and schedule-id settings given to the proxy. Those settings are pushed into each freshly
 * obtained task before it runs, and tags are not kept.
 */
package su.obvaza.scheduled.impacts;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.ObjectFactory;

import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.Tagable;
import su.obvaza.meldevex.core.exchange.Impactable;

public class BonusesImpactInvocationHandler extends ObjectFactoryInvocationHandler implements Impactable, Tagable {

    private List<ShopLabel> shopLabels;
    private String expression;
    private String terminalId;
    private Set<String> campaignIds;
    private Set<String> campaignCodes;
    private String scheduleId;

    public BonusesImpactInvocationHandler(ObjectFactory<?> target) {
        super(target);
    }

    @Override
    protected void beforeRun(Object obj) {
        if (obj instanceof Impactable) {
            ((Impactable) obj).setExpression(expression, terminalId, shopLabels, campaignIds, campaignCodes, scheduleId);
        }
    }

    @Override
    public void setExpression(String expression, String terminalId, List<ShopLabel> shopLabels, Set<String> campaignIds, Set<String> campaignCodes, String scheduleId) {
        this.expression = expression;
        this.terminalId = terminalId;
        this.shopLabels = shopLabels;
        this.campaignIds = campaignIds;
        this.campaignCodes = campaignCodes;
        this.scheduleId = scheduleId;
    }

    /**
     * Tags are discarded, and getTags always returns an empty list.
     */
    @Override
    public void setTags(List<Tag> tags) {

    }

    @Override
    public List<Tag> getTags() {
        return Collections.emptyList();
    }
}
