/*
 * Starts an exchange with each device that has pending dictionary messages. run walks the
 * exchangeables from TreeElementsInformation and keeps those with an active schedule, matching
 * tags and a type other than scale, price checker or price printer. For each kept device it asks
 * CashManager whether messages exist, and only then calls IExchangeHandler.startExchange. Tags
 * come from setTags before run and are read on every isValidCash call.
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
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.Tagable;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;

public class DictionaryRunExchange implements Tagable{

    private static final Logger log = LoggerFactory.getLogger(DictionaryRunExchange.class);

    @Autowired
    private TreeElementsInformation treeElementsInformation;

    @Autowired
    private IExchangeHandler exchangeHandler;

    @Autowired
    @Qualifier("cashManagerOriginal")
    private CashManager cashManager;

    private List<Tag> tags;

    public void run() {
        log.trace("run job");
        for (Exchangeable cash : treeElementsInformation.getExchangables()) {
            if (isValidCash(cash)) {
                MDC.put("code", cash.getCode() + "-dictionaryrun");
                // A RuntimeException from one device is logged and the loop continues with the
                // next device; the finally block clears the MDC key on both paths.
                try {
                    unloadDictionary(cash);
                } catch (RuntimeException e) {
                    log.error("exchange failed for cash {}", cash.getCode(), e);
                } finally {
                    MDC.remove("code");
                }
            }
        }
    }

    boolean isValidCash(Exchangeable cash) {
        // The checks short-circuit from left to right, so tag and type checks are skipped for
        // devices whose schedule is inactive.
        boolean result = cash.isScheduleActive()
                && TagUtils.isValid(cash.getTags(), tags) && isValidTypeForDictUnload(cash);

        log.trace("validate cash:{} result:{}" , cash , result);

        return result;
    }

    private static boolean isValidTypeForDictUnload(Exchangeable node) {
        return !(node instanceof Scale)
                && !(node instanceof PriceChecker)
                && !(node instanceof PricePrinter); // весы, принтеры цен и ценники не должны попасть в рассылку справочника, они используют общий
    }

    private void unloadDictionary(Exchangeable cash) {
        // With no pending messages nothing is sent, so a valid device with an empty queue only
        // produces a trace line.
        if (!cashManager.hasMessages(cash)) {
            log.trace("no dictionary messages for cash {}" , cash);
        } else {
            log.trace("{} now, we can unload dictionary", cash.getCode());
            exchangeHandler.startExchange(cash);
        }
    }

    /**
     * The list is stored as given and is used by every later isValidCash call.
     */
    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public List<Tag> getTags() {
        return tags;
    }
}
