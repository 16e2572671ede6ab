package su.obvaza.meldevex.extendedroles.service;

import java.util.Collection;

import su.obvaza.meldevex.core.cashregistry.domain.ViewUrls;

/**
 * Users whose main view ends with any listed value have it cleared; all other users are left
 * unchanged.
 */
public interface MainViewUserService {
    /**
     * Обнуляет поле {@link WebUser#userMainView}
     *
     * окончание урла которого совпадает с перечисленным коллекцией {@link ViewUrls}
     *
     * @param viewUrls collection of {@link ViewUrls}
     */
    void dropUserMainView(Collection<ViewUrls> viewUrls);
}
