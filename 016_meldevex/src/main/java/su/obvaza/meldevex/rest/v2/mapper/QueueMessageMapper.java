/*
 * Declares no methods, so it adds no contract to its implementers.
 */
package su.obvaza.meldevex.rest.v2.mapper;

public interface QueueMessageMapper {

}
