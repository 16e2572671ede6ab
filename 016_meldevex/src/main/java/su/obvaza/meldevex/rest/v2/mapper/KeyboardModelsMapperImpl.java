/*
 * Converts keyboard models, and each model's list of keys, between the REST DTO and the domain
 * form. convert2Domain and convert2Dto copy the id, name and standard-model flag directly and hand
 * the key list to a list helper. That helper walks the list in order and converts each element
 * through the matching single-key helper. A null at any level, whether model, list or element,
 * comes back as null rather than failing. The two directions are not mirror images: only the
 * DTO-to-domain key conversion skips null coordinates and sizes.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.KeyboardModel;
import su.obvaza.meldevex.core.cashregistry.domain.KeyboardModelKey;
import su.obvaza.meldevex.rest.v2.api.models.KeyboardModelDto;
import su.obvaza.meldevex.rest.v2.api.models.KeyboardModelKeyDto;

public class KeyboardModelsMapperImpl implements KeyboardModelsMapper {

    @Override
    public KeyboardModel convert2Domain(KeyboardModelDto object) {
        if ( object == null ) {
            return null;
        }

        KeyboardModel keyboardModel = new KeyboardModel();

        keyboardModel.setId( object.getId() );
        keyboardModel.setIsStandartModel( object.getIsStandartModel() );
        keyboardModel.setName( object.getName() );
        // A null keys list stays null in the domain model instead of becoming empty, so "no list"
        // and "no keys" remain distinct.
        keyboardModel.setKeys( keyboardModelKeyDtoListToKeyboardModelKeyList( object.getKeys() ) );

        return keyboardModel;
    }

    @Override
    public KeyboardModelDto convert2Dto(KeyboardModel object) {
        if ( object == null ) {
            return null;
        }

        KeyboardModelDto keyboardModelDto = new KeyboardModelDto();

        keyboardModelDto.setName( object.getName() );
        keyboardModelDto.setKeys( keyboardModelKeyListToKeyboardModelKeyDtoList( object.getKeys() ) );
        keyboardModelDto.setIsStandartModel( object.getIsStandartModel() );
        keyboardModelDto.setId( object.getId() );

        return keyboardModelDto;
    }

    /**
     * Returns null for a null DTO, so the list helper puts a null entry at the same position
     * instead of dropping it.
     */
    protected KeyboardModelKey keyboardModelKeyDtoToKeyboardModelKey(KeyboardModelKeyDto keyboardModelKeyDto) {
        if ( keyboardModelKeyDto == null ) {
            return null;
        }

        KeyboardModelKey keyboardModelKey = new KeyboardModelKey();

        // The x and y coordinates, width and height are set only when the DTO value is non-null. A
        // missing value leaves whatever a new KeyboardModelKey holds for that field instead of
        // passing null to the setter.
        if ( keyboardModelKeyDto.getXcoordinates() != null ) {
            keyboardModelKey.setXcoordinates( keyboardModelKeyDto.getXcoordinates() );
        }
        if ( keyboardModelKeyDto.getYcoordinates() != null ) {
            keyboardModelKey.setYcoordinates( keyboardModelKeyDto.getYcoordinates() );
        }
        if ( keyboardModelKeyDto.getWidth() != null ) {
            keyboardModelKey.setWidth( keyboardModelKeyDto.getWidth() );
        }
        if ( keyboardModelKeyDto.getHeight() != null ) {
            keyboardModelKey.setHeight( keyboardModelKeyDto.getHeight() );
        }
        keyboardModelKey.setKeycode( keyboardModelKeyDto.getKeycode() );
        keyboardModelKey.setKeyValue( keyboardModelKeyDto.getKeyValue() );
        keyboardModelKey.setType( keyboardModelKeyDto.getType() );

        return keyboardModelKey;
    }

    protected List<KeyboardModelKey> keyboardModelKeyDtoListToKeyboardModelKeyList(List<KeyboardModelKeyDto> list) {
        if ( list == null ) {
            return null;
        }

        // The result is presized to the input length and keeps element order, so entry i of the
        // output is the converted entry i of the input. An empty input gives an empty list.
        List<KeyboardModelKey> list1 = new ArrayList<KeyboardModelKey>( list.size() );
        for ( KeyboardModelKeyDto keyboardModelKeyDto : list ) {
            list1.add( keyboardModelKeyDtoToKeyboardModelKey( keyboardModelKeyDto ) );
        }

        return list1;
    }

    protected KeyboardModelKeyDto keyboardModelKeyToKeyboardModelKeyDto(KeyboardModelKey keyboardModelKey) {
        if ( keyboardModelKey == null ) {
            return null;
        }

        KeyboardModelKeyDto keyboardModelKeyDto = new KeyboardModelKeyDto();

        // Unlike the DTO-to-domain helper, every field here is copied without any null check.
        keyboardModelKeyDto.setXcoordinates( keyboardModelKey.getXcoordinates() );
        keyboardModelKeyDto.setYcoordinates( keyboardModelKey.getYcoordinates() );
        keyboardModelKeyDto.setWidth( keyboardModelKey.getWidth() );
        keyboardModelKeyDto.setHeight( keyboardModelKey.getHeight() );
        keyboardModelKeyDto.setKeycode( keyboardModelKey.getKeycode() );
        keyboardModelKeyDto.setType( keyboardModelKey.getType() );
        keyboardModelKeyDto.setKeyValue( keyboardModelKey.getKeyValue() );

        return keyboardModelKeyDto;
    }

    protected List<KeyboardModelKeyDto> keyboardModelKeyListToKeyboardModelKeyDtoList(List<KeyboardModelKey> list) {
        if ( list == null ) {
            return null;
        }

        // Same shape as the DTO-to-domain list helper: null gives null, empty gives empty, and
        // order and null elements are kept.
        List<KeyboardModelKeyDto> list1 = new ArrayList<KeyboardModelKeyDto>( list.size() );
        for ( KeyboardModelKey keyboardModelKey : list ) {
            list1.add( keyboardModelKeyToKeyboardModelKeyDto( keyboardModelKey ) );
        }

        return list1;
    }
}
