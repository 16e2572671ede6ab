/*
 * Starts the dictionary exchange for price printers and price checkers that have pending messages.
 * run() walks every exchangeable in the element tree and keeps those whose schedule is active,
 * whose tags match this job's tags and whose class carries an EndPoint annotation of a
 * price-printer or price-checker type. For each one kept, unloadDictionary asks cashManager
 * whether messages are queued and, if so, passes the node to the priceTagExchangeHandler. A
 * runtime failure is logged for that node and the loop goes on to the next one.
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
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.Tagable;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.EndPoint;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.EndPointType;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;

public class PriceTagRunExchange implements Tagable {

    private static final Logger log = LoggerFactory.getLogger(PriceTagRunExchange.class);

    @Autowired
    private TreeElementsInformation treeElementsInformation;

    @Autowired
    @Qualifier("priceTagExchangeHandler")
    private IExchangeHandler exchangeHandler;

    @Autowired
    @Qualifier("cashManagerOriginal")
    private CashManager cashManager;

    /**
     * Filter tags from setTags; null or empty lets every node pass the tag check in
     * TagUtils.isValid.
     */
    private List<Tag> tags;

    public void run() {
        log.trace("run job {}", getClass().getSimpleName());
        for (Exchangeable pricePrinter : treeElementsInformation.getExchangables()) {
            if (isValidCash(pricePrinter)) {
                unloadDictionary(pricePrinter);
            }
        }
    }

    /**
     * The checks short-circuit in order, so the annotation is only read for active nodes whose
     * tags match.
     */
    boolean isValidCash(Exchangeable exchangeable) {
        boolean result = false;
        if (exchangeable.isScheduleActive()
                && TagUtils.isValid(exchangeable.getTags(), tags)
                && exchangeable.getClass().isAnnotationPresent(EndPoint.class)) {
            EndPoint endPoint = exchangeable.getClass().getAnnotation(EndPoint.class);
            EndPointType type = endPoint.type();
            // Only the declared EndPoint type counts here, not the Java class; unloadDictionary
            // later checks the class as well.
            result = (type == EndPointType.PRICE_PRINTER)
                    || (type == EndPointType.PRICE_CHECKER);
        }
        log.trace("validate pricePrinter:{} result:{}", exchangeable, result);
        return result;
    }

    private void unloadDictionary(Exchangeable exchangeable) {
        // With nothing queued for the node, no exchange starts and nothing else happens.
        if (!cashManager.hasMessages(exchangeable)) {
            log.trace("no dictionary messages for pricePrinter {}", exchangeable);
        } else {
            log.debug("{} now, we can unload dictionary for pricePrinter", exchangeable.getCode());
            // A node with a price-printer EndPoint type whose class is neither PricePrinter nor
            // PriceChecker passes isValidCash but is skipped here without a log line.
            if ((exchangeable instanceof PricePrinter) || (exchangeable instanceof PriceChecker)) {
                MDC.put("code", exchangeable.getCode() + "-pricePrinterrun");
                // A RuntimeException stops only this node's exchange; finally clears the MDC key
                // so the next node's logs are not tagged with this code.
                try {
                    exchangeHandler.startExchange(exchangeable);
                } catch (RuntimeException e) {
                    log.error("exchange failed for pricePrinter {}", exchangeable.getCode(), e);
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
