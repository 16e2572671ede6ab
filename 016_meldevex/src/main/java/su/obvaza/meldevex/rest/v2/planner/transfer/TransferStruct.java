/*
 * Registers a Spring service, tagged with the Transfer marker, that exposes the
 * generateTransferStructSchedulerService bean through the BaseSchedule contract with the
 * TRANSFER_STRUCT schedule type and a fixed Russian title.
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
public class TransferStruct extends BaseSchedule {

    @Autowired
    @Qualifier("generateTransferStructSchedulerService")
    private DataTransferScheduleRestService generateTransferStructSchedulerService;

    @Override
    public String getTitle() {
        return "Трансфер структура";
    }

    @Override
    public String getId() {
        // Built from TRANSFER_STRUCT, the constant also returned by getScheduleType, so id and
        // type share one source.
        return ScheduleTypeDto.TRANSFER_STRUCT.getValue();
    }

    @Override
    public ScheduleTypeDto getScheduleType() {
        return ScheduleTypeDto.TRANSFER_STRUCT;
    }

    @Override
    protected SchedulerService getScheduleService() {
        // The injected DataTransferScheduleRestService is returned where BaseSchedule expects a
        // SchedulerService.
        return generateTransferStructSchedulerService;
    }
}
