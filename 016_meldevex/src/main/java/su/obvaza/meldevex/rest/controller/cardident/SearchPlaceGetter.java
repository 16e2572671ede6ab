package su.obvaza.meldevex.rest.controller.cardident;

import su.obvaza.meldevex.dao.domain.CardgroupSearchPlace;

/**
 * Интерфейс, описывающий получение {@link CardgroupSearchPlace}
 *
 */
public interface SearchPlaceGetter {

    /**
     * Получает место поиска группы карт
     * по идентификатору
     *
     * @param id идентификатор
     *
     * @return место поиска группы карт
     */
    CardgroupSearchPlace get(final Integer id);
}
