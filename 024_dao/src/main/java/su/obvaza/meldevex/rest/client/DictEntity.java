/*
 * Client for the dicts REST resource: per-shop back-office dictionary states, dictionary class
 * names, unloaded tables and an unload end point count, each one RestClient call.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;
import java.util.Set;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictBackOffice;

public class DictEntity {

    private final RestClient restClient;

    DictEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public List<DictBackOffice> getDictBackOfficeState(String shopCode, int pageNumber, int count) {
        // The shop code sits in the path while pageNumber and count page the result through the
        // query string.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<DictBackOffice>>() {}, "dicts/backOfficeState/{shopCode}?pageNumber={pageNumber}&count={count}", shopCode, pageNumber, count);
    }

    public int getDictBackOfficeStateCount(String shopCode) {
        // The Integer reply is unboxed into int, so a null reply would throw NullPointerException.
        return restClient.call(HttpMethod.GET, null, Integer.class, "dicts/backOfficeState/{shopCode}/count", shopCode);
    }

    public List<String> findDictionaries() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<String>>() {}, "dicts/dictionaryClasses");
    }

    public Set<String> findDictionariesByTableName(String tableName) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<Set<String>>() {}, "dicts/dictionaryClasses?tableName={tableName}", tableName);
    }

    public List<String> findMongoDictionaries() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<String>>() {}, "dicts/dictionaryClassesMongo");
    }

    public UnloadTable[] getUnloadedTableNames(String unloadClass) {
        // An array type carries its element type at runtime, so no ParameterizedTypeReference is
        // needed here.
        return restClient.call(HttpMethod.GET, null, UnloadTable[].class, "dicts/unloadedTableNames?unloadclass={unloadClass}", unloadClass);
    }

    public Long countUnloadEndPoints(String clusterId, Schedule schedule) {
        // A count fetched by POST, since the Schedule travels in the body and only clusterId goes
        // in the query.
        return restClient.call(HttpMethod.POST, schedule, Long.class, "dicts/unloadEndPoints/count?clusterId={clusterId}", clusterId);
    }
}
