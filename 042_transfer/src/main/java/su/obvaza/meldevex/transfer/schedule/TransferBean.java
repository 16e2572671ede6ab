/*
 * Runs a scheduled data transfer through a pluggable DataTransfer: first one cluster-wide "All"
 * transfer per cluster, or a single one with no cluster if none exist, then, when store work is
 * enabled, one transfer per shop. Each transfer runs under an optional lock on the store codes
 * involved. The lock is released before listeners are told of a successful result. A volatile
 * destroy flag, set on container shutdown, is checked between transfers so a running pass stops at
 * the next step.
 */
package su.obvaza.meldevex.transfer.schedule;

import com.google.common.collect.Lists;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.transfer.DataTransfer;
import su.obvaza.meldevex.transfer.TransferEvent;
import su.obvaza.meldevex.transfer.TransferException;
import su.obvaza.meldevex.transfer.TransferListener;
import su.obvaza.meldevex.transfer.TransferResult;

public class TransferBean {
    private static final Logger log = LoggerFactory.getLogger(TransferBean.class);
    private DataTransfer transfer;
    @Autowired
    private ShopRepository storeDao;
    @Autowired
    private ClusterRepository clusterRepository;
    private String name;
    /**
     * Volatile because the container thread sets it while the run loop reads it.
     */
    private volatile boolean destroy = false;
    private boolean needLock = true;
    private boolean storeWork = true;

    private Set<TransferListener> listeners = new HashSet<>();

    @PostConstruct
    public void init() {
        log.trace("init transfer bean TASK:{}", name);
        log.trace("DataTransfer={}", transfer);
    }

    @PreDestroy
    public void destroy() {
        log.trace("destroy");
        destroy = true;
    }

    /**
     * True for the plain code "All", or for a cluster code followed by "All": e.g. "c1All" with
     * clusterIds holding "c1" gives true, while "xAll" with no cluster "x" gives false.
     */
    private static boolean itsAllShop(String shopid, List<String> clusterIds) {
        return shopid.endsWith("All") && (shopid.length() == "All".length()
                || clusterIds.contains(StringUtils.remove(shopid, "All")));
    }

    // return shops count
    public int run() {
        MDC.put("transferName", name);
        log.trace("begin transfer TASK:{}", name);
        int count = 0;
        try {
            boolean clustersExists = false;
            // Guava's transform is a lazy view, so the mapping is applied again on every iteration
            // and contains() call.
            List<String> clusterIds = Lists.transform(clusterRepository.findAll(),
                    cluster -> cluster == null ? null :
                            cluster.getClusterId());
            for (String clusterId : clusterIds) {
                if (isDestroy()) {
                    log.info("destroy, stop execution.");
                    break;
                }
                transferAll(clusterId);
                clustersExists = true;
            }
            // The clusterless "All" transfer runs only when no cluster iteration happened and
            // shutdown has not begun.
            if (!clustersExists && !isDestroy()) {
                transferAll(null);
            }

            if (storeWork) {
                List<Shop> stores = storeDao.findAll();
                int size = stores.size();
                int index = 1;
                for (Shop store : stores) {
                    // The cluster-wide "All" entries were already covered above, so they are
                    // skipped, but index still advances to keep the log position aligned with the
                    // full list.
                    if (itsAllShop(store.getCode(), clusterIds)) {
                        // skip "All" shops
                        index++;
                        continue;
                    }
                    log.trace("work with {}/{}", index, size);
                    if (isDestroy()) {
                        log.info("destroy, stop execution.");
                        break;
                    }
                    transferStore(store.getCode(), store.getDisplayCode(), store.getClusterId(),
                            new String[]{store.getCode()});
                    // Counts attempted shop transfers, including ones whose lock or transfer
                    // failed.
                    count++;
                    index++;
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        log.trace("end transfer TASK:{}", name);
        MDC.remove("transferName");
        return count;
    }

    /**
     * Returns null when the lock is not obtained or a TransferException occurs. In those cases no
     * event is sent. Other exceptions propagate after unlocking.
     */
    protected List<TransferResult> transferStore(String storeId, String displayCode, String clusterId, String[] lockStores) {
        log.trace("work with storeId={} displayCode={} clusterId={} TASK:{}", storeId, displayCode, clusterId, name);
        List<TransferResult> result = null;
        if (lock(lockStores)) {
            TransferEvent event = null;
            try {
                result = getTransfer().transfer(storeId, displayCode, clusterId);
                event = new TransferEvent();
                event.setResult(result);
                event.setClusterId(clusterId);
                event.setStoreId(storeId);
            } catch (TransferException e) {
                event = null;
                log.error("Error in transfer for storeId={} clusterId={} TASK:{}", displayCode, clusterId, name, e);
            } finally {
                // Unlocking happens before notification, so listeners never run while the stores
                // are locked.
                unlock(lockStores);
                if (event != null) {
                    notifyListeners(event);
                }
            }
        } else {
            log.error("Couldn't realize lock.");
        }
        return result;
    }

    private void unlock(String[] storeIds) {
        if (needLock) {
            getTransfer().unlock(storeIds);
        }
    }

    /**
     * With needLock off, locking always succeeds and unlock does nothing.
     */
    private boolean lock(String[] storeIds) {
        if (needLock) {
            return getTransfer().lock(storeIds);
        } else {
            return true;
        }
    }

    /**
     * Uses the code "All" as the store, display code and lock key for a cluster-wide transfer.
     */
    private List<TransferResult> transferAll(String clusterId) {
        return transferStore("All", "All", clusterId, new String[]{"All"});
    }

    public DataTransfer getTransfer() {
        return transfer;
    }

    public void setTransfer(DataTransfer transfer) {
        this.transfer = transfer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDestroy() {
        return destroy;
    }

    public boolean isNeedLock() {
        return needLock;
    }

    public void setNeedLock(boolean needLock) {
        this.needLock = needLock;
    }

    public boolean isStoreWork() {
        return storeWork;
    }

    public void setStoreWork(boolean storeWork) {
        this.storeWork = storeWork;
    }

    public void addListener(TransferListener listener) {
        this.listeners.add(listener);
    }

    /**
     * A RuntimeException from one listener is logged and the remaining listeners in the set are
     * not called. The iteration order of a HashSet is unspecified.
     */
    private void notifyListeners(TransferEvent event) {
        try {
            for (TransferListener listener : this.listeners) {
                listener.transfer(event);
            }
        } catch (RuntimeException e) {
            log.error(e.getMessage(), e);
        }
    }
}
