/*
 * Copies a macro's id and name both ways, building the domain object through its builder and the
 * DTO through setters.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.Macro;
import su.obvaza.meldevex.rest.v2.api.models.MacroDto;

public class MacrosMapperImpl implements MacrosMapper {

    @Override
    public Macro convert2Domain(MacroDto object) {
        // A null input returns null, and convert2Dto does the same.
        if ( object == null ) {
            return null;
        }

        Macro.MacroBuilder macro = Macro.builder();

        macro.id( object.getId() );
        macro.macroName( object.getMacroName() );

        return macro.build();
    }

    @Override
    public MacroDto convert2Dto(Macro object) {
        if ( object == null ) {
            return null;
        }

        // Any field left null on the source stays null here.
        MacroDto macroDto = new MacroDto();

        macroDto.setId( object.getId() );
        macroDto.setMacroName( object.getMacroName() );

        return macroDto;
    }
}
