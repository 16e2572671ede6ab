/*
 * Accepts dictionary unload requests, checks each against this server's hierarchy mode and the
 * element's road type, records a DictGenerate status, and queues a DictionaryUnloadTask under a
 * per-store key. Two single-thread loops drive the work. The generator scans the per-store queues
 * every second and hands the head task to the pooled executor only when that store has no task in
 * flight. The finder takes finished futures from completionQueue, frees the store, and then does
 * one of two things: it resubmits locked or failed-migration tasks at lower priority, or it starts
 * cash exchange after a full success. destroy() stops both loops, the second one through a
 * null-result marker future.
 */
package su.obvaza.meldevex.dictionary.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

import ru.selnedor.meldevex.ExecutorServiceHandler;
import ru.selnedor.meldevex.PausableExecutor;
import ru.selnedor.meldevex.PausableThreadPoolExecutor;
import ru.selnedor.meldevex.impl.CustomThreadPoolExecutor;

import su.obvaza.meldevex.base.BaseHandler;
import su.obvaza.meldevex.core.DictionaryStatusService;
import su.obvaza.meldevex.core.ExecutorTaskInfo;
import su.obvaza.meldevex.core.ExtendedHandlerInfo;
import su.obvaza.meldevex.core.IDictionaryHandler;
import su.obvaza.meldevex.core.IExchangeHandler;
import su.obvaza.meldevex.core.Owner;
import su.obvaza.meldevex.core.UnloadResult;
import su.obvaza.meldevex.core.UnloadStatus;
import su.obvaza.meldevex.core.UnloadTask;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Categoriable;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadRoadType;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.EndPoint;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.EndPointType;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictStatus;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.dictionary.QueueingFuture;
import su.obvaza.migration.Migrate;

@Component
public class DictionaryHandler extends BaseHandler<CustomThreadPoolExecutor> implements IDictionaryHandler, ExtendedHandlerInfo {

    /**
     * Milliseconds the generator waits between full scans of the per-store queues, so a new task
     * waits up to about one second before dispatch.
     */
    private static final int STEP_SLEEP_TIME = 1000;
    /**
     * Milliseconds the finder thread blocks before resubmitting a task that ended DB_LOCKED or
     * failed during dictionary migration; no other completion is read meanwhile.
     */
    private static final int REPEAT_SLEEP_TIME = 5000;

    private static final Logger log = LoggerFactory.getLogger(DictionaryHandler.class);

    @Autowired
    private ObjectFactory<DictionaryUnloadTask> unloadTaskFactory;

    @Autowired
    private DictionaryStatusService statusService;

    @Autowired
    @Qualifier("exchangeHandler")
    private IExchangeHandler runExchange;

    @Autowired
    @Qualifier("scaleExchangeHandler")
    private IExchangeHandler scaleRunExchange;

    @Autowired
    @Qualifier("priceTagExchangeHandler")
    private IExchangeHandler priceTagRunExchange;

    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;

    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    @Autowired
    private Migrate migrate;

    /**
     * Runs the dispatch loop started in init; it is built as a PausableThreadPoolExecutor so
     * pause() and resume() can cast it to PausableExecutor.
     */
    private final ExecutorService taskGenerator = new PausableThreadPoolExecutor(1);
    private final ExecutorService doneTaskFinder = new PausableThreadPoolExecutor(1);
    /**
     * Holds finished unload futures for the finder thread; it is filled through the QueueingFuture
     * wrappers created in execute, and destroy() adds a marker whose result is null.
     */
    private final BlockingQueue<Future<UnloadResult>> completionQueue = new LinkedBlockingQueue<>();
    /**
     * Keyed by cluster id plus store code. Each OrderQueue also carries a busy flag: the generator
     * sets it when it dispatches a task, and the finder clears it on completion, so each key has
     * at most one task dispatched from here at a time.
     */
    private final Map<String, OrderQueue> firstLevelQueues = new ConcurrentHashMap<>();

    /**
     * Volatile so the generator thread sees the value written by destroy() on another thread and
     * leaves its loop.
     */
    private volatile boolean destroy = false;

    /**
     * Static, so sequence numbers keep increasing across every DictionaryUnloadTask this class
     * creates, whatever the instance.
     */
    private static final AtomicLong SEQ = new AtomicLong();

