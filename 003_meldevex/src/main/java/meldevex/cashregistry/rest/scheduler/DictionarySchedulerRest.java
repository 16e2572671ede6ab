/*
 * Points the inherited REST status, pause, resume and recreate calls at the
 * schedulers/dictionaries path, with nothing overridden.
 */
package meldevex.cashregistry.rest.scheduler;

import org.springframework.stereotype.Repository;

@Repository
public class DictionarySchedulerRest extends AbstractSchedulerServiceRest {

    private static final String DICTIONARY_SCHEDULER_URL = "schedulers/dictionaries";

    public DictionarySchedulerRest() {
        super(DICTIONARY_SCHEDULER_URL);
    }
}
