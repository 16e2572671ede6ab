/*
 * Contract for writing a list of entities in chunks whose size the caller chooses.
 */
package su.obvaza.meldevex.dao;

import java.util.List;

public interface BatchInsert<T> {
    void batchInsert(List<T> list, Integer batchSize);
}