    @Override
    @PostConstruct
    public void init() {
        // The loop visits each store queue, and for each idle store with waiting work it takes one
        // task. Stores that already have a task running are skipped until the finder releases
        // them.
        taskGenerator.execute(() -> {
            while (!destroy) {
                for (OrderQueue queue :firstLevelQueues.values() ) {
                    if (!queue.isEmpty() && !queue.isAssociatedWithWorkingThread()) {
                        // The flag is set before polling, so the next scan skips this store even
                        // if the executor has not started the task yet.
                        queue.setAssociatedWithWorkingThread(true);
                        ExecutorTaskInfo task = (ExecutorTaskInfo) queue.poll();
                        log.trace("put task {} to executor", task);
                        execute(task);
                    }
                }
                try {
                    Thread.sleep(STEP_SLEEP_TIME);
                } catch (InterruptedException e) {
                    log.error(e.getMessage(), e);
                    // Restores the interrupt status. The loop condition checks only destroy, so
                    // the next sleep would throw again at once.
                    Thread.currentThread().interrupt();
                }
            }
        });

        // Reads results in completion order. It ends when it reads the null-result marker or when
        // an exception is thrown.
        doneTaskFinder.execute(() -> {
            try {
                Future<UnloadResult> future;
                // take() blocks until an element is available and never returns null, so in
                // practice the loop ends only through the break below or the catch.
                while ((future = completionQueue.take()) != null) {
                    // A null result is what the stop marker built in destroy() returns; a real
                    // task result is never expected to be null here.
                    UnloadResult result = future.get();
                    if (result == null) {
                        log.info("Stop completionQueue reading.");
                        break;
                    }
                    String clusteredStoreId = result.getCurrentTask().getClusteredStoreId();
                    // Releases the store key so the generator may dispatch its next queued task.
                    // This lookup uses the task's own getClusteredStoreId, so it must match the
                    // key used when the task was queued.
                    if (firstLevelQueues.containsKey(clusteredStoreId)) {
                        firstLevelQueues.get(clusteredStoreId).setAssociatedWithWorkingThread(false);
                    }
                    log.trace("task {} is completed, unload status={}", result.getCurrentTask(), result.getUnloadStatus());
                    // Retry path: after the delay, the task's priority is lowered and it goes back
                    // through submitTask. That call is rejected if an equal task is already
                    // waiting or running.
                    if (isErrorWhileMigrateDictionaries(result, migrate) || result.getUnloadStatus() == UnloadStatus.DB_LOCKED) {
                        Thread.sleep(REPEAT_SLEEP_TIME);
                        result.getCurrentTask().decrementPriority();
                        String storeId = result.getCurrentTask().getClusteredStoreId();
                        submitTask(storeId, result.getCurrentTask());
                    } else if (getSettingsHolder().getCurrent().isSignalAfterCreateDictMessage() &&
                                       result.getUnloadStatus() == UnloadStatus.SUCCESS_FULL) {
                        runExchange(result.getCurrentTask().getCashes());
                    }
                }
            } catch (InterruptedException | ExecutionException e) {
                log.error(e.getMessage(), e);
                Thread.currentThread().interrupt();
            }
        });
        super.init();
    }

    /**
     * True only when dictionary migration is enabled and the unload ended with status ERROR.
     */
    private static boolean isErrorWhileMigrateDictionaries(UnloadResult result, Migrate migrate) {
        return migrate.isMigrateDictionaries() && result.getUnloadStatus() == UnloadStatus.ERROR;
    }

