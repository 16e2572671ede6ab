/*
 * Points the inherited REST scheduler controls at the schedulers/generateTransferDictionaries
 * path. As a ScheduleTypeProvider it reports TRANSFER_DICTIONARY for expired schedules.
 */
package meldevex.cashregistry.rest.scheduler;

import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;
import su.obvaza.meldevex.scheduler.ScheduleTypeProvider;

@Repository
public class GenerateTransferDictionarySchedulerRest
        extends AbstractSchedulerServiceRest
        implements ScheduleTypeProvider {

    /**
     * Protected, so subclasses and same-package code can reuse the path.
     */
    protected static final String GENERATE_TRANSFER_DICTIONARIES = "schedulers/generateTransferDictionaries";

    public GenerateTransferDictionarySchedulerRest() {
        super(GENERATE_TRANSFER_DICTIONARIES);
    }

    @Override
    public ScheduleType getTypeForExpiredSchedule() {
        return ScheduleType.TRANSFER_DICTIONARY;
    }
}
