/*
 * Spring component qualified as "countryCustomRepository" that types the custom repository base to
 * Country with Integer ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Country;

@Component
@Qualifier("countryCustomRepository")
public class CountryCustomRepository extends ObjectRepositoryCustomImpl<Country, Integer> {

}
