/*
 * Reads puppet files, either in full for an environment and config tag, or without their body
 * field when looked up by environment and code or by id.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFile;

/**
 * Custom queries of PuppetFileRepository.
 */
public class PuppetFileRepositoryImpl extends MongoObjectRepositoryCustomImpl<PuppetFile, String> {

    /**
     * Excluding this field from the lookups below leaves body unset on the returned objects.
     */
    private static final String BODY = "body";

    public List<PuppetFile> findNotTmpByEnvironmentIdAndConfigTagCode(String environmentId, String configTagCode) {
        // tmp ne(true) keeps files where tmp is missing or false.
        return mongoOperations.find(Query.query(Criteria.where("environmentId").is(environmentId).and("configTagCode").is(configTagCode)
                .and("tmp").ne(true)), entityClass);
    }

    /**
     * Returns a file without its body; findOne returns one record even when several share the
     * environment and code.
     */
    public PuppetFile findShortByEnvironmentIdAndCode(String environmentId, String code) {
        Query query = Query.query(Criteria.where("environmentId").is(environmentId).and("code").is(code));
        query.fields().exclude(BODY);
        return mongoOperations.findOne(query, entityClass);
    }

    /**
     * Returns the file of the id without its body, or null when none matches.
     */
    public PuppetFile findOneShort(String id) {
        Query query = Query.query(Criteria.where(ID).is(id));
        query.fields().exclude(BODY);
        return mongoOperations.findOne(query, entityClass);
    }
}