    /**
     * For each cash whose schedule is active, the exchange handler is chosen by the EndPoint
     * annotation on the cash's class, and CASH is used when the annotation is absent. The MDC
     * "code" key is set around each call, so log lines carry the cash code with a suffix. Endpoint
     * types with no case are skipped.
     */
    public void runExchange(List<? extends Exchangeable> cashes) {
        for (Exchangeable cash : cashes) {
            if (isValidCash(cash)) {
                EndPointType endPoint;
                if ((cash.getClass()).isAnnotationPresent(EndPoint.class)) {
                    endPoint = cash.getClass().getAnnotation(EndPoint.class).type();
                } else {
                    endPoint = EndPointType.CASH;
                }
                switch (endPoint) {
                    case SCALE:
                        MDC.put("code", cash.getCode() + "-scalerun");
                        scaleRunExchange.startExchange(cash);
                        MDC.remove("code");
                        break;
                    case VIRTUAL_CASH:
                    case CASH:
                        MDC.put("code", cash.getCode() + "-dictionaryrun");
                        runExchange.startExchange(cash);
                        MDC.remove("code");
                        break;
                    case PRICE_CHECKER:
                    case PRICE_PRINTER:
                        MDC.put("code", cash.getCode() + "-dictionaryrun");
                        priceTagRunExchange.startExchange(cash);
                        MDC.remove("code");
                        break;
                }
            }
        }
    }

    /**
     * The only check is isScheduleActive; the result is logged at trace level.
     */
    private static boolean isValidCash(Exchangeable cash) {
        boolean result = cash.isScheduleActive();
        log.trace("validate cash:{} result:{}", cash, result);
        return result;
    }

    @Override
    @PreDestroy
    public void destroy() {
        log.trace("Destroy Begin");
        destroy = true;
        log.trace("Destroy Task Generator");
        ExecutorServiceHandler.shutdownAndAwaitTermination(taskGenerator);
        log.trace("Destroy Done Task Finder");
        // The marker is run at once, so its get() returns null without blocking. Putting it on the
        // queue makes the finder break out of its loop after draining the earlier results.
        FutureTask<UnloadResult> stopTask = new FutureTask<>(new Callable<UnloadResult>() {
            @Override
            public UnloadResult call() throws Exception {
                return null;
            }
        });
        stopTask.run();
        completionQueue.add(stopTask);
        ExecutorServiceHandler.shutdownAndAwaitTermination(doneTaskFinder);

        log.trace("Destroy ancillary objects");
        taskGenerator.shutdown();
        doneTaskFinder.shutdown();
        log.trace("Destroy Done ancillary objects");
        // The base class's own teardown runs only after both internal loops have been shut down.
        super.destroy();
        log.trace("Destroy End");
    }

    @Override
    protected CustomThreadPoolExecutor createExecutor(int poolSize) {
        log.trace("Create dictExecutor. FixedThreadPool. ThreadPoolSize={}", poolSize);
        BlockingQueue<Runnable> queue = new OrderQueue();
        log.trace("use {} as queue", queue.getClass());
        return new CustomThreadPoolExecutor(poolSize, poolSize, 0, TimeUnit.MILLISECONDS, queue);
    }

    /**
     * Keeps only cashes in PutDictInQueueMode, preserving order, and returns an empty list for
     * null input. Example: three cashes, one of them with the mode off, give a list of two plus
     * one warning.
     */
    private static List<Exchangeable> regroupCashes(List<? extends Exchangeable> cashes) {
        List<Exchangeable> regrouped = new ArrayList<>();
        if (cashes != null) {
            for (Exchangeable cash : cashes) {
                if (cash.isPutDictInQueueMode()) {
                    regrouped.add(cash);
                } else {
                    log.warn("cash {} PutDictInQueueMode=false", cash.getCode());
                }
            }

            log.debug("regroupCashes size input ={}, output={}", cashes.size(), regrouped.size());
        } else {
            log.warn("input cashes is null");
        }
        return regrouped;
    }

    /**
     * Requires a non-empty list; the first cash's cluster id stands for the whole list. All cashes
     * are kept when that id is empty, when the cluster lists no unload elements, or when it lists
     * this task's element. Otherwise the result is an empty list.
     */
    private List<Exchangeable> getListCashesToUnloadElement(final UnloadTask element, final List<Exchangeable> cashes) {
        if (StringUtils.isEmpty(cashes.get(0).getClusterId())) {
            return cashes;
        }
        Cluster cluster = clusterRepository.findOne(cashes.get(0).getClusterId());
        if (CollectionUtils.isEmpty(cluster.getUnloadElements())) {
            return cashes;
        }
        if (cluster.getUnloadElements().contains(element.getElement())) {
            return cashes;
        }
        return Collections.emptyList();
    }

