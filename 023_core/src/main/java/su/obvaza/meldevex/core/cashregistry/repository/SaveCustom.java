/*
 * Contract for saving a collection of objects in one call and getting the saved objects back as a
 * list.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.Collection;
import java.util.List;

public interface SaveCustom<T> {

    List<T> saveAll(Collection<T> objects);
}
