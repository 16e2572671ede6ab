/*
 * Empty interface with no methods, so it adds no mapping behavior.
 */
package su.obvaza.meldevex.rest.v2.mapper;

public interface TreeObjectsMapper {
}
