/*
 * Registers a Spring service, tagged with the Transfer marker, that exposes the
 * generateTransferGlobalDictionarySchedulerService bean through the BaseSchedule contract with the
 * TRANSFER_DICTIONARY_GLOBAL schedule type and a fixed Russian title.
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
public class TransferGlobalDictionary extends BaseSchedule {


    @Autowired
    @Qualifier("generateTransferGlobalDictionarySchedulerService")
    private DataTransferScheduleRestService generateTransferGlobalDictionarySchedulerService;

    @Override
    public String getTitle() {
        return "Трансфер глобальные справочники";
    }

    @Override
    public String getId() {
        // Derived from TRANSFER_DICTIONARY_GLOBAL, the same constant getScheduleType returns, so
        // the id cannot drift from the reported type.
        return ScheduleTypeDto.TRANSFER_DICTIONARY_GLOBAL.getValue();
    }

    @Override
    public ScheduleTypeDto getScheduleType() {
        return ScheduleTypeDto.TRANSFER_DICTIONARY_GLOBAL;
    }

    @Override
    protected SchedulerService getScheduleService() {
        // Returns the injected DataTransferScheduleRestService as a SchedulerService, the type the
        // base class asks for.
        return generateTransferGlobalDictionarySchedulerService;
    }
}
