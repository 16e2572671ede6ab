/*
 * Collects the names of user roles that extended user roles point to. It returns a StringFilter
 * that excludes those names on the "name" field. The incoming filter is ignored, so the result
 * depends only on the repository's current contents.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ExtendedUserRoleRepository;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;

/**
 * Excludes user roles that are bound to extended user roles.
 */
@Component
public class ExcludeExtendedUserRolesFilterConverter implements FilterConverter {

    @Autowired
    @Qualifier("extendedUserRoleRepositoryOriginal")
    private ExtendedUserRoleRepository extendedUserRoleRepository;

    @Override
    public AbstractFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        // Only extended roles with a non-null user role are loaded, so getUserRole() here is
        // non-null. Each role's name is taken, and a role shared by two extended roles appears
        // twice.
        List<String> userRoles = extendedUserRoleRepository.findByUserRoleNotNull()
                .stream()
                .map(e -> e.getUserRole().getName())
                .collect(Collectors.toList());
        // No regex flag is set here, and an empty list gives an exclude filter with no values.
        return StringFilter.builder()
                .exclude(true)
                .values(userRoles)
                .build();
    }

    @Override
    public String getCustomBaseFieldName() {
        return "name";
    }
}
