/*
 * Declares a Spring component for TmcForCC entities with String identifiers, reusing
 * ObjectRepositoryCustomImpl but overriding isSearchFieldByGetter so it answers true here.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.TmcForCC;

@Component
@Qualifier("tmcForCCCustomRepository")
public class TmcForCCCustomRepository extends ObjectRepositoryCustomImpl<TmcForCC, String> {

    @Override
    protected boolean isSearchFieldByGetter() {
        return true;
    }
}
