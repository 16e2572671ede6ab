/*
 * Registers a Spring service, tagged with the Transfer marker, that exposes the
 * generateTransferSaleSchedulerService bean through the BaseSchedule contract with the
 * TRANSFER_SALE schedule type and a fixed Russian title.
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
public class TransferSale extends BaseSchedule {

    @Autowired
    @Qualifier("generateTransferSaleSchedulerService")
    private DataTransferScheduleRestService generateTransferSaleSchedulerService;


    @Override
    public String getTitle() {
        return "Трансфер продажи";
    }

    @Override
    public String getId() {
        // The id is the value of TRANSFER_SALE, the same constant getScheduleType returns, keeping
        // the two matched.
        return ScheduleTypeDto.TRANSFER_SALE.getValue();
    }

    @Override
    public ScheduleTypeDto getScheduleType() {
        return ScheduleTypeDto.TRANSFER_SALE;
    }

    @Override
    protected SchedulerService getScheduleService() {
        // Passes the qualifier-selected DataTransferScheduleRestService on as a SchedulerService.
        return generateTransferSaleSchedulerService;
    }
}