    @Override
    public List<DictGenerate> unload(Unloadable base, int priority, List<? extends Exchangeable> cashes, Owner owner, UnloadTask task) {
        //1.Error
        if (task == null) {
            log.info("no tasks for unload. reject task.");
            return Collections.emptyList();
        }
        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        Unloadable workUnloadable = base;
        UnloadElement element = task.getElement();
        //2.Error
        if (element.getUnloadRoadType() == UnloadRoadType.CCS_MCS_CASH && isStoreType(element) && !element.isEnrichmentFromGlobal()) {
            log.info("Can't unload {} road type for {} type if it's not enrichment from global. reject task.", element.getUnloadRoadType(), element.getType());
            return Collections.emptyList();
        }
        //3.Error
        if (Owner.EVENT == owner && !(task.getElement()).isLaunchEvent()) {
            log.info("Can't unload no event task: {}", task.getElement().getName());
            return Collections.emptyList();
        }

        if (meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL) {

            // default road type on the central server
            UnloadRoadType type = element.getUnloadRoadType();
            // This writes the default onto the shared UnloadElement, so later steps and the
            // created task see CCS_MCS as well.
            if (type == null) {
                type = UnloadRoadType.CCS_MCS;
                element.setUnloadRoadType(type);
            }
            //5.Error for category
            if (element.getType() == UnloadElementType.CATEGORY) {
                // Computed once and reused by the next two rules. It is true when any
                // non-middle-server endpoint carries this central server's own id.
                boolean isEndpointBelongToCCS = isEndpointBelongTo(cashes, meldeVexMode.getMeldevexId(), MeldeVexMode.HierarhyMode.CENTRAL);
                if ((base instanceof Category) && element.getUnloadRoadType() == UnloadRoadType.MCS_CASH && isEndpointBelongToCCS) {
                    log.info("Can't unload {} road type for {} type for object of category type [on Master mode]. reject task.", element.getUnloadRoadType(), element.getType());
                    return Collections.emptyList();
                }

                // Compares the object's meldevex id with this server's id; when both are null,
                // StringUtils.equals treats them as equal.
                boolean isUnloadableBelongToCCS = StringUtils.equals(base.getMeldevexId(), meldeVexMode.getMeldevexId());
                //6.Error for category
                if (element.getUnloadRoadType() == UnloadRoadType.MCS_CASH &&
                            ((base instanceof Shop && isUnloadableBelongToCCS) || isEndpointBelongToCCS)) {
                    log.info("Can't unload {} road type for {} type for object which belong Master [on Master mode]. reject task.", element.getUnloadRoadType(), element.getType());
                    return Collections.emptyList();
                }
                //7.Error for category
                if (element.getUnloadRoadType() == UnloadRoadType.CCS_MCS &&
                            ((base instanceof Shop && !isUnloadableBelongToCCS) || isEndpointBelongTo(cashes, meldeVexMode.getMeldevexId(), MeldeVexMode.HierarhyMode.MIDDLE))) {
                    log.info("Can't unload {} road type for {} type for object which belong Slave [on Master mode]. reject task.", element.getUnloadRoadType(), element.getType());
                    return Collections.emptyList();
                }
            }

            // An object owned by another meldevex id is replaced by that id's middle server. The
            // task is then built for, and keyed by, the middle server instead of the shop.
            if (StringUtils.isNotEmpty(workUnloadable.getMeldevexId()) && !StringUtils.equals(meldeVexMode.getMeldevexId(), workUnloadable.getMeldevexId())) {
                workUnloadable = middleServerRepository.findOne(workUnloadable.getMeldevexId());
            }
        } else if (meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE) {
            boolean isUnacceptableRod = false;
            if (element.getType() == UnloadElementType.CATEGORY) {
                UnloadRoadType type = element.getUnloadRoadType();
                // On a middle server, categories default to MCS_CASH, and CCS_MCS is refused for
                // every element type.
                if (type == null) {
                    type = UnloadRoadType.MCS_CASH;
                    element.setUnloadRoadType(type);
                }

            }
            //8.Error
            if (element.getUnloadRoadType() == UnloadRoadType.CCS_MCS) {
                isUnacceptableRod = true;
            }
            if (isUnacceptableRod) {
                log.info("Can't unload {} unload road type from {} middle server. reject task.", element.getUnloadRoadType(), MeldeVexMode.HierarhyMode.MIDDLE);
                return Collections.emptyList();
            }
        }
        return internalUnload(workUnloadable, priority, cashes, owner, task, meldeVexMode);
    }

