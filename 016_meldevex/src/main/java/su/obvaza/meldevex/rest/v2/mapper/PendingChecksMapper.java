/*
 * Maps pending checks between PendingCheck and PendingCheckDto by property name, except that the
 * DTO's closeDate is computed from the whole entity by setCloseDate.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.Date;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.PendingCheck;
import su.obvaza.meldevex.dao.domain.PendingCheckStatus;
import su.obvaza.meldevex.rest.v2.api.models.PendingCheckDto;

@Mapper
public interface PendingChecksMapper extends DtoMapper<PendingCheck, PendingCheckDto> {
    PendingChecksMapper INSTANCE = Mappers.getMapper(PendingChecksMapper.class);

    @Override
    PendingCheck convert2Domain(PendingCheckDto object);

    @Override
    @Mapping(target = "closeDate", source = "object", qualifiedByName = "setCloseDate")
    PendingCheckDto convert2Dto(PendingCheck object);

    /**
     * Returns changeDate only when state is CLOSED or CANCELED; any other state, including null,
     * ORDER_CLOSED and ORDER_CANCELED, gives null, so an open check shows no close date.
     */
    @Named("setCloseDate")
    default Date setCloseDate(PendingCheck object) {
        if (object.getState() != PendingCheckStatus.CLOSED && object.getState() != PendingCheckStatus.CANCELED) {
            return null;
        }
        return object.getChangeDate();
    }
}
