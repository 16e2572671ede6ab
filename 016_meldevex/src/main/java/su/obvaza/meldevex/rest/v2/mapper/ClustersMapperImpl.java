/*
 * Converts clusters between ClusterDto and the domain Cluster, using setters on a new object in
 * each direction. Name and title are swapped, as are id and clusterId. The HTTP host and port and
 * the puppet server IP and port are copied unchanged. The unload element list is converted item by
 * item through the shared UnloadElementsMapper instance. Null input yields null, and a null list
 * stays null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.rest.v2.api.models.ClusterDto;
import su.obvaza.meldevex.rest.v2.api.models.UnloadElementDto;

public class ClustersMapperImpl implements ClustersMapper {

    /**
     * One UnloadElementsMapper.INSTANCE serves both list helpers, so every unload element in
     * either direction is converted by the same mapper.
     */
    private final UnloadElementsMapper unloadElementsMapper = UnloadElementsMapper.INSTANCE;

    @Override
    public Cluster convert2Domain(ClusterDto object) {
        if ( object == null ) {
            return null;
        }

        Cluster cluster = new Cluster();

        // The only renamed fields: DTO name goes to title and DTO id goes to clusterId. A cluster
        // with id 7 and name "A" gives clusterId 7 and title "A".
        cluster.setTitle( object.getName() );
        cluster.setClusterId( object.getId() );
        cluster.setExternalHostHttp( object.getExternalHostHttp() );
        cluster.setExternalPortHttp( object.getExternalPortHttp() );
        cluster.setPuppetServerIp( object.getPuppetServerIp() );
        cluster.setPuppetServerPort( object.getPuppetServerPort() );
        cluster.setUnloadElements( unloadElementDtoListToUnloadElementList( object.getUnloadElements() ) );

        return cluster;
    }

    @Override
    public ClusterDto convert2Dto(Cluster object) {
        if ( object == null ) {
            return null;
        }

        ClusterDto clusterDto = new ClusterDto();

        clusterDto.setName( object.getTitle() );
        clusterDto.setId( object.getClusterId() );
        clusterDto.setExternalHostHttp( object.getExternalHostHttp() );
        clusterDto.setExternalPortHttp( object.getExternalPortHttp() );
        clusterDto.setUnloadElements( unloadElementListToUnloadElementDtoList( object.getUnloadElements() ) );
        clusterDto.setPuppetServerIp( object.getPuppetServerIp() );
        clusterDto.setPuppetServerPort( object.getPuppetServerPort() );

        return clusterDto;
    }

    /**
     * Creates a new list of the input's size and fills it in input order through
     * unloadElementsMapper.convert2Domain; a null list gives null and an empty list gives an empty
     * list.
     */
    protected List<UnloadElement> unloadElementDtoListToUnloadElementList(List<UnloadElementDto> list) {
        if ( list == null ) {
            return null;
        }

        List<UnloadElement> list1 = new ArrayList<UnloadElement>( list.size() );
        for ( UnloadElementDto unloadElementDto : list ) {
            list1.add( unloadElementsMapper.convert2Domain( unloadElementDto ) );
        }

        return list1;
    }

    /**
     * Mirror of the helper above, calling convert2Dto for each element and keeping the order.
     */
    protected List<UnloadElementDto> unloadElementListToUnloadElementDtoList(List<UnloadElement> list) {
        if ( list == null ) {
            return null;
        }

        List<UnloadElementDto> list1 = new ArrayList<UnloadElementDto>( list.size() );
        for ( UnloadElement unloadElement : list ) {
            list1.add( unloadElementsMapper.convert2Dto( unloadElement ) );
        }

        return list1;
    }
}
