/*
 * Copies the four macro parameter fields one to one in both directions. Toward the domain it goes
 * through MacroParameter's builder, and toward the REST layer through a fresh DTO and its setters.
 * No value is converted or checked, and nulls inside the object pass through unchanged.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.MacroParameter;
import su.obvaza.meldevex.rest.v2.api.models.MacroParameterDto;

public class MacroParametersMapperImpl implements MacroParametersMapper {

    @Override
    public MacroParameter convert2Domain(MacroParameterDto object) {
        // A null input yields null rather than an empty object.
        if ( object == null ) {
            return null;
        }

        MacroParameter.MacroParameterBuilder macroParameter = MacroParameter.builder();

        macroParameter.id( object.getId() );
        macroParameter.macroParameterOrder( object.getMacroParameterOrder() );
        macroParameter.cmActionCode( object.getCmActionCode() );
        macroParameter.macroCode( object.getMacroCode() );

        return macroParameter.build();
    }

    @Override
    public MacroParameterDto convert2Dto(MacroParameter object) {
        if ( object == null ) {
            return null;
        }

        // A new DTO is made on each call, and the source is not modified.
        MacroParameterDto macroParameterDto = new MacroParameterDto();

        macroParameterDto.setId( object.getId() );
        macroParameterDto.setMacroParameterOrder( object.getMacroParameterOrder() );
        macroParameterDto.setCmActionCode( object.getCmActionCode() );
        macroParameterDto.setMacroCode( object.getMacroCode() );

        return macroParameterDto;
    }
}
