package su.obvaza.meldevex.core.cashregistry.dao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import org.springframework.data.repository.CrudRepository;

/**
 * Reads an info value through a cache map: a value missing from the map is read from the
 * repository and kept in the map. V is the value, T the stored info document.
 */
public abstract class InfoRepositoryGetTemplate<V, T> {

    protected abstract V getInfoFromRepository(T info);

    protected abstract String getId(T info);

    /** The info documents of one object and task; used by getInfoForTasks. */
    protected List<T> getInfosFromRepository(String inputObject, String element) {
        return new ArrayList<>();
    }

    public V getInfo(String id, ConcurrentMap<String, V> map, CrudRepository<T, String> repository) {
        V value = map.get(id);
        if (value == null) {
            T info = repository.findOne(id);
            if (info != null) {
                value = getInfoFromRepository(info);
                putIfNotNull(map, id, value);
            }
        }
        return value;
    }

    /** Every id is a key of the result, with null where nothing is known. */
    public Map<String, V> getInfo(Collection<String> ids, ConcurrentMap<String, V> map, CrudRepository<T, String> repository) {
        Map<String, V> result = new HashMap<>();
        List<String> missing = new ArrayList<>();
        for (String id : ids) {
            V value = map.get(id);
            result.put(id, value);
            if (value == null) {
                missing.add(id);
            }
        }
        if (!missing.isEmpty()) {
            for (T info : repository.findAll(missing)) {
                String id = getId(info);
                V value = getInfoFromRepository(info);
                result.put(id, value);
                putIfNotNull(map, id, value);
            }
        }
        return result;
    }

    /** The value of one task of one object, keyed in the map by inputObject + element. */
    public V getInfoForTasks(String inputObject, String element, ConcurrentMap<String, V> map) {
        String key = inputObject + element;
        V value = map.get(key);
        if (value == null) {
            for (T info : getInfosFromRepository(inputObject, element)) {
                value = getInfoFromRepository(info);
                if (value != null) {
                    map.put(key, value);
                    break;
                }
            }
        }
        return value;
    }

    private void putIfNotNull(ConcurrentMap<String, V> map, String id, V value) {
        if (id != null && value != null) {
            map.put(id, value);
        }
    }
}