    private static boolean isEndpointBelongTo(List<? extends Exchangeable> cashes, String meldevexId, MeldeVexMode.HierarhyMode hierarhyMode) {
        // The expression parses as (hierarhyMode == CENTRAL) == equals(...). For CENTRAL it asks
        // whether any non-middle-server endpoint has this meldevexId. For any other mode it asks
        // whether any has a different id. Example: server id "A", endpoint ids [A, B] gives true
        // for both CENTRAL and MIDDLE; endpoint ids [A] alone gives true for CENTRAL and false for
        // MIDDLE.
        return cashes.stream().anyMatch(o -> !(o instanceof MiddleServer) &&
                                                     (hierarhyMode == MeldeVexMode.HierarhyMode.CENTRAL == StringUtils.equals(meldevexId, o.getMeldevexId())));
    }

    private static boolean isStoreType(UnloadElement element) {
        return element.getType() == UnloadElementType.STORE;
    }

    private List<DictGenerate> internalUnload(Unloadable base, int priority, List<? extends Exchangeable> cashes, Owner owner, UnloadTask task, MeldeVexMode meldeVexMode) {

        // Debug log only; it prints at most the first 10 cashes followed by "...".
        if (CollectionUtils.isNotEmpty(cashes)) {
            log.debug("Creating dictUnloadTask... shop={} priority={} owner={} task={} cashesCount={} cashes={} ",
                    base,
                    priority,
                    owner,
                    task,
                    cashes.size(),
                    cashes.size() > 10 ? cashes.stream().limit(10).collect(Collectors.toList()) + "..." : cashes);
        }
        List<DictGenerate> dictGenerates = new ArrayList<>();

        List<Exchangeable> notSeasonCashes = regroupCashes(cashes);
        // With no cashes left after filtering, no status is recorded and the empty list is
        // returned.
        if (notSeasonCashes.isEmpty()) {
            log.info("no cashes for unload. reject task.");

        } else {
            // Spring Assert throws IllegalArgumentException with this message if the element type
            // is null.
            Assert.notNull(task.getElement().getType(), "type of unloadElement can't be null");
            String shopCodeForStatus = base.getCode();
            Unloadable workShop = null;
            // Chooses the object the task and its status are built for. The default branch and a
            // Categoriable with no categories leave workShop null, and the request is then
            // rejected below.
            switch (task.getElement().getType()) {
                case GLOBAL:
                    // A global unload records its status under the cluster id plus "All". Example:
                    // cluster "C1" gives "C1All", and no cluster gives "All".
                    shopCodeForStatus = StringUtils.defaultString(base.getClusterId()) + "All";
                    workShop = createAllShopAsClone(base);
                    break;
                case CATEGORY:
                    if (base instanceof Category) {
                        workShop = base;
                        break;
                    } else if (base instanceof Categoriable) {
                        Categoriable baseShop = (Categoriable) base;
                        if (CollectionUtils.isNotEmpty(baseShop.getCategories())) {
                            // Only the first category of the object is used.
                            workShop = baseShop.getCategories().get(0);
                        }
                    } else {
                        // Groups the cashes by each of their categories, and a cash with two
                        // categories goes into both groups. getOrDefault with putIfAbsent stores
                        // each new list once and reuses it later. Each group then recurses with
                        // the category as base, which takes the Category branch above.
                        Map<Category, List<Exchangeable>> categoriableExchangebles = new HashMap<>();
                        cashes.forEach(c -> {
                            if (CollectionUtils.isNotEmpty(c.getCategories())) {
                                c.getCategories().forEach(category -> {
                                    List<Exchangeable> exchangebles = categoriableExchangebles.getOrDefault(category, new ArrayList<>());
                                    exchangebles.add(c);
                                    categoriableExchangebles.putIfAbsent(category, exchangebles);
                                });
                            }
                        });
                        categoriableExchangebles.forEach((category, exchangebles) -> {
                            dictGenerates.addAll(internalUnload(category, priority, exchangebles, owner, task, meldeVexMode));
                        });
                        return dictGenerates;
                    }
                    break;

                case STORE:
                    workShop = base;
                    break;
                default:
                    break;
            }

            if (workShop == null) {
                log.warn("Correct parent from {} for {} task not found. reject task.", base, task);

            } else {
                log.debug("Creating dictGenerateStatus for shopId={}, baseId={}", workShop.getCode(), base.getCode());

                DictGenerate dictGenerate = new DictGenerate();
                // Counts as manual for either of the two handle owners.
                dictGenerate.setManually(Owner.HAHNDLE == owner || Owner.HANDLE == owner);
                dictGenerate.setUnloadElement(task.getElement());
                dictGenerate.setStatus(DictStatus.STATUS_DURING);

                //if creation generate for a central server then prepare messages about the status and further actions
                UnloadRoadType roadType = task.getElement().getUnloadRoadType();
                // The message text depends on the road type only on a central server; every other
                // mode gets the plain "Creating generate" text.
                if (meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL) {
                    if (roadType == UnloadRoadType.MCS_CASH) {
                        dictGenerate.setMessageEn("Command: creating generate");
                        dictGenerate.setMessageRu("Команда: c\u043eздание генерации");
                    } else if (roadType == UnloadRoadType.CCS_MCS_CASH) {
                        dictGenerate.setMessageEn("Creating generate and command for remote server");
                        dictGenerate.setMessageRu("Создание генерации и команды на удаленный сервер");
                    } else {  //for CCS_MCS
                        dictGenerate.setMessageEn("Creating generate");
                        dictGenerate.setMessageRu("Создание генерации");
                    }
                } else {
                    dictGenerate.setMessageEn("Creating generate");
                    dictGenerate.setMessageRu("Создание генерации");
                }

                // A cluster that does not list this element leaves the list empty. The status and
                // the task are still created, but with no cash codes.
                List<Exchangeable> endPointCashes = getListCashesToUnloadElement(task, notSeasonCashes);
                for (Exchangeable cash : endPointCashes) {
                    dictGenerate.getCashCodes().add(cash.getCode());
                }
                dictGenerate.setFull(task.isFull());
                // A null state counts as ready. Any other non-READY state records an error status
                // and returns without creating a task.
                if (workShop.getState() != null && workShop.getState() != TreeObjectState.READY) {
                    dictGenerate.setMessageEn("Can't generate dictionaries. Shop state is not READY");
                    dictGenerate.setMessageRu("Генерация не создана. Магазин еще не готов к работе");
                    dictGenerate.setStatus(DictStatus.STATUS_READY_WITH_ERROR);
                    handledExceptionAddStatus(shopCodeForStatus, dictGenerate);
                    dictGenerates.add(dictGenerate);
                    return dictGenerates;
                }
                log.debug("Sending dictionary generate status");
                // idStatus is null when the status service throws; the task is still created and
                // queued with it.
                String idStatus = handledExceptionAddStatus(shopCodeForStatus, dictGenerate);
                dictGenerates.add(dictGenerate);
                DictionaryUnloadTask unloadTask = createTask(workShop, priority, endPointCashes, owner, task, idStatus);
                log.debug("DictionaryUnloadTask is created");

                // Example: cluster "C1" and store code "S7" give "C1S7", and with no cluster the
                // key is just "S7". The finder releases this key using the task's
                // getClusteredStoreId.
                String clusteredStoreId = StringUtils.defaultString(workShop.getClusterId()) + workShop.getCode();
                boolean res = submitTask(clusteredStoreId, unloadTask);
                if (!res) {
                    // Every DictGenerate collected so far at this level is marked as an error, and
                    // its stored status is updated.
                    for (DictGenerate errorDictGenerate : dictGenerates) {
                        errorDictGenerate.setStatus(DictStatus.STATUS_READY_WITH_ERROR);
                        errorDictGenerate.setMessageEn("Queue contains similar task");
                        errorDictGenerate.setMessageRu("В очереди уже есть похожая задача на генерацию");
                        handledExceptionUpdateStatus(errorDictGenerate.getId(), errorDictGenerate.getStatus(), errorDictGenerate.getMessageEn(), errorDictGenerate.getMessageRu());
                    }
                }

            }

        }
        return dictGenerates;
    }

