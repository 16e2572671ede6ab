/*
 * Maps the common DictState to and from DictStateDto, and when converting to the DTO it also fills
 * two fields whose source depends on the runtime subclass. The default after-mapping hook sets
 * info and childrenIds. A back office gives its file name and its CS load ids, a CS load gives its
 * shop code and generate ids, and a generate gives its shop code and cash-load ids. A cash load
 * gets neither field, and any other non-null state is only logged.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import org.mapstruct.AfterMapping;
import org.mapstruct.Builder;
import org.mapstruct.Mapper;
import org.mapstruct.MappingTarget;
import org.mapstruct.factory.Mappers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictBackOffice;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictState;
import su.obvaza.meldevex.rest.v2.api.models.DictStateDto;

@Mapper(
        builder = @Builder(disableBuilder = true),
        uses = {
                DictStatusesMapper.class
        }
)
public interface DictStatesMapper extends DtoMapper<DictState, DictStateDto> {

    DictStatesMapper INSTANCE = Mappers.getMapper(DictStatesMapper.class);

    // Interface fields are implicitly public static final, so one logger serves the default method
    // and every implementation.
    Logger log = LoggerFactory.getLogger(DictStatesMapper.class);

    @Override
    DictState convert2Domain(DictStateDto object);

    @Override
    DictStateDto convert2Dto(DictState object);

    /**
     * Дополнительно заполняет поля, которые не попадают автоматически при convert2Dto
     * @param dto значение, в которое сохраняем результат маппинга
     * @param object DictState, для которого необходим маппинг
     */
    @AfterMapping
    default void setAdditionalFields(DictState object, @MappingTarget DictStateDto dto) {
        // Guards a null target: it logs the source object and returns without changing anything.
        if (dto == null) {
            log.warn("Null value in result of mapping object {}", object);
            return;
        }

        // The instanceof chain takes the first match, so the order of the checks decides the
        // result for any class that extends another listed one.
        if (object instanceof DictBackOffice) {
            dto.setInfo(((DictBackOffice) object).getFileName());
            List<String> csLoadsIds = new ArrayList<>();
            List<DictCSLoad> csLoads = ((DictBackOffice) object).getDictCSLoads();
            // When the child list is null, childrenIds stays unset, and an empty list gives an
            // empty childrenIds. For example, loads with ids "a" and "b" give ["a","b"] in list
            // order.
            if (csLoads != null) {
                for (DictCSLoad csLoad : csLoads) {
                    csLoadsIds.add(csLoad.getId());
                }
                dto.setChildrenIds(csLoadsIds);
            }

        } else if (object instanceof DictCSLoad) {
            // For a CS load, info carries the shop code instead of a file name.
            dto.setInfo(object.getShopCode());
            List<String> generatesIds = new ArrayList<>();
            List<DictGenerate> generates = ((DictCSLoad) object).getDictGenerates();
            if (generates != null) {
                for (DictGenerate generate : generates) {
                    generatesIds.add(generate.getId());
                }
                dto.setChildrenIds(generatesIds);
            }

        } else if (object instanceof DictGenerate) {
            // The same pattern applies one level down, with the shop code as info and the ids of
            // the generate's cash loads as children.
            dto.setInfo(object.getShopCode());
            List<String> cashLoadsIds = new ArrayList<>();
            List<DictCashLoad> cashLoads = ((DictGenerate) object).getDictCashLoads();
            if (cashLoads != null) {
                for (DictCashLoad cashLoad : cashLoads) {
                    cashLoadsIds.add(cashLoad.getId());
                }
                dto.setChildrenIds(cashLoadsIds);
            }

        } else if (!(object instanceof DictCashLoad))
            if (object != null) {
                // Reached by a non-null state that is none of the four listed subclasses, for
                // example a plain DictState, and info and childrenIds stay unset. A cash load
                // passes through silently, and a null object is not logged.
                log.warn("Can't map childrenIds and info for DictStateDto with object: {}", object);
            }
    }
}
