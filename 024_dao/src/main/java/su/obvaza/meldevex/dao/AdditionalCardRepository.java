/*
 * Spring Data repository for AdditionalCard entities, whose key is the composite AdditionalCardPK,
 * plus one lookup by two key fields.
 */
package su.obvaza.meldevex.dao;

import java.io.Serializable;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.meldevex.dao.domain.AdditionalCard;
import su.obvaza.meldevex.dao.domain.AdditionalCardPK;

public interface AdditionalCardRepository extends PagingAndSortingRepository<AdditionalCard, AdditionalCardPK>, Serializable {

    /**
     * Filters on the pk's additionalnumber and idcardgroup fields; as a single-entity return,
     * Spring Data yields null when no row matches.
     */
    @Query(value = "SELECT ac FROM AdditionalCard ac WHERE ac.pk.additionalnumber=?1 AND ac.pk.idcardgroup=?2" )
    AdditionalCard findByAdditionalNumberAndCardgroupid(String number, Integer cardgroupid);

}
