/*
 * Registers a Spring service, tagged with the Transfer marker, that exposes the
 * generateTransferGlobalSaleSchedulerService bean through the BaseSchedule contract with the
 * TRANSFER_SALE_GLOBAL schedule type and a fixed Russian title.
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
public class TransferGlobalSale extends BaseSchedule {

    @Autowired
    @Qualifier("generateTransferGlobalSaleSchedulerService")
    private DataTransferScheduleRestService generateTransferGlobalSaleSchedulerService;


    @Override
    public String getTitle() {
        return "Трансфер глобальные продажи";
    }

    @Override
    public String getId() {
        // Uses the value of TRANSFER_SALE_GLOBAL, the constant getScheduleType also returns, so
        // the id and the type always agree.
        return ScheduleTypeDto.TRANSFER_SALE_GLOBAL.getValue();
    }

    @Override
    public ScheduleTypeDto getScheduleType() {
        return ScheduleTypeDto.TRANSFER_SALE_GLOBAL;
    }

    @Override
    protected SchedulerService getScheduleService() {
        // The bean is resolved by its generateTransferGlobalSaleSchedulerService qualifier and
        // passed on as a SchedulerService.
        return generateTransferGlobalSaleSchedulerService;
    }
}
