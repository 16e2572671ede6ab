/*
 * Converts BasePlanner lists into PlannerDto lists element by element, copying id, schedule type,
 * title, contentOfSchedules and state; the list method hands each element to the single-object
 * method.
 */
package su.obvaza.meldevex.rest.v2.planner.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.rest.v2.api.models.PlannerDto;
import su.obvaza.meldevex.rest.v2.planner.BasePlanner;

public class PlannerMapperImpl implements PlannerMapper {

    @Override
    public List<PlannerDto> sourceToDestination(List<BasePlanner> planner) {
        // A null input list yields null rather than an empty list, while an empty input yields an
        // empty ArrayList.
        if (planner == null) {
            return null;
        } else {
            // Presized to the input, and output order and length match it: three planners give
            // three DTOs in the same order.
            List<PlannerDto> list = new ArrayList<>(planner.size());

            for (BasePlanner basePlanner : planner) {
                list.add(this.basePlannerToPlannerDto(basePlanner));
            }

            return list;
        }
    }

    protected PlannerDto basePlannerToPlannerDto(BasePlanner basePlanner) {
        // A null element maps to null, so the result list can hold null entries.
        if (basePlanner == null) {
            return null;
        } else {
            PlannerDto plannerDto = new PlannerDto();
            plannerDto.setId(basePlanner.getId());
            plannerDto.setScheduleType(basePlanner.getScheduleType());
            plannerDto.setTitle(basePlanner.getTitle());
            plannerDto.setContentOfSchedules(basePlanner.getContentOfSchedules());
            plannerDto.setState(basePlanner.getState());
            return plannerDto;
        }
    }
}