    /**
     * Returns the id from the status service, or null after logging a RuntimeException, so a
     * status failure never stops the unload.
     */
    private String handledExceptionAddStatus(String shopCode, DictGenerate dictGenerate) {
        try {
            return statusService.addDictGenerate(shopCode, dictGenerate);
        } catch (RuntimeException e) {
            log.warn("Error in update status", e);
        }
        return null;
    }
    /**
     * Logs and swallows any RuntimeException, so a failed status update never changes the result
     * of submitTask.
     */
    private void handledExceptionUpdateStatus(String idStatus, DictStatus status, String stateEn, String stateRu) {
        try {
              statusService.updateDictGenerate(idStatus, status, stateEn, stateRu);
        } catch (RuntimeException e) {
            log.warn("Error in update status", e);
        }

    }

    /**
     * Synchronized on the handler, so the three duplicate checks and the insert happen as one step
     * among callers. A task equal to one that is waiting in its store queue, waiting in the
     * executor, or running is rejected, and false is returned.
     */
    private synchronized boolean submitTask(String clusteredStoreId, ExecutorTaskInfo unloadTask) {
        boolean res = false;
        if (!isFistLevelQueueContainsSimilarTask(unloadTask) && !isExecutorQueueContainsSimilarTask(unloadTask) && !isExecutorWorkerThreadsContainsSimilarTask(unloadTask)) {
            log.debug("Submitting task to executor...");
            synchronized (firstLevelQueues) {
                // Store queues are created the first time their key is used. No method here
                // removes them; clear() only empties them.
                firstLevelQueues.computeIfAbsent(clusteredStoreId, k -> new OrderQueue()).put(unloadTask);
            }
             log.trace("put runnable ID={}", clusteredStoreId);
             if (log.isDebugEnabled()) {
                 ExecutorLogger.outExecutorInfo(getExecutorService());
             }
            log.debug("task submitted");
            res = true;
        } else {
            log.debug("don't submit task to execute, queue contains similar task.");
        }
        return res;
    }

