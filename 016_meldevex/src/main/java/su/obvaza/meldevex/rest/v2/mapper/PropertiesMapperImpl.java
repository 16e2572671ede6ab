/*
 * Copies property definitions between the DTO and the domain builder, field by field, converting
 * the data type between two parallel enums by constant name. The choices list is copied into a new
 * ArrayList in both directions, so the two sides never share that list. The visibility flag is
 * null-checked only on the way in. Both enum helpers return null for null and throw
 * IllegalArgumentException for any constant outside BOOLEAN, INTEGER, TEXT and DOUBLE.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.Property;
import su.obvaza.meldevex.rest.v2.api.models.PropertyDto;

public class PropertiesMapperImpl implements PropertiesMapper {

    @Override
    public Property convert2Domain(PropertyDto object) {
        if ( object == null ) {
            return null;
        }

        Property.PropertyBuilder property = Property.builder();

        property.id( object.getId() );
        property.key( object.getKey() );
        property.propertyName( object.getPropertyName() );
        property.value( object.getValue() );
        property.description( object.getDescription() );
        property.dataType( dataTypeEnumToDataType( object.getDataType() ) );
        // A null choices list is left unset, so the builder's own default applies. A present list
        // is copied shallowly, so the list is new but its strings are the same objects.
        List<String> list = object.getChoices();
        if ( list != null ) {
            property.choices( new ArrayList<String>( list ) );
        }
        property.group( object.getGroup() );
        // Only a present unvisible flag is passed to the builder, and null leaves the builder
        // default. The reverse direction always writes isUnvisible into the DTO.
        if ( object.getUnvisible() != null ) {
            property.unvisible( object.getUnvisible() );
        }
        property.minLength( object.getMinLength() );
        property.maxLength( object.getMaxLength() );
        property.minValue( object.getMinValue() );
        property.maxValue( object.getMaxValue() );
        property.position( object.getPosition() );
        property.required( object.getRequired() );

        return property.build();
    }

    @Override
    public PropertyDto convert2Dto(Property object) {
        if ( object == null ) {
            return null;
        }

        PropertyDto propertyDto = new PropertyDto();

        propertyDto.setId( object.getId() );
        propertyDto.setValue( object.getValue() );
        propertyDto.setPropertyName( object.getPropertyName() );
        propertyDto.setKey( object.getKey() );
        propertyDto.setDescription( object.getDescription() );
        propertyDto.setDataType( dataTypeToDataTypeEnum( object.getDataType() ) );
        // Same shallow copy as on the way in, so changing the returned DTO's list leaves the
        // Property's list untouched.
        List<String> list = object.getChoices();
        if ( list != null ) {
            propertyDto.setChoices( new ArrayList<String>( list ) );
        }
        propertyDto.setGroup( object.getGroup() );
        propertyDto.setUnvisible( object.isUnvisible() );
        propertyDto.setMinLength( object.getMinLength() );
        propertyDto.setMaxLength( object.getMaxLength() );
        propertyDto.setMinValue( object.getMinValue() );
        propertyDto.setMaxValue( object.getMaxValue() );
        propertyDto.setPosition( object.getPosition() );
        propertyDto.setRequired( object.getRequired() );

        return propertyDto;
    }

    /**
     * Maps each of the four DTO constants to the domain constant of the same name. The default
     * branch is reached only by a constant the domain enum lacks, and it fails the whole
     * conversion rather than dropping the type.
     */
    protected Property.DataType dataTypeEnumToDataType(PropertyDto.DataTypeEnum dataTypeEnum) {
        if ( dataTypeEnum == null ) {
            return null;
        }

        Property.DataType dataType;

        switch ( dataTypeEnum ) {
            case BOOLEAN: dataType = Property.DataType.BOOLEAN;
            break;
            case INTEGER: dataType = Property.DataType.INTEGER;
            break;
            case TEXT: dataType = Property.DataType.TEXT;
            break;
            case DOUBLE: dataType = Property.DataType.DOUBLE;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + dataTypeEnum );
        }

        return dataType;
    }

    /**
     * Same four-way mapping in the reverse direction, with the same failure for an unmatched
     * constant.
     */
    protected PropertyDto.DataTypeEnum dataTypeToDataTypeEnum(Property.DataType dataType) {
        if ( dataType == null ) {
            return null;
        }

        PropertyDto.DataTypeEnum dataTypeEnum;

        switch ( dataType ) {
            case BOOLEAN: dataTypeEnum = PropertyDto.DataTypeEnum.BOOLEAN;
            break;
            case INTEGER: dataTypeEnum = PropertyDto.DataTypeEnum.INTEGER;
            break;
            case TEXT: dataTypeEnum = PropertyDto.DataTypeEnum.TEXT;
            break;
            case DOUBLE: dataTypeEnum = PropertyDto.DataTypeEnum.DOUBLE;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + dataType );
        }

        return dataTypeEnum;
    }
}
