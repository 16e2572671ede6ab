package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.DirectFieldAccessor;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public final class ObjectRepositoryUtils {

    private ObjectRepositoryUtils() {
    }

    /**
     * Copies the named fields (dotted paths allowed) of object into every stored document of
     * entityClass whose id is in ids. Returns the number of documents changed.
     */
    public static int update(Collection<?> ids, Object object, List<String> updateFields, Class<?> entityClass,
                             MongoOperations mongoOperations) {
        if (ids == null || ids.isEmpty() || updateFields == null || updateFields.isEmpty()) {
            return 0;
        }
        DirectFieldAccessor accessor = new DirectFieldAccessor(object);
        Update update = new Update();
        for (String field : updateFields) {
            update.set(field, accessor.getPropertyValue(field));
        }
        return mongoOperations.updateMulti(Query.query(Criteria.where("_id").in(ids)), update, entityClass).getN();
    }
}
