/*
 * Declares how a DocumentReason and its REST DocumentReasonDto convert into each other, and
 * INSTANCE gives callers a mapper from MapStruct's Mappers.getMapper without dependency injection.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.operationday.dao.domain.DocumentReason;
import su.obvaza.meldevex.rest.v2.api.models.DocumentReasonDto;

@Mapper
public interface DocumentReasonsMapper extends DtoMapper<DocumentReason, DocumentReasonDto> {

    DocumentReasonsMapper INSTANCE = Mappers.getMapper(DocumentReasonsMapper.class);

    @Override
    DocumentReason convert2Domain(DocumentReasonDto object);

    @Override
    DocumentReasonDto convert2Dto(DocumentReason object);

}
