/*
 * Declares the conversion between TmcSupplierDto and the domain TmcSupplier, with two custom steps
 * chosen by name. The agent payment object enum becomes an integer code through a fixed two-way
 * table. The composite key is written to, or read from, a two-entry map inside SimpleMapDto.
 * convert2Domain and convert2Dto send their agentPaymentobject and pk targets to these named
 * helpers through qualifiedByName. INSTANCE is the shared implementation returned by MapStruct's
 * Mappers.getMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import java.util.HashMap;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;
import org.springframework.util.Assert;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.TmcSupplier;
import su.obvaza.meldevex.dao.domain.TmcSupplierPK;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcSupplierDto;

@Mapper
public interface TmcSuppliersMapper extends DtoMapper<TmcSupplier, TmcSupplierDto> {

    TmcSuppliersMapper INSTANCE = Mappers.getMapper(TmcSuppliersMapper.class);

    /**
     * Each enum constant maps to a distinct power of two from 1 to 64. ImmutableBiMap rejects
     * duplicate values, so adding a constant with a code already in use makes build throw when the
     * interface is initialized.
     */
    BiMap<TmcSupplierDto.AgentPaymentobjectEnum, Integer> SUPPLIER_AGENT_PAYMENTOBJECT = new ImmutableBiMap.Builder<TmcSupplierDto.AgentPaymentobjectEnum, Integer>()
            .put(TmcSupplierDto.AgentPaymentobjectEnum.BANK_PAYING_AGENT, 1)
            .put(TmcSupplierDto.AgentPaymentobjectEnum.BANK_PAYING_SUBAGENT, 2)
            .put(TmcSupplierDto.AgentPaymentobjectEnum.PAYING_AGENT, 4)
            .put(TmcSupplierDto.AgentPaymentobjectEnum.PAYING_SUBAGENT, 8)
            .put(TmcSupplierDto.AgentPaymentobjectEnum.ATTORNEY, 16)
            .put(TmcSupplierDto.AgentPaymentobjectEnum.COMMISSIONER, 32)
            .put(TmcSupplierDto.AgentPaymentobjectEnum.AGENT, 64)
            .build();

    @Named("agentPaymentobjectToDomain")
    default Integer agentPaymentobjectToDomain(TmcSupplierDto.AgentPaymentobjectEnum sourceFieldValue) {
        // A null argument, or a constant missing from the table, gives null instead of an error.
        return SUPPLIER_AGENT_PAYMENTOBJECT.get(sourceFieldValue);
    }

    @Named("agentPaymentobjectToDto")
    default TmcSupplierDto.AgentPaymentobjectEnum agentPaymentobjectToDto(Integer sourceFieldValue) {
        // Scans the entries for the matching integer, so 8 gives PAYING_SUBAGENT. A value that is
        // not exactly one table code, such as 3, gives null, and so does null. findAny gives a
        // single answer because the BiMap keeps its values unique.
        return SUPPLIER_AGENT_PAYMENTOBJECT.entrySet().stream()
                .filter(e -> e.getValue().equals(sourceFieldValue))
                .map(Map.Entry::getKey)
                .findAny()
                .orElse(null);
    }

    @Override
    @Mappings({
            @Mapping(target = "agentPaymentobject", qualifiedByName = "agentPaymentobjectToDomain"),
            @Mapping(target = "pk", qualifiedByName = "pkToDomain")
    })
    TmcSupplier convert2Domain(TmcSupplierDto object);

    @Override
    @Mappings({
            @Mapping(target = "agentPaymentobject", qualifiedByName = "agentPaymentobjectToDto"),
            @Mapping(target = "pk", qualifiedByName = "pkToDto")
    })
    TmcSupplierDto convert2Dto(TmcSupplier object);

    @Named("pkToDomain")
    default TmcSupplierPK pkToDomain(SimpleMapDto pk) {
        // Throws IllegalArgumentException when the key is absent. Each map entry is cast to
        // String, so a missing entry leaves that key part null.
        Assert.notNull(pk, "TmcSupplier id null!");
        final TmcSupplierPK key = new TmcSupplierPK();
        key.setSupplierCode((String) pk.getValue().get("supplierCode"));
        key.setTmcCode((String) pk.getValue().get("tmcCode"));
        return key;
    }

    @Named("pkToDto")
    default SimpleMapDto pkToDto(TmcSupplierPK pk) {
        Assert.notNull(pk, "TmcSupplier id null!");
        final SimpleMapDto result = new SimpleMapDto();
        final Map<String, Object> key = new HashMap<>();
        // Uses the same two map keys that pkToDomain reads, so a key survives a round trip through
        // both methods.
        key.put("supplierCode", pk.getSupplierCode());
        key.put("tmcCode", pk.getTmcCode());
        result.setValue(key);
        return result;
    }
}
