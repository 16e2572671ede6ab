/*
 * Looks up scale reprices, either one exactly by scale, barcode and date or all of those whose
 * date is not after a given moment.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.Date;
import java.util.List;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.RepriceScale;

/**
 * Custom queries of RepriceScaleRepository.
 */
public class RepriceScaleRepositoryImpl extends MongoObjectRepositoryCustomImpl<RepriceScale, String> {

    public RepriceScale findByAll(String scaleId, String barcode, Date effectivedate) {
        // The date must be equal to the millisecond, so a reprice stored with another time of day
        // is not found.
        return mongoOperations.findOne(Query.query(Criteria.where("scaleId").is(scaleId).and("barcode").is(barcode)
                .and("effectivedate").is(effectivedate)), entityClass);
    }

    /** The reprices whose date has come. */
    public List<RepriceScale> findByNow(Date now) {
        // lte includes a reprice dated exactly at now.
        return mongoOperations.find(Query.query(Criteria.where("effectivedate").lte(now)), entityClass);
    }
}
