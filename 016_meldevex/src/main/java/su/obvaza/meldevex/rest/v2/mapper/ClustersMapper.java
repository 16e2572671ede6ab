/*
 * Declares the cluster mapping between ClusterDto and the cash-registry domain Cluster, delegating
 * unload elements to UnloadElementsMapper and renaming the name and id fields.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.rest.v2.api.models.ClusterDto;

@Mapper(uses = UnloadElementsMapper.class)
public interface ClustersMapper extends DtoMapper<Cluster, ClusterDto> {
    ClustersMapper INSTANCE = Mappers.getMapper(ClustersMapper.class);


    /**
     * The DTO name becomes the domain title and the DTO id becomes clusterId; the inverse method
     * reverses both.
     */
    @Override
    @Mappings({@Mapping(source = "name", target = "title"), @Mapping(source = "id", target = "clusterId")})
    Cluster convert2Domain(ClusterDto object);

    @Override
    @InheritInverseConfiguration
    ClusterDto convert2Dto(Cluster object);
}
