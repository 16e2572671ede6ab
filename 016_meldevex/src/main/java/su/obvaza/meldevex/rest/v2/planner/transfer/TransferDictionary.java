/*
 * Registers a Spring service, tagged with the Transfer marker, that exposes the
 * generateTransferDictionarySchedulerService bean through the BaseSchedule contract with the
 * TRANSFER_DICTIONARY schedule type and a fixed Russian title.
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
public class TransferDictionary extends BaseSchedule {

    @Autowired
    @Qualifier("generateTransferDictionarySchedulerService")
    private DataTransferScheduleRestService generateTransferDictionarySchedulerService;


    @Override
    public String getTitle() {
        return "Трансфер справочники";
    }

    @Override
    public String getId() {
        // Taking the id from TRANSFER_DICTIONARY.getValue() keeps it equal to the value of the
        // constant that getScheduleType returns.
        return ScheduleTypeDto.TRANSFER_DICTIONARY.getValue();
    }

    @Override
    public ScheduleTypeDto getScheduleType() {
        return ScheduleTypeDto.TRANSFER_DICTIONARY;
    }

    @Override
    protected SchedulerService getScheduleService() {
        // Handed out through the wider SchedulerService type; the bean itself is chosen by the
        // generateTransferDictionarySchedulerService qualifier.
        return generateTransferDictionarySchedulerService;
    }
}
