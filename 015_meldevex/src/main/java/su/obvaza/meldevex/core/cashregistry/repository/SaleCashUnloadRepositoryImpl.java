/*
 * Finds cash unloads by a referenced CS load, and counts the unloads of one shop and cash.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleCashUnload;

/**
 * Custom queries of SaleCashUnloadRepository.
 */
public class SaleCashUnloadRepositoryImpl extends MongoObjectRepositoryCustomImpl<SaleCashUnload, String> {

    public SaleCashUnload findByIdSaleCSLoad(String idSaleCSLoad) {
        // Matches the $id of any DBRef in saleCSLoads against toId(idSaleCSLoad); findOne returns
        // one unload even if several refer to the load.
        return mongoOperations.findOne(Query.query(Criteria.where("saleCSLoads.$id").is(toId(idSaleCSLoad))), entityClass);
    }

    public int getCountByShopCodeAndCashCode(String shopCode, String cashCode) {
        // Counts every unload of the shop and cash pair; the long count is narrowed to int.
        return (int) mongoOperations.count(Query.query(Criteria.where("shopCode").is(shopCode).and("cashCode").is(cashCode)), entityClass);
    }
}
