package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.DirectFieldAccessor;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.convert.MongoConverter;
import org.springframework.data.mongodb.core.mapping.MongoPersistentProperty;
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
        MongoConverter converter = mongoOperations.getConverter();
        for (String field : updateFields) {
            Object value = accessor.getPropertyValue(field);
            // a @DBRef field is stored as references, as save stores it, not as embedded documents
            MongoPersistentProperty property = converter.getMappingContext().getPersistentEntity(entityClass).getPersistentProperty(field);
            if (value != null && property != null && property.isDbReference()) {
                value = value instanceof Collection
                        ? ((Collection<?>) value).stream().map(v -> converter.toDBRef(v, property)).collect(Collectors.toList())
                        : converter.toDBRef(value, property);
            }
            update.set(field, value);
        }
        return mongoOperations.updateMulti(Query.query(Criteria.where("_id").in(ids)), update, entityClass).getN();
    }
}
