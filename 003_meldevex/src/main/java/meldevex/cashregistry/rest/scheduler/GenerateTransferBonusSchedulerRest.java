/*
 * Points the inherited REST scheduler controls at the schedulers/generateTransferBonus path. As a
 * ScheduleTypeProvider it reports TRANSFER_BONUS as the type for expired schedules.
 */
package meldevex.cashregistry.rest.scheduler;

import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;
import su.obvaza.meldevex.scheduler.ScheduleTypeProvider;

@Repository
public class GenerateTransferBonusSchedulerRest
        extends AbstractSchedulerServiceRest
        implements ScheduleTypeProvider {


    /**
     * Protected, so subclasses and same-package code can reuse the path.
     */
    protected static final String GENERATE_TRANSFER_BONUS = "schedulers/generateTransferBonus";

    public GenerateTransferBonusSchedulerRest() {
        super(GENERATE_TRANSFER_BONUS);
    }

    @Override
    public ScheduleType getTypeForExpiredSchedule() {
        return ScheduleType.TRANSFER_BONUS;
    }
}
