/*
 * Converts abnormal-quantity records between the DTO, which carries the minimum and maximum
 * quantities as strings, and the domain object, which holds them as BigDecimal. Both directions
 * return null for null input and leave a bound unset when it is null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.math.BigDecimal;

import su.obvaza.meldevex.dao.domain.AbnormalQuantity;
import su.obvaza.meldevex.rest.v2.api.models.AbnormalQuantityDto;

public class AbnormalQuantitiesMapperImpl implements AbnormalQuantitiesMapper {

    @Override
    public AbnormalQuantity convert2Domain( AbnormalQuantityDto dto2Conver ) {
        if ( dto2Conver == null ) {
            return null;
        }

        AbnormalQuantity abnormalQuantity = new AbnormalQuantity();

        abnormalQuantity.setBarcode( dto2Conver.getBarcode() );
        if ( dto2Conver.getMinQuant() != null ) {
            // new BigDecimal(String) throws NumberFormatException for text that is not a decimal
            // number, so one malformed bound fails the whole conversion; a valid value such as
            // "2.50" keeps its scale of two.
            abnormalQuantity.setMinQuant( new BigDecimal( dto2Conver.getMinQuant() ) );
        }
        if ( dto2Conver.getMaxQuant() != null ) {
            abnormalQuantity.setMaxQuant( new BigDecimal( dto2Conver.getMaxQuant() ) );
        }

        return abnormalQuantity;
    }

    @Override
    public AbnormalQuantityDto convert2Dto( AbnormalQuantity conv2Dto ) {
        if ( conv2Dto == null ) {
            return null;
        }

        AbnormalQuantityDto abnormalQuantityDto = new AbnormalQuantityDto();

        abnormalQuantityDto.setBarcode( conv2Dto.getBarcode() );
        if ( conv2Dto.getMinQuant() != null ) {
            abnormalQuantityDto.setMinQuant( conv2Dto.getMinQuant().toString() );
        }
        if ( conv2Dto.getMaxQuant() != null ) {
            abnormalQuantityDto.setMaxQuant( conv2Dto.getMaxQuant().toString() );
        }

        return abnormalQuantityDto;
    }
}
