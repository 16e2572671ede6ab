/*
 * MapStruct mapper interface that declares no conversion methods.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;

@Mapper
public interface PlannersMapper {
}
