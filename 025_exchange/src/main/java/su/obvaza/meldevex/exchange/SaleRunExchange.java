/*
 * Asks cashes and middle servers for sales over a time window. run() walks the element tree and
 * keeps active, tag-matching nodes that are not scales, price checkers or price printers. A middle
 * server is not asked for its own sales: its shops and their active cashes are loaded from the
 * repositories, and each cash is requested through the middle server by shop code and display
 * code. The static loadSales works out the window, from the later of the last document date and
 * the last closed shift end up to 24 hours past now, and calls the sale handler.
 */
package su.obvaza.meldevex.exchange;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.meldevex.core.ISaleHandler;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.dao.SaleInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.Tagable;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;

/**
 * Load sales from cashes and middle servers
 *
 */
public class SaleRunExchange implements Tagable {

    private static final Logger log = LoggerFactory.getLogger(SaleRunExchange.class);

    /**
     * Hours added to the current time to get the end of the request window.
     */
    private static final int ZERO_HOURE = 24;

    @Autowired
    private ISaleHandler saleHandler;

    @Autowired
    private TreeElementsInformation treeElementsInformation;

    @Autowired
    private SettingsHolder holder;

    @Autowired
    private SaleInfoRepository saleInfoRepository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    private List<Tag> tags;

    public void run() {
        log.trace("run job");

        // Read once per run, and used only for cashes with no stored document or shift date.
        int firstRequestSaleHoure = holder.getCurrent().getFirstRequestSaleHoure();

        for (Exchangeable cash : treeElementsInformation.getExchangables()) {
            if (isValidCash(cash)) {
                // A middle server is not loaded as a cash itself; its MDC tag is set for each
                // child cash inside loadSalesFromMiddleServer.
                if (cash instanceof MiddleServer) {
                    MiddleServer middle = (MiddleServer) cash;
                    loadSalesFromMiddleServer(middle, firstRequestSaleHoure);
                } else {
                    MDC.put("code", cash.getCode() + "-salerun");
                    loadSales(cash, firstRequestSaleHoure);
                    MDC.remove("code");
                }
            }
        }
    }

    /**
     * All three checks must pass; null or empty job tags let any node through the tag check.
     */
    private boolean isValidCash(Exchangeable cash) {
        boolean result = cash.isScheduleActive()
                && TagUtils.isValid(cash.getTags(), tags)
                && isValidTypeForSaleLoad(cash);
        log.trace("validate cash:{} result:{}", cash, result);
        return result;
    }

    /**
     * Used for cashes found under a middle server, where only the middle server went through the
     * job's tag check.
     */
    private static boolean isValidCashWithoutTags(Exchangeable cash) {
        boolean result = cash.isScheduleActive() && isValidTypeForSaleLoad(cash);
        log.trace("validate cash:{} without tags result:{}", cash, result);
        return result;
    }

    /**
     * Scales, price checkers and price printers are handled by other jobs and are never asked for
     * sales here.
     */
    private static boolean isValidTypeForSaleLoad(Exchangeable node) {
        return !(node instanceof Scale) && !(node instanceof PriceChecker) && !(node instanceof PricePrinter);
    }

    private void loadSalesFromMiddleServer(MiddleServer middle, Integer firstRequestSaleHoure) {
        // Each cash under each shop of the middle server is loaded on its own, under the shop's
        // code.
        for (Shop shop : shopRepository.findByParentCode(middle.getCode())) {
            for (Cash cash : cashRepository.findByParentCode(shop.getCode())) {
                if (isValidCashWithoutTags(cash)) {
                    MDC.put("code", cash.getCode() + "-salerun");
                    loadSales(cash, firstRequestSaleHoure, saleInfoRepository, saleHandler, middle, shop.getCode());
                    MDC.remove("code");
                }
            }
        }
    }

    private void loadSales(Exchangeable cash, Integer firstRequestSaleHoure) {
        loadSales(cash, firstRequestSaleHoure, saleInfoRepository, saleHandler, null, null);
    }

    /**
     * Public and static so it can be called with explicit repository and handler; when
     * middleServer is null the cash is asked directly, otherwise the middle server is asked on
     * behalf of shopId.
     */
    public static void loadSales(Exchangeable cash, Integer firstRequestSaleHoure, SaleInfoRepository saleInfoRepository,
                                 ISaleHandler saleHandler, Exchangeable middleServer, String shopId) {
        final String cashId = cash.getCode();
        log.debug("{} now, we can load sales", cashId);
        // A cash with no parent is logged and skipped, and no window is computed for it.
        if (cash.getParent() == null) {
            log.error("{} illegal cash,parent is null", cashId);
        } else {
            // Any RuntimeException from the date lookups or the handler is logged, so one failing
            // cash does not stop the caller's loop.
            try {
                Date lastDocumentDate = saleInfoRepository.getLastDocumentDate(cash);
                Date lastClosedShiftDate = saleInfoRepository.getLastShiftEndDate(cash);
                //greatest non-null date
                Date startDate = ObjectUtils.max(lastDocumentDate, lastClosedShiftDate);
                if (startDate == null) {
                    // With no stored date, the window starts N hours before today's midnight: for
                    // N = 6 it starts at 18:00 yesterday.
                    startDate = DateUtils.addHours(DateUtils.truncate(new Date(), Calendar.DATE), -firstRequestSaleHoure);
                    log.debug("cashcode = {}. We don't know when we load last data. Load it from current midnight and {} hour ago: start date {}"
                            , cashId, firstRequestSaleHoure, startDate);
                }
                Date endDate = new Date();
                // The end is 24 hours past now, so the window always reaches beyond the current
                // time.
                endDate = DateUtils.addHours(endDate, ZERO_HOURE);

                log.trace("{} signal for load sales from {} to {}", cashId, startDate, endDate);

                // Through a middle server the request names the shop code and the cash's display
                // code rather than the cash object.
                if (middleServer == null) {
                    saleHandler.loadSales(cash, startDate, endDate);
                } else {
                    saleHandler.loadSales(middleServer, startDate, endDate, shopId, cash.getDisplayCode());
                }

            } catch (RuntimeException e) {
                log.error(e.getMessage(), e);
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
