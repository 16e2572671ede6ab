/*
 * Implements TranslationsMapper by copying value directly and converting the key through the
 * interface's pkToDomain and pkToDto defaults; a null input returns null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.Translation;
import su.obvaza.meldevex.rest.v2.api.models.TranslationDto;

public class TranslationsMapperImpl implements TranslationsMapper {

    @Override
    public Translation convert2Domain(TranslationDto object) {
        if ( object == null ) {
            return null;
        }

        Translation translation = new Translation();

        // pkToDomain asserts on its argument, so a DTO without a pk throws
        // IllegalArgumentException here rather than leaving the key null.
        translation.setPk( pkToDomain( object.getPk() ) );
        translation.setValue( object.getValue() );

        return translation;
    }

    @Override
    public TranslationDto convert2Dto(Translation object) {
        if ( object == null ) {
            return null;
        }

        TranslationDto translationDto = new TranslationDto();

        translationDto.setPk( pkToDto( object.getPk() ) );
        translationDto.setValue( object.getValue() );

        return translationDto;
    }
}
