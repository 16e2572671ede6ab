/*
 * Starts the dictionary exchange for scales that have pending messages. run() walks every
 * exchangeable in the element tree and keeps active scales whose tags match this job's tags. For
 * each one kept, unloadDictionary asks cashManager whether messages are queued and, if so, passes
 * the scale to the scaleExchangeHandler. A runtime failure is logged for that scale and the loop
 * goes on to the next one.
 */
package su.obvaza.meldevex.exchange;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.IExchangeHandler;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.Tagable;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;

public class ScaleRunExchange implements Tagable {

    private static final Logger log = LoggerFactory.getLogger(ScaleRunExchange.class);

    @Autowired
    private TreeElementsInformation treeElementsInformation;

    @Autowired
    @Qualifier("scaleExchangeHandler")
    private IExchangeHandler exchangeHandler;

    @Autowired
    @Qualifier("cashManagerOriginal")
    private CashManager cashManager;

    /**
     * Filter tags from setTags; null or empty lets every scale pass the tag check.
     */
    private List<Tag> tags;

    public void run() {
        log.trace("run job {}", getClass().getSimpleName());
        for (Exchangeable scale : treeElementsInformation.getExchangables()) {
            if (isValidCash(scale)) {
                unloadDictionary(scale);
            }
        }
    }

    /**
     * Checks short-circuit: inactive nodes fail before tags or type are looked at.
     */
    boolean isValidCash(Exchangeable cash) {
        boolean result = cash.isScheduleActive()
                && TagUtils.isValid(cash.getTags(), tags)
                && cash instanceof Scale;
        log.trace("validate scale:{} result:{}", cash, result);
        return result;
    }

    private void unloadDictionary(Exchangeable cash) {
        // Scales with no queued dictionary messages are only trace-logged, with no exchange and no
        // MDC entry.
        if (!cashManager.hasMessages(cash)) {
            log.trace("no dictionary messages for scale {}", cash);
        } else {
            log.debug("{} now, we can unload dictionary for scale", cash.getCode());
            // Always true after isValidCash; the cast is needed for the scale's code in the MDC
            // entry and the error log.
            if (cash instanceof Scale) {
                Scale scale = (Scale) cash;
                // The MDC code is removed once startExchange finishes, whether or not it fails.
                MDC.put("code", scale.getCode() + "-scalerun");
                try {
                    exchangeHandler.startExchange(cash);
                } catch (RuntimeException e) {
                    log.error("exchange failed for scale {}", scale.getCode(), e);
                } finally {
                    MDC.remove("code");
                }
            }
        }
    }

    @Override
    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    @Override
    public List<Tag> getTags() {
        return tags;
    }
}
