/*
 * Points the inherited REST scheduler controls at the schedulers/generateCategoryDictionaries
 * path; the constructor supplies that path and no behaviour is overridden.
 */
package meldevex.cashregistry.rest.scheduler;

import org.springframework.stereotype.Repository;

@Repository
public class GenerateCategoryDictionarySchedulerRest extends AbstractSchedulerServiceRest {

    private static final String GEN_GLOBAL_DICT_SCHEDULER_URL = "schedulers/generateCategoryDictionaries";

    public GenerateCategoryDictionarySchedulerRest () {
        super(GEN_GLOBAL_DICT_SCHEDULER_URL);
    }

}
