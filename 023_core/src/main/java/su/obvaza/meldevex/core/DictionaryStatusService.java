/*
 * Records the status lifecycle of a dictionary. First a generation record is added; then
 * back-office, CS-load and per-cash load state records are added and updated against it. Most add
 * and update methods return a String identifier. Cash-load states can be updated in three ways:
 * one at a time by cash and endpoint, by a single count task id, or in bulk over a collection of
 * count task ids.
 */
package su.obvaza.meldevex.core;

import java.util.Collection;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictBackOffice;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictState;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictStatus;

public interface DictionaryStatusService {

    String updateDictGenerate(String treeObjectId, DictStatus dictStatus, String compressMethod, String dictContent);

    String addDictCashLoad(String cashId, String endPointType, DictCashLoad dictCashLoad, String md5GeneratedDict);

    /**
     * Batch counterpart of addDictCashLoad. It applies one DictCashLoad template and one MD5 value
     * to a list of cashes under a parent id, and returns a List of DictCashLoad instead of a
     * single id.
     */
    List<DictCashLoad> addDictCashLoads(String parentId, List<Exchangeable> cashNames, DictCashLoad dictCashLoad, String md5GeneratedDict);

    String addDictGenerate(String userName, DictGenerate dictGenerate);

    void removeDictGenerate(String dictId);

    String addDictBackOfficeState(String dictId, DictBackOffice dictBackOffice);

    String updateDictBackOfficeState(String dictId, String stateType, DictState dictState);

    String addDictCSLoad(String cashId, String endPointType, DictCSLoad dictCSLoad, String md5GeneratedDict);

    String updateDictCSLoad(String csId, String endpointType, DictState dictState);

    String updateDictCashLoad(String cashId, String endPointId, String endPointType, DictState dictState, String message);

    List<UnloadElement> filteredUnloadElements(String msgId, List<String> elementsId);

    String updateDictCashLoad(String countTaskId, DictCashLoad dictCashLoad, DictState dictState);

    void updateDictCashLoads(Collection<String> countTaskIds, DictState dictState);
}
