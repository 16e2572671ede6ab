/*
 * Maps cashiers between the flat `CashierDto` and the `Users` entity. In `Users`, cash code, user
 * code and workshift id sit inside a composite `pk`, with the workshift id nested one level deeper
 * in a `Workshift`. The two methods are mirror images of the same three path mappings, and the
 * other fields match by name.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.operationday.dao.domain.Users;
import su.obvaza.meldevex.rest.v2.api.models.CashierDto;

@Mapper
public interface CashiersMapper extends DtoMapper<Users, CashierDto> {
    CashiersMapper INSTANCE = Mappers.getMapper(CashiersMapper.class);

    @Override
    @Mappings({
            // Nested targets make MapStruct create the `pk` and `pk.workshift` objects; each
            // change of path must be repeated in `convert2Dto`.
            @Mapping(source = "cashCode", target = "pk.cashCode"),
            @Mapping(source = "userCode", target = "pk.userCode"),
            @Mapping(source = "workshiftId", target = "pk.workshift.workshiftId"),
    })
    Users convert2Domain(CashierDto object);

    @Override
    @Mappings({
            @Mapping(source = "pk.cashCode", target = "cashCode"),
            @Mapping(source = "pk.userCode", target = "userCode"),
            @Mapping(source = "pk.workshift.workshiftId", target = "workshiftId"),
    })
    CashierDto convert2Dto(Users object);

}
