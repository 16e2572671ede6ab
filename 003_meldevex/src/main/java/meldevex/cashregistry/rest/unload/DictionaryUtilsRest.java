/*
 * Implements the dictionary lookup contract by forwarding the queries for unloaded tables,
 * dictionary names, Mongo dictionaries and endpoint counts to the dictionary entity of a REST
 * client from the injected getter. The operations that would build dictionary objects, or search
 * by several tables or by AIF objects, throw the unchecked NotImplementedException instead.
 * Callers using this implementation must therefore stay with the forwarded methods or expect that
 * exception at run time.
 */
package meldevex.cashregistry.rest.unload;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import su.obvaza.artixinterchange.unload.Dictionary;
import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class DictionaryUtilsRest implements DictionaryUtils {

    /**
     * Injected by Spring with no setter. Every forwarding method dereferences it, so it must be
     * wired before any call.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public UnloadTable[] getUnloadedTableNames(String unloadClass) throws ClassNotFoundException {
        return clientGetter.getClient().getDictEntity().getUnloadedTableNames(unloadClass);
    }

    @Override
    public Dictionary createDictionary(String unloadClass, TargetInfo target, UnloadInfo unloadInfo) throws ClassNotFoundException {
        // Unsupported over REST: this overload always throws NotImplementedException, so no
        // dictionary object is built on this side.
        throw new NotImplementedException("Function createDictionary(String unloadClass, TargetInfo target, UnloadInfo unloadInfo)" +
                " is not suppurted by REST");
    }

    @Override
    public <T> T createDictionary(Class<T> clazz, TargetInfo target, UnloadInfo unloadInfo) throws ClassNotFoundException {
        // Like the string overload, this generic form always throws NotImplementedException and
        // never uses clazz, target or unloadInfo.
        throw new NotImplementedException("Function createDictionary(Class<T> clazz, TargetInfo target, UnloadInfo unloadInfo)" +
                " is not suppurted by REST");
    }

    @Override
    public List<String> findDictionaries() {
        return clientGetter.getClient().getDictEntity().findDictionaries();
    }

    @Override
    public Set<String> findDictionariesByTableName(String tableName) {
        return clientGetter.getClient().getDictEntity().findDictionariesByTableName(tableName);
    }

    @Override
    public Set<String> findDictionariesByTableNames(Collection<String> requiredTables) {
        // Only the single-table lookup is forwarded. A collection of tables fails with
        // NotImplementedException even when it holds one name, and findDictionariesByTableName is
        // the forwarded single-table form.
        throw new NotImplementedException("Function findDictionariesByTableNames(Collection<String> tableNames)" +
                " is not supported by REST");
    }

    @Override
    public List<String> findDictionariesByAifObjects(List<String> aifObjects) {
        // Always throws NotImplementedException, whatever list is passed, empty or not.
        throw new NotImplementedException("Function findDictionariesByAifObjects(List<String> aifObjects)" +
                " is not suppurted by REST");
    }

    @Override
    public List<String> findMongoDictionaries() {
        return clientGetter.getClient().getDictEntity().findMongoDictionaries();
    }


    @Override
    public Long countUnloadEndPoints(String clusterId, Schedule schedule) {
        // The cluster id and schedule go to the remote entity as given. Its Long result is
        // returned boxed, so a null from that side reaches the caller unchanged rather than being
        // unboxed here.
        return clientGetter.getClient().getDictEntity().countUnloadEndPoints(clusterId, schedule);
    }
}
