/*
 * Implements PlannersMapper, which has no methods, so the class has no members.
 */
package su.obvaza.meldevex.rest.v2.mapper;

public class PlannersMapperImpl implements PlannersMapper {
}
