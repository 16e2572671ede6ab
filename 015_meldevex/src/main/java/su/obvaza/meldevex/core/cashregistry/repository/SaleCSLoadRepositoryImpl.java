package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleCSLoad;

/**
 * Custom queries of SaleCSLoadRepository. A CS load refers to its back-office loads by @DBRef.
 */
public class SaleCSLoadRepositoryImpl extends MongoObjectRepositoryCustomImpl<SaleCSLoad, String> {

    public List<SaleCSLoad> findByIdSaleBackOffice(String idSaleBackOffice) {
        return mongoOperations.find(Query.query(Criteria.where("saleBackOffices.$id").is(toId(idSaleBackOffice))), entityClass);
    }

    /** The loads of the cash's shift that are not yet unloaded to the back office. */
    public List<SaleCSLoad> findNotUnloaded(String shopCode, String cashCode, Integer shiftNum) {
        return mongoOperations.find(Query.query(Criteria.where("shopCode").is(shopCode).and("cashCode").is(cashCode)
                .and("shiftNum").is(shiftNum).and("unloaded").ne(true)), entityClass);
    }
}
