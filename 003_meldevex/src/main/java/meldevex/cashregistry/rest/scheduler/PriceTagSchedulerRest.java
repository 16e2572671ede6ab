/*
 * Points the inherited REST status, pause, resume and recreate calls at the schedulers/priceTags
 * path, with nothing overridden.
 */
package meldevex.cashregistry.rest.scheduler;

import org.springframework.stereotype.Repository;

@Repository
public class PriceTagSchedulerRest extends AbstractSchedulerServiceRest {

    private static final String DICTIONARY_SCHEDULER_URL = "schedulers/priceTags";

    public PriceTagSchedulerRest() {
        super(DICTIONARY_SCHEDULER_URL);
    }
}
