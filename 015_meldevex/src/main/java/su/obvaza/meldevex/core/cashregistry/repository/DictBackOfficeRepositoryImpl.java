/*
 * Queries back office dictionary records by shop code and file name, or by a referenced CS load,
 * and counts them per shop.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictBackOffice;

/**
 * Custom queries of DictBackOfficeRepository.
 */
public class DictBackOfficeRepositoryImpl extends MongoObjectRepositoryCustomImpl<DictBackOffice, String> {

    public DictBackOffice findLastByShopCodeAndFileName(String shopCode, String fileName, Sort sort) {
        // The record counts as "last" only under the caller's sort: findOne takes the first
        // document after sorting, so a descending sort yields the one that sorts highest.
        return mongoOperations.findOne(Query.query(Criteria.where("shopCode").is(shopCode).and("fileName").is(fileName)).with(sort), entityClass);
    }

    public List<DictBackOffice> findByDictCSLoadId(String dictCSLoadId) {
        // dictCSLoads.$id matches the id inside any DBRef of that list, so the string is first
        // passed through toId.
        return mongoOperations.find(Query.query(Criteria.where("dictCSLoads.$id").is(toId(dictCSLoadId))), entityClass);
    }

    public int getCountByShopCode(String shopCode) {
        return (int) mongoOperations.count(Query.query(Criteria.where("shopCode").is(shopCode)), entityClass);
    }
}
