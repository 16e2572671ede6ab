/*
 * Describes a scheduler as a Lombok bean keyed by id, holding its schedule type, title and a state
 * flag, plus lists of the tag ids and unload elements available to it.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import java.util.List;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * A scheduler or executor that can be paused and resumed.
 */
@Data
@NoArgsConstructor
public class PlannerDto implements ObjectWithId {

    private String id = null;
    private ScheduleTypeDto scheduleType = null;
    private String title = null;
    private Boolean contentOfSchedules = null;
    private Boolean state = null;
    private List<String> availableTagsIds = null;
    private List<String> availableUnloadsElements = null;

    @Override
    public Object getIdentifier() {
        // Returns id, which is null on a fresh instance until it is set.
        return id;
    }
}
