/*
 * Declares a MapStruct mapper that turns a list of BasePlanner objects into PlannerDto objects;
 * PlannerMapperImpl holds the conversion.
 */
package su.obvaza.meldevex.rest.v2.planner.mapper;

import java.util.List;

import org.mapstruct.Mapper;

import su.obvaza.meldevex.rest.v2.api.models.PlannerDto;
import su.obvaza.meldevex.rest.v2.planner.BasePlanner;

@Mapper
public interface PlannerMapper {
    List<PlannerDto> sourceToDestination(List<BasePlanner> planner);
}
