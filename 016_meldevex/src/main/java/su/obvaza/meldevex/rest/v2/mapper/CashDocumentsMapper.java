/*
 * Declares the MapStruct mapping for cash documents. Besides the plain two-way conversion, it
 * includes an edit merge that combines a partial update with the stored entity.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.BeanMapping;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.operationday.dao.domain.CashDocument;
import su.obvaza.meldevex.rest.v2.api.models.CashDocumentDto;
import su.obvaza.meldevex.rest.v2.api.models.CashDocumentEditDto;

@Mapper
public interface CashDocumentsMapper extends DtoMapper<CashDocument, CashDocumentDto> {

    CashDocumentsMapper INSTANCE = Mappers.getMapper(CashDocumentsMapper.class);

    @Override
    @Mappings({
            // Each id in the DTO also fills the domain property of the same name without the Id
            // suffix. The domain therefore ends up with both properties set from one value.
            @Mapping(target = "operationDay", source = "operationDayId"),
            @Mapping(target = "operationDayShift", source = "operationDayShiftId"),
            @Mapping(target = "encashment", source = "encashmentId"),
            @Mapping(target = "documentReason", source = "documentReasonId")
    })
    CashDocument convert2Domain(CashDocumentDto object);

    @Override
    CashDocumentDto convert2Dto(CashDocument object);

    /**
     * With ignoreByDefault, only the targets listed below are filled; anything else, such as
     * userCode, stays unset. The fields a user may change come from editObject. The id, docNum,
     * shift and encashment come from the stored entity, so an edit cannot change them.
     */
    @BeanMapping(ignoreByDefault = true)
    @Mappings({
            // Each pair of properties, such as operationDayId and operationDay, is mapped from one
            // source field, so the two stay consistent after an edit.
            @Mapping(target = "id", source = "entity.id"),
            @Mapping(target = "operationDayId", source = "editObject.operationDayId"),
            @Mapping(target = "operationDay", source = "editObject.operationDayId"),
            @Mapping(target = "operationDayShiftId", source = "entity.operationDayShiftId"),
            @Mapping(target = "operationDayShift", source = "entity.operationDayShiftId"),
            @Mapping(target = "docNum", source = "entity.docNum"),
            @Mapping(target = "sum", source = "editObject.sum"),
            @Mapping(target = "documentReasonId", source = "editObject.documentReasonId"),
            @Mapping(target = "documentReason", source = "editObject.documentReasonId"),
            @Mapping(target = "encashmentId", source = "entity.encashmentId"),
            @Mapping(target = "encashment", source = "entity.encashmentId"),
            @Mapping(target = "cashcode", source = "editObject.cashcode"),
            @Mapping(target = "destination", source = "editObject.destination"),
            @Mapping(target = "status", source = "editObject.status"),
            @Mapping(target = "dateCreate", source = "editObject.dateCreate"),
            @Mapping(target = "csUser", source = "editObject.csUser"),
            @Mapping(target = "account", source = "editObject.account"),
            @Mapping(target = "comment", source = "editObject.comment"),
    })
    CashDocument convert2DomainOnEdit(CashDocumentEditDto editObject, CashDocument entity);
}
