/*
 * Implements MigrateMapper; with no methods to provide, the class is empty.
 */
package su.obvaza.meldevex.rest.v2.mapper;

public class MigrateMapperImpl implements MigrateMapper {
}
