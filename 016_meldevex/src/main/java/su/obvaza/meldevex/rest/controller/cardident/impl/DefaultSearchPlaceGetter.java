/*
 * Gives the search-place settings of a card group, substituting a MAIN_CARD default when the
 * repository has no row for the group id.
 */
package su.obvaza.meldevex.rest.controller.cardident.impl;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.CardgroupSearchPlaceRepository;
import su.obvaza.meldevex.dao.domain.CardgroupSearchPlace;
import su.obvaza.meldevex.dao.domain.SearchPlaceType;
import su.obvaza.meldevex.rest.controller.cardident.SearchPlaceGetter;

/**
 * {@inheritDoc}
 */
@Component
@AllArgsConstructor
public class DefaultSearchPlaceGetter implements SearchPlaceGetter {
    private final CardgroupSearchPlaceRepository repository;

    @Override
    public CardgroupSearchPlace get(Integer idCardGroup) {
        CardgroupSearchPlace searchPlace = repository.findOne(idCardGroup);
        if (searchPlace == null) {
            // The default is not saved here and has no extended parameters set;
            // CardsmobileVerificator treats its MAIN_CARD type as EXTERNAL_PLUGIN_ERROR.
            searchPlace = new CardgroupSearchPlace();
            searchPlace.setSearchplace(SearchPlaceType.MAIN_CARD);
            searchPlace.setName("Meldevex_default_cardgroup");
        }
        return searchPlace;
    }
}
