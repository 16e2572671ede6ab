/*
 * Points the inherited REST scheduler controls at the
 * schedulers/generateTransferGlobalDictionaries path. As a ScheduleTypeProvider it reports
 * TRANSFER_DICTIONARY_GLOBAL for expired schedules.
 */
package meldevex.cashregistry.rest.scheduler;

import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;
import su.obvaza.meldevex.scheduler.ScheduleTypeProvider;

@Repository
public class GenerateTransferGlobalDictionarySchedulerRest
        extends AbstractSchedulerServiceRest implements ScheduleTypeProvider {

    /**
     * Protected, so subclasses and same-package code can reuse this path constant.
     */
    protected static final String GENERATE_TRANSFER_GLOBAL_DICTIONARIES = "schedulers/generateTransferGlobalDictionaries";

    public GenerateTransferGlobalDictionarySchedulerRest() {
        super(GENERATE_TRANSFER_GLOBAL_DICTIONARIES);
    }

    @Override
    public ScheduleType getTypeForExpiredSchedule() {
        return ScheduleType.TRANSFER_DICTIONARY_GLOBAL;
    }
}
