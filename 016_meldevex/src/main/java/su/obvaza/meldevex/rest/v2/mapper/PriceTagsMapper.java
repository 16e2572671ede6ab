/*
 * Converts price tags between the DTO and domain forms, where the id is held as a string in the
 * DTO and as a BSON ObjectId in the domain.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.bson.types.ObjectId;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.PriceTag;
import su.obvaza.meldevex.rest.v2.api.models.PriceTagDto;

@Mapper
public interface PriceTagsMapper extends DtoMapper<PriceTag, PriceTagDto> {
    PriceTagsMapper INSTANCE =
            Mappers.getMapper(PriceTagsMapper.class);

    /**
     * The id goes through idToDomain; all other fields map by matching names.
     */
    @Mapping(
            target = "id",
            qualifiedByName = "idToDomain"
    )
    @Override
    PriceTag convert2Domain(PriceTagDto priceTagDto);

    @Mapping(
            target = "id",
            qualifiedByName = "idToDto"
    )
    @Override
    PriceTagDto convert2Dto(PriceTag priceTag);

    @Named("idToDomain")
    default ObjectId idToDomain(String id) {
        // A string that is not a valid hex ObjectId makes the constructor throw.
        return new ObjectId(id);
    }

    @Named("idToDto")
    default String idToDto(ObjectId id) {
        // A null id throws NullPointerException here.
        return id.toHexString();
    }
}
