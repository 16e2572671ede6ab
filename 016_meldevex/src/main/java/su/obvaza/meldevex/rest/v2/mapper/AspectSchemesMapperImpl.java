/*
 * Copies the scheme code and name between AspectSchemeDto and AspectScheme, building the domain
 * side through its builder and the DTO side through setters. Nothing is parsed or checked, so null
 * fields pass through as null, and a null input returns null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.AspectScheme;
import su.obvaza.meldevex.rest.v2.api.models.AspectSchemeDto;

public class AspectSchemesMapperImpl implements AspectSchemesMapper {

    @Override
    public AspectScheme convert2Domain(AspectSchemeDto object) {
        if ( object == null ) {
            return null;
        }

        // The domain object exists only after build(), so every field must be handed to the
        // builder before that call.
        AspectScheme.AspectSchemeBuilder aspectScheme = AspectScheme.builder();

        aspectScheme.aspectSchemeCode( object.getAspectSchemeCode() );
        aspectScheme.aspectSchemeName( object.getAspectSchemeName() );

        return aspectScheme.build();
    }

    @Override
    public AspectSchemeDto convert2Dto(AspectScheme object) {
        if ( object == null ) {
            return null;
        }

        AspectSchemeDto aspectScheme = new AspectSchemeDto();

        aspectScheme.setAspectSchemeCode( object.getAspectSchemeCode() );
        aspectScheme.setAspectSchemeName( object.getAspectSchemeName() );

        return aspectScheme;
    }
}
