/*
 * Points the inherited REST scheduler controls at the sales control-entirety scheduler path; all
 * behaviour comes from the abstract parent.
 */
package meldevex.cashregistry.rest.scheduler;

import org.springframework.stereotype.Repository;

@Repository
public class ControlEntiretySalesSchedulerRest extends AbstractSchedulerServiceRest {

    private static final String SCHEDULER_URL = "/schedulers/sales/controlEntirety";

    public ControlEntiretySalesSchedulerRest() {
        super(SCHEDULER_URL);
    }
}
