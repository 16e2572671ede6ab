/*
 * Declares a one-way mapping from EncashmentDocument to its REST DTO, and it does not extend
 * DtoMapper, so it has no conversion back.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.operationday.dao.domain.utils.EncashmentDocument;
import su.obvaza.meldevex.rest.v2.api.models.EncashmentDocumentDto;

@Mapper
public interface EncashmentDocumentsMapper {

    EncashmentDocumentsMapper INSTANCE = Mappers.getMapper(EncashmentDocumentsMapper.class);

    EncashmentDocumentDto convert2Dto(EncashmentDocument object);
}
