/*
 * Converts consultants between the REST DTO and the domain object, copying code, password and name
 * unchanged in both directions. A null input yields null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.Consultant;
import su.obvaza.meldevex.rest.v2.api.models.ConsultantDto;

public class ConsultantsMapperImpl implements ConsultantsMapper {
    @Override
    public Consultant convert2Domain(ConsultantDto object) {
        if ( object == null ) {
            return null;
        }

        // The domain consultant is built through its builder. The reverse method fills a new DTO
        // through setters with the same three values.
        Consultant.ConsultantBuilder consultant = Consultant.builder();

        consultant.code( object.getCode() );
        consultant.password( object.getPassword() );
        consultant.name( object.getName() );

        return consultant.build();
    }

    @Override
    public ConsultantDto convert2Dto(Consultant object) {
        if ( object == null ) {
            return null;
        }

        ConsultantDto consultantDto = new ConsultantDto();

        consultantDto.setCode( object.getCode() );
        consultantDto.setPassword( object.getPassword() );
        consultantDto.setName( object.getName() );

        return consultantDto;
    }
}
