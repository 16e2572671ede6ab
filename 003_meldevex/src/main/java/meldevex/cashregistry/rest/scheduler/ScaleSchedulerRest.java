/*
 * Points the inherited REST status, pause, resume and recreate calls at the schedulers/scales
 * path, with nothing overridden.
 */
package meldevex.cashregistry.rest.scheduler;

import org.springframework.stereotype.Repository;

@Repository
public class ScaleSchedulerRest extends AbstractSchedulerServiceRest {

    private static final String DICTIONARY_SCHEDULER_URL = "schedulers/scales";

    public ScaleSchedulerRest() {
        super(DICTIONARY_SCHEDULER_URL);
    }
}
