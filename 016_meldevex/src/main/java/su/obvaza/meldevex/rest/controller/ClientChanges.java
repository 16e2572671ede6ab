/*
 * Serves a GET endpoint that returns pages of client-change history rows, filtered by user name,
 * operation, application and old or new client id. The inherited checkPageParams checks the page
 * parameters first. The cluster id is then resolved, and all filters go unchanged to the
 * clientChanged HistoryChanges bean, whose rows pass through the inherited responseBody. Without
 * page and size, the defaults 0 and 100 ask for the first 100 rows.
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
@RequestMapping("dictionaries/clientChanged")
public class ClientChanges extends HistoryOfChanges {
    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;
    @Autowired
    @Qualifier("clientChanged")
    private HistoryChanges clientChanged;
    /**
     * Cluster id put in place of any requested cluster that the repository does not know.
     */
    private final static String CLUSTER_ID = "";

    @GetMapping
    @ApiOperation("Получить историю изменений клиентов с КС, без параметров пейджинации максимально первые 100 записей")
    public List<Map<String, Object>> find(@ApiParam("Идентификатор кластера, с которого необходимо получить историю изменений клиентов") @RequestParam(required = false) String clusterId,
                                          @ApiParam("Номер страницы данных, которые нужно отобразить") @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
                                          @ApiParam("Количество записей в каждой странице") @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
                                          @ApiParam("Искать по имени пользователя") @RequestParam(value = "userName", required = false) String userName,
                                          @ApiParam("Искать по операции") @RequestParam(value = "operation", required = false) String operation,
                                          @ApiParam("Искать по приложению") @RequestParam(value = "application", required = false) String application,
                                          @ApiParam("Искать по старому идентификатору клиента") @RequestParam(value = "idclientOLD", required = false) String idclientOLD,
                                          @ApiParam("Искать по новому идентификатору клиента") @RequestParam(value = "idclientNEW", required = false) String idclientNEW) {
        checkPageParams(pageNumber, pageSize);
        // A null cluster id skips the lookup and reaches the query as null. A non-null id with no
        // stored cluster is swapped for CLUSTER_ID, so the query still runs instead of failing.
        if (clusterId != null && clusterRepository.findOne(clusterId) == null) {
            clusterId = CLUSTER_ID;
        }
        List<Map<String, Object>> result = clientChanged.getDataFromDB(
                clusterId, pageNumber, pageSize, userName, operation, application, idclientOLD, idclientNEW);
        // A null result becomes an empty list, so callers get a list rather than null and
        // responseBody never sees null.
        if (result == null) {
            return Collections.emptyList();
        }
        return responseBody(result);
    }
}
