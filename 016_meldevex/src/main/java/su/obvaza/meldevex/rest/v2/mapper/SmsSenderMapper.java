/*
 * Declares no methods, so it sets no mapping contract for implementers.
 */
package su.obvaza.meldevex.rest.v2.mapper;

public interface SmsSenderMapper {

}
