/*
 * Declares two-way conversion between EnvironmentSnapshot and EnvironmentSnapshotDto, which
 * MapStruct implements from this interface.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.EnvironmentSnapshot;
import su.obvaza.meldevex.rest.v2.api.models.EnvironmentSnapshotDto;

/**
 * The uses list names the mappers MapStruct may call for nested values: puppet params, global
 * params, config tags and their groups, fact configs and environments. Those nested parts
 * therefore follow the rules of those mappers.
 */
@Mapper(
        uses = {
                PuppetParamsMapper.class,
                PuppetGlobalParamsMapper.class,
                ConfigTagsMapper.class,
                ConfigTagsGroupsMapper.class,
                PuppetFactConfigsMapper.class,
                EnvironmentsMapper.class
        }
)
public interface EnvironmentSnapshotsMapper extends DtoMapper<EnvironmentSnapshot, EnvironmentSnapshotDto> {

    EnvironmentSnapshotsMapper INSTANCE = Mappers.getMapper(EnvironmentSnapshotsMapper.class);

    @Override
    EnvironmentSnapshot convert2Domain(EnvironmentSnapshotDto object);

    @Override
    EnvironmentSnapshotDto convert2Dto(EnvironmentSnapshot object);
}
