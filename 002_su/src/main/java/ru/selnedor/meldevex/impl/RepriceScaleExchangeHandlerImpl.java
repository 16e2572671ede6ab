/*
 * Collects the reprice records that findByNow returns for a moment five seconds in the past and
 * groups them by scale id. Each group is handed to the scale exchange handler together with the
 * Scale whose code equals that id. A scale code that is not found, or an injected handler that is
 * not a ScaleExchangeHandler, makes run skip the group without logging it.
 */
package ru.selnedor.meldevex.impl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import ru.selnedor.meldevex.RepriceScaleExchangeHandler;

import su.obvaza.meldevex.core.IExchangeHandler;
import su.obvaza.meldevex.core.cashregistry.domain.RepriceScale;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.repository.RepriceScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;

public class RepriceScaleExchangeHandlerImpl implements RepriceScaleExchangeHandler{

    private static final Logger log = LoggerFactory.getLogger(RepriceScaleExchangeHandlerImpl.class);

    @Autowired
    @Qualifier( "scaleRepositoryService" )
    private ScaleRepository scaleRepository;


    @Autowired
    private RepriceScaleRepository repriceScaleRepository;

    @Autowired
    @Qualifier( "scaleExchangeHandler" )
    private IExchangeHandler scaleRunExchange;


    /**
     * Keys are scale ids, and each list keeps the order in which the repository returned the
     * records. An empty result gives an empty map, so run then does nothing.
     */
    private Map<String, List<RepriceScale>> fillMap() {
        Map<String, List<RepriceScale>> map = new HashMap<>();

        Calendar now = Calendar.getInstance();
        // The repository receives the current time minus five seconds, not the current time
        // itself.
        now.add(Calendar.SECOND, -5);
        List<RepriceScale> list = repriceScaleRepository.findByNow(now.getTime());
        for (RepriceScale repriceScale: list) {
            if (!map.containsKey(repriceScale.getScaleId())) {
                map.put(repriceScale.getScaleId(), new ArrayList<>());
            }
            map.get(repriceScale.getScaleId()).add(repriceScale);
            log.trace("add reprice : {} {}", repriceScale.getScaleId(), repriceScale);
        }
        return map;
    }


    @Override
    public void run() {
        Map<String, List<RepriceScale>> map = fillMap();
        for (Map.Entry<String, List<RepriceScale>> scaleEntry : map.entrySet()) {
            String scaleId = scaleEntry.getKey();

            Scale scale = scaleRepository.findByCode(scaleId);
            if (scale != null) {
                // The instanceof check is needed because startExchange with a reprice list is
                // called on ScaleExchangeHandler, not on the IExchangeHandler type of the field.
                if (scaleRunExchange instanceof ScaleExchangeHandler) {
                    ScaleExchangeHandler ex = (ScaleExchangeHandler)scaleRunExchange;
                    // The code key gets a -scalerun suffix so these log lines carry the scale code
                    // marked as a reprice run. The key is removed after startExchange returns.
                    MDC.put("code", scale.getCode() + "-scalerun");
                    ex.startExchange(scale, scaleEntry.getValue(), true);
                    log.debug("RUN startExchange reprice {}", scaleId);

                    MDC.remove("code");
                }
            }
        }
    }
}
