package su.obvaza.meldevex.extendedroles.service;

import java.util.Collection;

import su.obvaza.meldevex.core.cashregistry.domain.ViewUrls;

/**
 * Implementations set the action of every matching rule, nested rules included, to false.
 */
public interface ExtendedRolesUserService {

    /**
     * Выключает все расширенные роли перечисленных ViewUrls.
     *
     * @param viewUrls collection of {@link ViewUrls}
     */
    void switchOffExtendedRoleActions(Collection<ViewUrls> viewUrls);

}
