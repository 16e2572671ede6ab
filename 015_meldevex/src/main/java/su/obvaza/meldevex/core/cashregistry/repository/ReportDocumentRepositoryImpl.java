/*
 * Finds one report document of a shop and type, picked as the first in the sort order the caller
 * supplies.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocument;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocumentType;

/**
 * Custom queries of ReportDocumentRepository.
 */
public class ReportDocumentRepositoryImpl extends MongoObjectRepositoryCustomImpl<ReportDocument, String> {

    public ReportDocument findFirstReportDocument(String shopId, ReportDocumentType type, Sort sort) {
        // Which document counts as first depends only on the caller's Sort; the result is null
        // when the shop has none of that type.
        return mongoOperations.findOne(Query.query(Criteria.where("shopId").is(shopId).and("type").is(type)).with(sort), entityClass);
    }
}
