/*
 * Maps Payforbiddance entities to PayforbiddanceDto and back, carrying only the composite key pk.
 * The entity holds it as a PayforbiddancePK with deptcode and valutcode, the DTO as a SimpleMapDto
 * wrapping a string-keyed map, and the @Mapping annotations pick the two named default methods to
 * translate it.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.HashMap;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;
import org.springframework.util.Assert;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Payforbiddance;
import su.obvaza.meldevex.dao.domain.PayforbiddancePK;
import su.obvaza.meldevex.rest.v2.api.models.PayforbiddanceDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;

@Mapper
public interface PayforbiddancesMapper extends DtoMapper<Payforbiddance, PayforbiddanceDto> {
    PayforbiddancesMapper INSTANCE = Mappers.getMapper(PayforbiddancesMapper.class);

    @Override
    @Mapping(source = "pk", target = "pk", qualifiedByName = "pkToDomain")
    Payforbiddance convert2Domain(PayforbiddanceDto object);

    @Override
    @Mapping(source = "pk", target = "pk", qualifiedByName = "pktoDto")
    PayforbiddanceDto convert2Dto(Payforbiddance object);


    /**
     * A null argument fails Spring's Assert.notNull with IllegalArgumentException; an absent map
     * entry gives null for that part, and a value that is not an Integer fails the cast with
     * ClassCastException.
     */
    @Named("pkToDomain")
    default PayforbiddancePK pkToDomain(SimpleMapDto value) {
        Assert.notNull(value, "Payfrobiddance id null!");
        PayforbiddancePK key = new PayforbiddancePK();
        key.setDeptcode((Integer) value.getValue().get("deptcode"));
        key.setValutcode((Integer) value.getValue().get("valutcode"));

        return key;
    }

    /**
     * Inverse of pkToDomain: deptcode 3 and valutcode 7 become a HashMap with entries deptcode→3
     * and valutcode→7.
     */
    @Named("pktoDto")
    default SimpleMapDto pktoDto(PayforbiddancePK source) {
        Assert.notNull(source, "PayforbiddancePK is null");
        SimpleMapDto result = new SimpleMapDto();
        Map<String, Object> key = new HashMap<>();
        key.put("valutcode", source.getValutcode());
        key.put("deptcode", source.getDeptcode());
        result.setValue(key);
        return result;
    }
}
