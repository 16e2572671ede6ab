/*
 * Declares the MapStruct mapping between Card and CardDto. The domain holds a flat idclient, while
 * the DTO nests that id inside a client object.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Card;
import su.obvaza.meldevex.rest.v2.api.models.CardDto;

@Mapper
public interface CardsMapper extends DtoMapper<Card, CardDto> {

    /**
     * A shared instance that MapStruct's Mappers factory looks up when the interface is loaded.
     */
    CardsMapper INSTANCE = Mappers.getMapper(CardsMapper.class);

    @Override
    @Mappings({
        @Mapping(source = "client.idclient",target = "idclient"),
        @Mapping(target = "client",ignore = true)
    })
    Card convert2Domain(CardDto object);

    @Override
    @Mapping(target = "client.idclient", source = "idclient")
    CardDto convert2Dto(Card object);
}
