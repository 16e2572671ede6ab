package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocument;
import su.obvaza.meldevex.rest.v2.api.models.ReportDocumentDto;

@Mapper
public interface ReportDocumentsMapper extends DtoMapper<ReportDocument, ReportDocumentDto> {

  ReportDocumentsMapper INSTANCE = Mappers.getMapper(ReportDocumentsMapper.class);

  /**
   * Convert DTO to Domain
   *
   * @param dto model to convert
   * @return domain model.
   */
  @Override
  @Mapping(source = "extendedInfo.cashBook", target = "extendedInfo.cashbook")
  ReportDocument convert2Domain(ReportDocumentDto dto);

  /**
   * Convert Domain to DTO
   *
   * @param domain model to convert
   * @return DTO model.
   */
  @Override
  @InheritInverseConfiguration
  ReportDocumentDto convert2Dto(ReportDocument domain);
}
