/*
 * Spring Data repository for AccountingConnectionInfo with String ids that also mixes in
 * ObjectRepositoryCustom. The bean gets the explicit name given in @Repository.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import java.util.Set;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingConnectionInfo;

@Repository("accountingConnectionInfoRepositoryOriginal")
public interface AccountingConnectionInfoRepository extends PagingAndSortingRepository<AccountingConnectionInfo, String>, ObjectRepositoryCustom<AccountingConnectionInfo, String> {

    /**
     * Narrows the inherited Iterable return type to List.
     */
    List<AccountingConnectionInfo> findAll();

    List<AccountingConnectionInfo> getAllIds();

    /**
     * Derived from the name: returns entities whose state is any of the given states.
     */
    List<AccountingConnectionInfo> findByStateIn(Set<AccountingConnectionInfo.ConnectionInfoState> states);
}
