/*
 * Builds the load list for a scale from a preset list of reprice records instead of the message
 * queue, and afterwards deletes those records from the repository. setRepriceScales must be called
 * before extractTmcScaleIds or removeProcessed, since both loop over that list. The processed map
 * and set passed in are not used here.
 */
package su.obvaza.meldevex.scale;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.meldevex.core.cashregistry.domain.RepriceScale;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.scale.dict.ScaleModernDict;
import su.obvaza.netscales.NetScalesDriver;
import su.obvaza.netscales.exception.NetScalesException;

public class RepriceScaleCommunication extends AbstractScaleCommunication {
    private static final Logger log = LoggerFactory.getLogger(RepriceScaleCommunication.class);
    private static final String MDC_TYPE = "REPRICE_EXCHANGE_SCALES";

    /**
     * Records to push to the scale. They are set from outside and read by both the extract step
     * and the remove step, so the list should be the same between them; removeProcessed deletes
     * whatever the list holds at that moment.
     */
    private List<RepriceScale> repriceScales;

    public RepriceScaleCommunication() {
    }

    @Override
    protected ScaleModernDict extractTmcScaleIds(final Scale scale, final Map<String, Map<String, String>> processed) {
        final ScaleModernDict dict = new ScaleModernDict(scale, this.tmcScaleInformer, this.settingsHolder,
                                                         this.repriceScaleRepository, this.discountScalePriceEnable);

        log.trace("Begin extract Ids from Reprices for scale: {}", scale.getCode());
        for (RepriceScale repriceScale : repriceScales) {
            // Each barcode is added twice, once in the barcode slot and once in the code slot, so
            // it matches an entry keyed either way. For barcode 2001 the dict gets (null, 2001,
            // null) and (2001, null, null), both with ADD.
            dict.add(new TmcScaleId(null, repriceScale.getBarcode(), null), DictLoadAction.ADD);
            dict.add(new TmcScaleId(repriceScale.getBarcode(), null, null), DictLoadAction.ADD);
        }
        log.trace("End extract Ids from Reprices for scale: {}", scale.getCode());
        return dict;
    }

    @Override
    protected void removeProcessed(final Scale scale, final Set<String> processed) {
        log.trace("Begin remove processed rows from Reprices for scale: {}", scale.getCode());
        // Every record in the list is deleted by id, whatever the processed set holds.
        for (RepriceScale repriceScale : repriceScales) {
            repriceScaleRepository.delete(repriceScale.getId());
        }
        log.trace("End remove processed rows from Reprices for scale: {}", scale.getCode());
    }

    @Override
    protected String getMDCType() {
        return MDC_TYPE;
    }

    public List<RepriceScale> getRepriceScales() {
        return repriceScales;
    }

    public void setRepriceScales(final List<RepriceScale> repriceScales) {
        this.repriceScales = repriceScales;
    }

    @Override
    protected void postUnloadPlu(final NetScalesDriver driver) throws NetScalesException {

    }
}
