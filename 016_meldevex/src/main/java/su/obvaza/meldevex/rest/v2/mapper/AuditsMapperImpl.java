/*
 * Copies audit records field by field between AuditDto and Audit, passing parameters through the
 * interface's parametersToDomain and parametersToDto helpers. A null input returns null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.Audit;
import su.obvaza.meldevex.rest.v2.api.models.AuditDto;

public class AuditsMapperImpl implements AuditsMapper {

    @Override
    public Audit convert2Domain(AuditDto object) {
        if ( object == null ) {
            return null;
        }

        Audit audit = new Audit();

        // parametersToDomain turns the DTO's SimpleMapDto back into a map of string arrays, and
        // gives null when the DTO has no parameters.
        audit.setParameters( parametersToDomain( object.getParameters() ) );
        audit.setId( object.getId() );
        audit.setRequestDate( object.getRequestDate() );
        audit.setClientAddr( object.getClientAddr() );
        audit.setLogin( object.getLogin() );
        audit.setSessionId( object.getSessionId() );
        audit.setMethod( object.getMethod() );
        audit.setPath( object.getPath() );
        // The request body length, response body length and response status are set only when the
        // DTO value is non-null. A missing value therefore leaves the Audit's own value in place
        // instead of passing null to the setter.
        if ( object.getRequestBodyLength() != null ) {
            audit.setRequestBodyLength( object.getRequestBodyLength() );
        }
        audit.setRequestBody( object.getRequestBody() );
        audit.setResponseDate( object.getResponseDate() );
        if ( object.getResponseBodyLength() != null ) {
            audit.setResponseBodyLength( object.getResponseBodyLength() );
        }
        audit.setResponseBody( object.getResponseBody() );
        if ( object.getResponseStatus() != null ) {
            audit.setResponseStatus( object.getResponseStatus() );
        }

        return audit;
    }

    @Override
    public AuditDto convert2Dto(Audit object) {
        if ( object == null ) {
            return null;
        }

        AuditDto audit = new AuditDto();

        audit.setParameters( parametersToDto( object.getParameters() ) );
        audit.setId( object.getId() );
        audit.setRequestDate( object.getRequestDate() );
        audit.setClientAddr( object.getClientAddr() );
        audit.setLogin( object.getLogin() );
        audit.setSessionId( object.getSessionId() );
        audit.setMethod( object.getMethod() );
        audit.setPath( object.getPath() );
        // In this direction the lengths and the status are copied without a null check, so
        // whatever the Audit getters return reaches the DTO directly.
        audit.setRequestBodyLength( object.getRequestBodyLength() );
        audit.setRequestBody( object.getRequestBody() );
        audit.setResponseDate( object.getResponseDate() );
        audit.setResponseBodyLength( object.getResponseBodyLength() );
        audit.setResponseBody( object.getResponseBody() );
        audit.setResponseStatus( object.getResponseStatus() );

        return audit;
    }
}
