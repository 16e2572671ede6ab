/*
 * Looks up AccountingTerminalIdCreationInfo records by accounting connection id, optionally
 * together with the success flag. The bean has an explicit name.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingTerminalIdCreationInfo;

@Repository("accountingTerminalIdCreationInfoRepositoryOriginal")
public interface AccountingTerminalIdCreationInfoRepository extends PagingAndSortingRepository<AccountingTerminalIdCreationInfo, String>, ObjectRepositoryCustom<AccountingTerminalIdCreationInfo, String> {

    List<AccountingTerminalIdCreationInfo> findByAccountingConnectionId(String accountingConnectionId);

    /**
     * Derived from the name: both the connection id and successCreation must equal the arguments.
     */
    List<AccountingTerminalIdCreationInfo> findByAccountingConnectionIdAndSuccessCreation(String accountingConnectionId, boolean successCreation);

    /**
     * Returns a single entity, or null when nothing matches.
     */
    AccountingTerminalIdCreationInfo findFirstFalseByAccountingConnectionId(String accountingConnectionId);
}
