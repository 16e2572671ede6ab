/*
 * Points the inherited REST scheduler controls at the schedulers/generateDictionaries path; only
 * the constructor differs from the parent.
 */
package meldevex.cashregistry.rest.scheduler;

import org.springframework.stereotype.Repository;

@Repository
public class GenerateDictionarySchedulerRest extends AbstractSchedulerServiceRest {

    private static final String GEN_DICT_SCHEDULER_URL = "schedulers/generateDictionaries";

    public GenerateDictionarySchedulerRest () {
        super(GEN_DICT_SCHEDULER_URL);
    }

}
