/*
 * Converts between Mol domain objects and MolDto REST models. On the way out, the password is
 * masked unless the current web user holds the right to create and edit cash users. INSTANCE
 * resolves to MolsMapperImpl, which sends the password through passwordToDto.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.UserRole;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.dao.domain.Mol;
import su.obvaza.meldevex.rest.v2.api.models.MolDto;
import su.obvaza.meldevex.rights.UserRights;
import su.obvaza.meldevex.service.RestAuth;

@Mapper
public interface MolsMapper extends DtoMapper<Mol, MolDto> {

    MolsMapper INSTANCE = Mappers.getMapper(MolsMapper.class);

    public static final String HIDDEN_PASSWORD = "********";

    @Override
    Mol convert2Domain(MolDto dto);

    @Override
    @Mapping(target = "password", qualifiedByName = "passwordToDto")
    MolDto convert2Dto(Mol domain);

    /**
     * Returns the stored password only when the RestAuth thread user has at least one role
     * granting CREATE_AND_EDIT_CASH_USERS_DICT. With no user, an empty role list or no matching
     * role, it returns HIDDEN_PASSWORD, even for a null password.
     */
    @Named("passwordToDto")
    default String passwordToDto(String password) {
        WebUser webUser = RestAuth.getThreadWebUser();
        if (webUser != null) {
            final int rightOrder = UserRights.CREATE_AND_EDIT_CASH_USERS_DICT.getRightOrder();
            List<UserRole> userRoles = webUser.getUserRoles();
            for (UserRole tmpUser : userRoles) {
                if (tmpUser.hasRight(rightOrder)) {
                    return password;
                }
            }
        }
        return HIDDEN_PASSWORD;
    }
}
