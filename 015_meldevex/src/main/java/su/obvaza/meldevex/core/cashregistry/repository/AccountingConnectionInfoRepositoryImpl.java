/*
 * Reads every accounting connection document with a projection on ID alone, so each returned
 * entity carries only its id and its other fields stay unset.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingConnectionInfo;

/**
 * Custom queries of AccountingConnectionInfoRepository.
 */
public class AccountingConnectionInfoRepositoryImpl extends MongoObjectRepositoryCustomImpl<AccountingConnectionInfo, String> {

    public List<AccountingConnectionInfo> getAllIds() {
        Query query = new Query();
        query.fields().include(ID);
        return mongoOperations.find(query, entityClass);
    }
}
