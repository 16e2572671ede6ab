/*
 * Collects the per-product load actions queued for one scale and turns them into a ScaleDict. Each
 * add keys a TmcScaleNode by TmcScaleId and stamps it with a rising order number, while CLEAR only
 * raises a flag. toScaleDict copies that flag into a new ScaleDict and passes this object to
 * PluFormer, with callbacks that put PLU and image entries into the dict. createNextReprices runs
 * on its own and stores future price-change dates for this scale in the repository.
 */
package su.obvaza.meldevex.scale.dict;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.artixinterchange.info.TmcScaleInformer;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.RepriceScale;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.repository.RepriceScaleRepository;
import su.obvaza.meldevex.scale.DictLoadAction;
import su.obvaza.meldevex.scale.ScaleDict;
import su.obvaza.meldevex.scale.TmcScaleId;
import su.obvaza.netscales.exception.NetScalesException;

/**
 * КЛАСС ДЛЯ НОВОЙ ПЕРЕЛИВКИ
 */
public class ScaleModernDict {

    private static final Logger log = LoggerFactory.getLogger(ScaleModernDict.class);

    /**
     * One node per TmcScaleId, so a repeated add for the same id replaces or keeps the existing
     * node and never adds a second one.
     */
    private final Map<TmcScaleId, TmcScaleNode> container = new HashMap<>();

    /**
     * Incremented before every non-CLEAR node is built, even when the merge then keeps the old
     * node; adds for A, B, A give orders 1, 2, then 3 for A's replacement.
     */
    private Integer order = 0;

    /**
     * Set once any CLEAR arrives; no method here resets it.
     */
    private boolean isNeedToClear = false;

    private final Scale scale;

    private final PluFormer pluFormer;

    private final TmcScaleInformer tmcScaleInformer;

    private final RepriceScaleRepository repriceScaleRepository;

    public ScaleModernDict(Scale scale, TmcScaleInformer tmcScaleInformer, SettingsHolder settingsHolder,
                           RepriceScaleRepository repriceScaleRepository, boolean discountScalePriceEnable) {
        this.scale = scale;
        this.tmcScaleInformer = tmcScaleInformer;
        this.repriceScaleRepository = repriceScaleRepository;
        this.pluFormer = new PluFormer(scale, tmcScaleInformer, settingsHolder, discountScalePriceEnable);
    }

    public void add(TmcScaleId tmcScaleId, DictLoadAction action) {
        if (action != DictLoadAction.CLEAR) {
            // The newest node replaces the old one, except that REPRICE keeps a queued REMOVE.
            // REMOVE (order 1) then REPRICE leaves REMOVE with order 1, while the counter still
            // moves to 2.
            container.merge(tmcScaleId, TmcScaleNode.builder().tmcScaleId(tmcScaleId).action(action).order(++order).build(),
                    (oldValue, newValue) -> {

                        // при обновлении цен уже запланированное удаление товара не перезаписывается
                        if (action == DictLoadAction.REPRICE && oldValue.getAction() == DictLoadAction.REMOVE) {
                            return oldValue;
                        }
                        return newValue;
                    });
        } else {
            // CLEAR is not stored as a node and only becomes the dict's clear flag.
            isNeedToClear = true;
        }
    }

    public int size() {
        return container.size();
    }

    public ScaleDict toScaleDict() throws NetScalesException {

        long begin = System.currentTimeMillis();

        log.trace("begin create plu for scale:{}", scale.getCode());

        ScaleDict dict = new ScaleDict();
        dict.setNeedClear(isNeedToClear);

        // This object is passed so PluFormer can work from its collected nodes; the two method
        // references route the PLU and image results into dict.
        pluFormer.makePlu(
                this,
                dict::put,
                dict::putImage);

        log.trace("end create plu, size={} delta:{} ", dict.size(), System.currentTimeMillis() - begin);

        return dict;
    }

    public void createNextReprices(Collection<String> barcodes, boolean discountPriceScaleEnable) {
        Map<String, Date> nextReprices = tmcScaleInformer.findNextReprices(barcodes);
        if (discountPriceScaleEnable) {
            Map<String, Date> nextScalePrices = tmcScaleInformer.findNextScalePrices(barcodes);
            // putAll overwrites, so a barcode found by both lookups keeps the scale-price date.
            nextReprices.putAll(nextScalePrices);
        }
        for (Map.Entry<String, Date> entry : nextReprices.entrySet()) {
            String barcode = entry.getKey();
            Date reprice = entry.getValue();
            log.trace("Next reprice : {}, scaleId : {}, barcode : {}", reprice, scale.getCode(), barcode);
            RepriceScale rps = new RepriceScale();
            rps.setScaleId(scale.getCode());
            rps.setBarcode(barcode);
            rps.setEffectivedate(reprice);
            // Saves only when no record with the same scale code, barcode and date exists, so
            // repeated calls do not duplicate rows.
            if (repriceScaleRepository.findByAll(scale.getCode(), barcode, reprice) == null) {
                repriceScaleRepository.save(rps);
            }
        }
    }

    public Map<TmcScaleId, TmcScaleNode> getContainer() {
        return container;
    }
}
