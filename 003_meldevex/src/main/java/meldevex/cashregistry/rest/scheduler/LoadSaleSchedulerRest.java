/*
 * Points the inherited REST status, pause, resume and recreate calls at the schedulers/loadSales
 * path, with nothing overridden.
 */
package meldevex.cashregistry.rest.scheduler;

import org.springframework.stereotype.Repository;

@Repository
public class LoadSaleSchedulerRest extends AbstractSchedulerServiceRest {

    private static final String LOAD_SALE_SCHEDULER_URL = "schedulers/loadSales";

    public LoadSaleSchedulerRest() {
        super(LOAD_SALE_SCHEDULER_URL);
    }

}
