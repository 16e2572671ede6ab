/*
 * Repository of links between mol codes and cash codes, each link stored as a composite key. It
 * adds a lookup of cash codes per mol and removal of a single link.
 */
package su.obvaza.meldevex.dao;

import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.dao.domain.MolAuthorization;
import su.obvaza.meldevex.dao.domain.MolAuthorizationPK;

@Repository
@Qualifier("molAuthorizationRepository")
public interface MolAuthorizationRepository extends PagingAndSortingRepository<MolAuthorization, MolAuthorizationPK> {

    /**
     * Returns only the cash-code half of each key, or an empty list when the mol has no links.
     */
    @Query("SELECT ma.pk.cashCode FROM MolAuthorization ma WHERE ma.pk.molCode = ?1")
    List<String> findCashCodesByMolCode(String molCode);

    /**
     * Both key parts must match, so at most one link is removed.
     */
    @Modifying
    @Transactional
    @Query("DELETE FROM MolAuthorization ma WHERE ma.pk.molCode = ?1 AND ma.pk.cashCode = ?2")
    void deleteMolAuthorizations(String molCode, String cashCode);
}
