/*
 * Declares the two-way mapping between PuppetFile and PuppetFileDto. INSTANCE comes from
 * Mappers.getMapper, which loads the class named by this interface plus Impl, so callers share one
 * object.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFile;
import su.obvaza.meldevex.rest.v2.api.models.PuppetFileDto;

@Mapper
public interface PuppetFilesMapper extends DtoMapper<PuppetFile, PuppetFileDto> {
    PuppetFilesMapper INSTANCE = Mappers.getMapper(PuppetFilesMapper.class);

    @Override
    PuppetFile convert2Domain(PuppetFileDto source);

    @Override
    PuppetFileDto convert2Dto(PuppetFile obj);

}
