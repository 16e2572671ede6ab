/*
 * Declares a MapStruct mapper interface that has no mapping methods.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;

@Mapper
public interface MigrateMapper {

}
