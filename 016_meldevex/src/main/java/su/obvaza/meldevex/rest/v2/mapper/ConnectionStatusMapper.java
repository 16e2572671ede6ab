/*
 * Empty interface that declares no methods and carries no mapper annotation.
 */
package su.obvaza.meldevex.rest.v2.mapper;

public interface ConnectionStatusMapper {
}
