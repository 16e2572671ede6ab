/*
 * Reflection helpers: one reads a repository interface's entity type from its generic declaration,
 * and the others find the field marked with Spring Data's @Id, searching up the class hierarchy.
 */
package su.obvaza.meldevex.service;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

import org.springframework.data.annotation.Id;
import org.springframework.data.repository.Repository;

public final class RepositoryServiceUtils {
    private RepositoryServiceUtils() {

    }

    public static <T> Class<T> getEntityClass(Class<? extends Repository<? extends T, ? extends Serializable>> repositoryClass) {
        // Takes the first type argument of the first directly declared interface, so
        // ShopRepository extends CrudRepository<Shop, String> yields Shop; a raw first interface
        // fails the cast.
        return (Class<T>) ((ParameterizedType) repositoryClass.getGenericInterfaces()[0]).getActualTypeArguments()[0];
    }

    public static <T> Field findIDfield(Class<T> clazz) {
        Field idField = null;
        for (Field f : clazz.getDeclaredFields()) {
            if (f.isAnnotationPresent(Id.class)) {
                idField = f;
                break;
            }
        }

        // With no @Id field declared here, the superclass is searched, giving null once the
        // hierarchy ends.
        if (idField == null && clazz.getSuperclass() != null) {
            idField = findIDfield(clazz.getSuperclass());
        }

        return idField;
    }

    public static <T> Field findIDfield(Class<T> clazz, boolean allowAccess) {
        Field f = findIDfield(clazz);
        if (f != null) {
            if (allowAccess) {
                f.setAccessible(true);
            }
        }
        return f;
    }
}
