/*
 * Declares the MapStruct mapping between Shop and ShopDto, delegating nested fields to eight other
 * mappers. The DTO-to-domain direction renames several fields. The reverse direction inherits
 * those renames, except for the parent, which uses its own pair of named static converters. Only
 * the parent's code crosses the boundary, so a domain parent is rebuilt from the DTO as a bare
 * MiddleServer.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.rest.v2.api.models.ShopDto;

@Mapper(uses = {ShopLabelsMapper.class, CategoriesMapper.class, ExchangeTypesMapper.class,
        OrganizationsMapper.class, LocalitiesMapper.class, StructuralTagsMapper.class,
        VendorsMapper.class, ConfigTagsGroupsMapper.class
})
public interface ShopsMapper extends DtoMapper<Shop, ShopDto> {

    ShopsMapper INSTANCE = Mappers.getMapper(ShopsMapper.class);

    @Override
    @Mappings({
            // The renames run DTO id→code, code→displayCode, dictExchangeTypes→exchangeTypes and
            // name→title. So a DTO with id "17" and code "S-17" yields a Shop with code "17" and
            // displayCode "S-17".
            @Mapping(source = "id", target = "code"),
            @Mapping(source = "code", target = "displayCode"),
            @Mapping(source = "dictExchangeTypes", target = "exchangeTypes"),
            @Mapping(source = "name", target = "title"),
            @Mapping(source = "parentId", target = "parent", qualifiedByName = "parentIdToParentS")
    })
    Shop convert2Domain(ShopDto object);

    @Override
    @InheritInverseConfiguration
    @Mapping(source = "parent", target = "parentId", qualifiedByName = "parentToParentIdS")
    ShopDto convert2Dto(Shop object);

    // Reduces any parent object to its code, whatever its concrete type. A null parent gives a
    // null parentId.
    @Named("parentToParentIdS")
    static String parentToParentId(IParentObject parent) {
        return (parent == null) ? null : parent.getCode();
    }

    // Rebuilds the parent as a new MiddleServer with only its code set. For example, parentId "42"
    // gives a MiddleServer with code "42", which maps back to "42", but no other parent fields
    // survive a round trip.
    @Named("parentIdToParentS")
    static IParentObject parentIdToParent(String parentId) {
        if (parentId == null) return null;
        MiddleServer mcs = new MiddleServer();
        mcs.setCode(parentId);
        return mcs;
    }
}