    /**
     * Fills a fresh object from the factory with all fields, then calls init() last so it sees
     * every value set. Each task gets the next sequence number.
     */
    protected DictionaryUnloadTask createTask(Unloadable shop, int priority, List<? extends Exchangeable> cashes, Owner owner, UnloadTask unloadTask, String idStatus) {
        DictionaryUnloadTask task = unloadTaskFactory.getObject();
        task.setShop(shop);
        task.setCashes(cashes);
        task.setElement(unloadTask);
        task.setSeqNum(SEQ.getAndIncrement());
        task.setOwner(owner);
        task.setPriority(priority);
        task.setIdStatus(idStatus);
        task.init();
        return task;
    }

    private synchronized boolean isExecutorQueueContainsSimilarTask(ExecutorTaskInfo unloadThread) {
        // Relies on the executor queue's contains, and so on how the queued elements compare to
        // the task.
        boolean contains = getExecutorService().getQueue().contains(unloadThread);
        log.trace("check exists task in executor queue. result={}", contains);
        return contains;
    }
    /**
     * Finds the queue by the task's own key and looks for an equal task in it; an unknown key
     * counts as not found.
     */
    private synchronized boolean isFistLevelQueueContainsSimilarTask(ExecutorTaskInfo unloadThread) {
        String clusteredStoreId = unloadThread.getClusteredStoreId();
        boolean contains = firstLevelQueues.containsKey(clusteredStoreId);
        if (contains) {
            log.trace("first level queue for shop={} exists", clusteredStoreId);
            contains = firstLevelQueues.containsKey(clusteredStoreId) && firstLevelQueues.get(clusteredStoreId).contains(unloadThread);
        }
        log.trace("check exists task in first level queue. result={}", contains);
        return contains;
    }

    /**
     * Looks up the task's hashCode, boxed as a Long, in the executor's current-tasks map.
     */
    private synchronized boolean isExecutorWorkerThreadsContainsSimilarTask(ExecutorTaskInfo unloadThread) {
        Long key = Long.valueOf(unloadThread.hashCode());
        boolean contains=getExecutorService().getCurrentTasks().containsKey(key);
        log.trace("check exists task key:{} in worker threads. result={}",key, contains);
        return contains;
    }

