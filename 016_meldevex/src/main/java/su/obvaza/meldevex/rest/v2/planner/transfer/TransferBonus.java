/*
 * Registers a Spring service, tagged with the Transfer marker, that exposes the
 * generateTransferBonusSchedulerService bean through the BaseSchedule contract with the
 * TRANSFER_BONUS schedule type and a fixed Russian title.
 */
package su.obvaza.meldevex.rest.v2.planner.transfer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.rest.schedulerclient.DataTransferScheduleRestService;
import su.obvaza.meldevex.rest.v2.api.models.ScheduleTypeDto;
import su.obvaza.meldevex.rest.v2.planner.BaseSchedule;
import su.obvaza.meldevex.scheduler.SchedulerService;

@Service
@Transfer
public class TransferBonus extends BaseSchedule {

    @Autowired
    @Qualifier("generateTransferBonusSchedulerService")
    private DataTransferScheduleRestService generateTransferBonusSchedulerService;

    @Override
    public String getTitle() {
        return "Трансфер бонусы";
    }

    @Override
    public String getId() {
        // The id comes from the same enum constant that getScheduleType returns, so id and type
        // stay in step.
        return ScheduleTypeDto.TRANSFER_BONUS.getValue();
    }

    @Override
    public ScheduleTypeDto getScheduleType() {
        return ScheduleTypeDto.TRANSFER_BONUS;
    }

    @Override
    protected SchedulerService getScheduleService() {
        // The field is declared as DataTransferScheduleRestService yet returned as
        // SchedulerService, which compiles only because that type is assignable to
        // SchedulerService.
        return generateTransferBonusSchedulerService;
    }
}
