/*
 * An empty interface that declares no methods and no constants.
 */
package su.obvaza.meldevex.rest.v2.mapper;

public interface DictionaryInfoMapper {
}
