/*
 * Points the inherited REST status, pause, resume and recreate calls at the
 * schedulers/repriceScale path, with nothing overridden.
 */
package meldevex.cashregistry.rest.scheduler;

import org.springframework.stereotype.Repository;

@Repository
public class RepriceScaleSchedulerRest extends AbstractSchedulerServiceRest {

    private static final String SCHEDULER_URL = "schedulers/repriceScale";

    public RepriceScaleSchedulerRest() {
        super(SCHEDULER_URL);
    }
}