    private void execute(ExecutorTaskInfo task) {
        // The executor's newTaskFor gives a future for the task, and QueueingFuture wraps it with
        // completionQueue, which is how the finder receives its result.
        getExecutorService().execute(new QueueingFuture(getExecutorService().newTaskFor(task), completionQueue));
    }

    /**
     * Empties only the per-store queues. Tasks already in the executor and the stores' busy flags
     * are left as they are.
     */
    public void clear() {
        for (OrderQueue queue : firstLevelQueues.values()) {
            log.trace("clear queue {}", queue);
            queue.clear();
        }
    }

    @Override
    public void pause() {
        log.debug("pause generation");
        super.pause();
        ((PausableExecutor) taskGenerator).pause();
        ((PausableExecutor) doneTaskFinder).pause();
    }

    @Override
    public void resume() {
        log.debug("resume generation");
        super.resume();
        ((PausableExecutor) taskGenerator).resume();
        ((PausableExecutor) doneTaskFinder).resume();
    }

    @Override
    public int getQueueSize() {
        int tasksCount = 0;
        for (Map.Entry<String, ? extends Queue<?>> entry : firstLevelQueues.entrySet()) {
            tasksCount = tasksCount + entry.getValue().size();
        }

        return super.getQueueSize() + tasksCount;
    }

    /**
     * The cast assumes every Runnable in the executor queue was wrapped by execute; getTask
     * returns the unload task inside it.
     */
    public List<ExecutorTaskInfo> getQueueTasks() {
        List<ExecutorTaskInfo> tasks = new ArrayList<>();
        ThreadPoolExecutor poolExecutor = getExecutorService();

        for (Runnable r : poolExecutor.getQueue()) {
            @SuppressWarnings("unchecked")
            QueueingFuture queueingFuture = (QueueingFuture) r;
            ExecutorTaskInfo dictionaryUnloadTask = (ExecutorTaskInfo) queueingFuture.getTask();
            tasks.add(dictionaryUnloadTask);
        }
        return tasks;
    }

    /**
     * Returns a snapshot list built by walking each store queue while other threads may still
     * change them.
     */
    public List<ExecutorTaskInfo> getFirstLevelTasks() {
        List<ExecutorTaskInfo> tasks = new ArrayList<>();
        for (Queue<?> queue : firstLevelQueues.values()) {
            for (Object r : queue) {
                ExecutorTaskInfo dictionaryUnloadTask = (ExecutorTaskInfo) r;
                tasks.add(dictionaryUnloadTask);
            }
        }
        return tasks;
    }

    public long getFirstLevelCount() {
        long count = 0;
        for (Queue<?> queue : firstLevelQueues.values()) {
            count = count + queue.size();
        }
        return count;
    }

    /**
     * Reads the values of the executor's current-task map and unwraps each one the same way
     * getQueueTasks does.
     */
    public List<ExecutorTaskInfo> getActiveTasks() {
        List<ExecutorTaskInfo> tasks = new ArrayList<>();
        for (Runnable r : getExecutorService().getCurrentTasks().values()) {
            @SuppressWarnings("unchecked")
            QueueingFuture queueingFuture = (QueueingFuture) r;
            ExecutorTaskInfo dictionaryUnloadTask = (ExecutorTaskInfo) queueingFuture.getTask();
            tasks.add(dictionaryUnloadTask);
        }

        return tasks;
    }

    public long getActiveTaskCount() {
        return getExecutorService().getActiveCount();
    }

    public long getCompletedTaskCount() {
        return getExecutorService().getCompletedTaskCount();
    }

    public long getQueueTaskSize() {
        return getExecutorService().getQueue().size();
    }

    public long getAllTaskSize() {
        // ThreadPoolExecutor.getTaskCount counts the tasks ever scheduled, including completed
        // ones, so the total grows over time; it is an approximate figure.
        return getExecutorService().getTaskCount() + getFirstLevelCount();
    }

    /**
     * Builds a new Shop with code "All", copying only the compress method and the cluster id from
     * base; no other field is copied.
     */
    private static Unloadable createAllShopAsClone(Unloadable base) {
        Shop clone = new Shop();
        clone.setCompressMethod(base.getCompressMethod());
        clone.setClusterId(base.getClusterId());
        clone.setCode("All");
        return clone;
    }
}
