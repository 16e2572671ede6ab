package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingTerminalIdCreationInfo;

/**
 * Custom queries of AccountingTerminalIdCreationInfoRepository.
 */
public class AccountingTerminalIdCreationInfoRepositoryImpl extends MongoObjectRepositoryCustomImpl<AccountingTerminalIdCreationInfo, String> {

    /** The first terminal id of the connection that was not created successfully. */
    public AccountingTerminalIdCreationInfo findFirstFalseByAccountingConnectionId(String accountingConnectionId) {
        return mongoOperations.findOne(Query.query(Criteria.where("accountingConnectionId").is(accountingConnectionId)
                .and("successCreation").ne(true)), entityClass);
    }
}
