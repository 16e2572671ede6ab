/*
 * Points the inherited REST status, pause, resume and recreate calls at the schedulers/sales path,
 * with nothing overridden.
 */
package meldevex.cashregistry.rest.scheduler;

import org.springframework.stereotype.Repository;

@Repository
public class SaleSchedulerRest extends AbstractSchedulerServiceRest {

    private static final String SALE_SCHEDULER_URL = "schedulers/sales";

    public SaleSchedulerRest() {
        super(SALE_SCHEDULER_URL);
    }
}
