/*
 * Counts puppet report status records of one node type, by status, by missing data, and by whether
 * version matches actualVersion. Each public method builds a fresh criterion and passes it to
 * countReports, which adds the node type.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatus;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatusInfo;

/**
 * Custom queries of PuppetReportStatusInfoRepository.
 */
public class PuppetReportStatusInfoRepositoryImpl extends MongoObjectRepositoryCustomImpl<PuppetReportStatusInfo, String> {

    private int countReports(Criteria criteria, PuppetNodeType nodeType) {
        // Adds the node type to the criterion it is given and narrows the long count to int.
        return (int) mongoOperations.count(Query.query(criteria.and("nodeType").is(nodeType)), entityClass);
    }

    public int getCountReportEmptyStatusOrEmptyActualVersion(PuppetNodeType nodeType) {
        // A record counts when status or actualVersion is null or missing; is(null) matches both
        // cases.
        return countReports(new Criteria().orOperator(Criteria.where("status").is(null), Criteria.where("actualVersion").is(null)), nodeType);
    }

    public int getCountReportStatus(PuppetReportStatus status, PuppetNodeType nodeType) {
        return countReports(Criteria.where("status").is(status), nodeType);
    }

    public int getCountReportStatusWithCheckingEqualsVersion(PuppetReportStatus status, PuppetNodeType nodeType) {
        // $where runs the JavaScript comparison on the server for each record that passes the
        // other conditions, comparing two fields of the same record.
        return countReports(Criteria.where("status").is(status).and("$where").is("this.version == this.actualVersion"), nodeType);
    }

    public int getCountReportStatusWithCheckingNotEqualsVersion(PuppetReportStatus status, PuppetNodeType nodeType) {
        // Same as above with the comparison inverted, so for one status and node type the two
        // counts split the records by version agreement.
        return countReports(Criteria.where("status").is(status).and("$where").is("this.version != this.actualVersion"), nodeType);
    }
}
