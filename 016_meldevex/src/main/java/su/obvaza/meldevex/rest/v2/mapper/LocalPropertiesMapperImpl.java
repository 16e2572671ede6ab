/*
 * Converts locally stored properties between their domain form and PropertyDto. Scalar fields are
 * copied directly, and the data type is translated through a name-for-name enum switch. The
 * choices list is copied into a new ArrayList, so the source and the result never share one list
 * instance. Every non-null DTO produced here has local set to true, whatever the source holds.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.LocalProperty;
import su.obvaza.meldevex.core.cashregistry.domain.Property;
import su.obvaza.meldevex.rest.v2.api.models.PropertyDto;

public class LocalPropertiesMapperImpl implements LocalPropertiesMapper {

    @Override
    public LocalProperty convert2Domain(PropertyDto o) {
        if ( o == null ) {
            return null;
        }

        LocalProperty localProperty = new LocalProperty();

        localProperty.setId( o.getId() );
        localProperty.setKey( o.getKey() );
        localProperty.setPropertyName( o.getPropertyName() );
        localProperty.setValue( o.getValue() );
        localProperty.setDescription( o.getDescription() );
        // A null data type stays null. Any constant outside BOOLEAN, INTEGER, TEXT and DOUBLE
        // throws IllegalArgumentException.
        localProperty.setDataType( dataTypeEnumToDataType( o.getDataType() ) );
        List<String> list = o.getChoices();
        // A null choices list is skipped, leaving the new LocalProperty's initial value. A
        // non-null list, even an empty one, is copied, so later changes to the DTO's list do not
        // reach the domain object.
        if ( list != null ) {
            localProperty.setChoices( new ArrayList<String>( list ) );
        }
        localProperty.setGroup( o.getGroup() );
        // The unvisible flag is applied only when the DTO has a value. A null leaves the
        // LocalProperty's initial value instead of passing null to the setter.
        if ( o.getUnvisible() != null ) {
            localProperty.setUnvisible( o.getUnvisible() );
        }
        localProperty.setMinLength( o.getMinLength() );
        localProperty.setMaxLength( o.getMaxLength() );
        localProperty.setMinValue( o.getMinValue() );
        localProperty.setMaxValue( o.getMaxValue() );
        localProperty.setPosition( o.getPosition() );
        localProperty.setRequired( o.getRequired() );

        return localProperty;
    }

    @Override
    public PropertyDto convert2Dto(LocalProperty o) {
        if ( o == null ) {
            return null;
        }

        PropertyDto propertyDto = new PropertyDto();

        propertyDto.setId( o.getId() );
        propertyDto.setValue( o.getValue() );
        propertyDto.setPropertyName( o.getPropertyName() );
        propertyDto.setKey( o.getKey() );
        propertyDto.setDescription( o.getDescription() );
        propertyDto.setDataType( dataTypeToDataTypeEnum( o.getDataType() ) );
        List<String> list = o.getChoices();
        if ( list != null ) {
            // Copied for the same reason as in convert2Domain: the DTO gets its own list, not the
            // domain object's.
            propertyDto.setChoices( new ArrayList<String>( list ) );
        }
        propertyDto.setGroup( o.getGroup() );
        // The DTO always receives whatever isUnvisible returns. After a round trip, a null
        // unvisible in the original DTO therefore comes back as the LocalProperty's initial value.
        propertyDto.setUnvisible( o.isUnvisible() );
        propertyDto.setMinLength( o.getMinLength() );
        propertyDto.setMaxLength( o.getMaxLength() );
        propertyDto.setMinValue( o.getMinValue() );
        propertyDto.setMaxValue( o.getMaxValue() );
        propertyDto.setPosition( o.getPosition() );
        propertyDto.setRequired( o.getRequired() );

        // Set unconditionally, because no local value is read from the source; every converted
        // property is reported as local.
        propertyDto.setLocal( true );

        return propertyDto;
    }

    /**
     * Translates between the DTO's nested DataTypeEnum and Property.DataType by identical name;
     * for example, TEXT maps to TEXT. A constant without a case throws IllegalArgumentException.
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
     * Reverse of dataTypeEnumToDataType with the same four cases. When either enum gains a
     * constant, both switches need updating together.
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
