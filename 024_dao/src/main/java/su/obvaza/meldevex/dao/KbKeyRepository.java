/*
 * Repository for keys with the composite id KbKeyPK that adds a lookup of every key in one
 * context.
 */
package su.obvaza.meldevex.dao;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.KbKey;
import su.obvaza.meldevex.dao.domain.KbKeyPK;

@Repository
@Qualifier("kbKeyRepository")
public interface KbKeyRepository  extends PagingAndSortingRepository<KbKey, KbKeyPK>, Serializable {

    /**
     * Matches only the context part of the composite key, so all keys of that context come back.
     */
    @Query("SELECT kb FROM kbkey kb WHERE kb.pk.context=?1")
    List<KbKey> findByContext(String context);
}
