/*
 * Copies id, ip and the start and end of the port range between DockerEngine and DockerEngineDto
 * in both directions, returning null for a null argument and a new object otherwise.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.DockerEngine;
import su.obvaza.meldevex.rest.v2.api.models.DockerEngineDto;

public class DockerEnginesMapperImpl implements DockerEnginesMapper {

    @Override
    public DockerEngine convert2Domain(DockerEngineDto object) {
        if ( object == null ) {
            return null;
        }

        DockerEngine dockerEngine = new DockerEngine();

        dockerEngine.setId( object.getId() );
        dockerEngine.setIp( object.getIp() );
        // The start and end of the port range are copied as two separate values with no ordering
        // check, so any range rule must be kept by whoever builds either object.
        dockerEngine.setPortRangeStart( object.getPortRangeStart() );
        dockerEngine.setPortRangeEnd( object.getPortRangeEnd() );

        return dockerEngine;
    }

    @Override
    public DockerEngineDto convert2Dto(DockerEngine object) {
        if ( object == null ) {
            return null;
        }

        DockerEngineDto dockerEngineDto = new DockerEngineDto();

        dockerEngineDto.setId( object.getId() );
        dockerEngineDto.setIp( object.getIp() );
        dockerEngineDto.setPortRangeStart( object.getPortRangeStart() );
        dockerEngineDto.setPortRangeEnd( object.getPortRangeEnd() );

        return dockerEngineDto;
    }
}
