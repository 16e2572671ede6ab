/*
 * Returns a paged history of card changes filtered by user, operation, application and old or new
 * card id, read through the HistoryChanges bean qualified "cardChanged". Before the query, the
 * page parameters are checked and any given cluster id is checked against the cluster repository.
 * A non-null result passes through the inherited responseBody before it is returned. Every filter
 * is optional and is passed on to the DAO as null when absent.
 */
package su.obvaza.meldevex.rest.controller;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.dao.historychanges.HistoryChanges;

@RestController
@RequestMapping("dictionaries/cardChanged")
public class CardChanges extends HistoryOfChanges {

    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    /**
     * Value put in place of a cluster id that the cluster repository does not know; see find.
     */
    private static final String CLUSTER_ID = "";

    @Autowired
    @Qualifier("cardChanged")
    private HistoryChanges cardChanged;

    @GetMapping
    @ApiOperation(value = "Получить историю изменений карт с КС, без параметров пейджинации максимально первые 100 записей")
    public List<Map<String, Object>> find(
            @ApiParam(value = "Идентификатор кластера, с которого необходимо получить историю изменений карт") @RequestParam(required = false) String clusterId,
            @ApiParam(value = "Номер страницы данных, которые нужно отобразить") @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
            @ApiParam(value = "Количество записей в каждой странице") @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
            @ApiParam(value = "Искать по имени пользователя") @RequestParam(value = "userName", required = false) String userName,
            @ApiParam(value = "Искать по операции") @RequestParam(value = "operation", required = false) String operation,
            @ApiParam(value = "Искать по приложению") @RequestParam(value = "application", required = false) String application,
            @ApiParam(value = "Искать по старому идентификатору карты") @RequestParam(value = "idcardOLD", required = false) String idCardOld,
            @ApiParam(value = "Искать по новому идентификатору карты") @RequestParam(value = "idcardNEW", required = false) String idCardNew) {

        // Page parameters are validated before any repository or DAO call is made.
        checkPageParams(pageNumber, pageSize);

        // A null clusterId stays null. An id that is given but not found becomes CLUSTER_ID.
        // getDataFromDB can therefore tell "no cluster given" apart from "unknown cluster given".
        if (clusterId != null && clusterRepository.findOne(clusterId) == null) {
            clusterId = CLUSTER_ID;
        }

        List<Map<String, Object>> result = cardChanged.getDataFromDB(clusterId, pageNumber, pageSize, userName, operation, application, idCardOld, idCardNew);

        // A null from the DAO becomes an empty list, so the client gets [] rather than an empty
        // body.
        if (result == null) {
            return Collections.emptyList();
        }

        return responseBody(result);
    }
}
