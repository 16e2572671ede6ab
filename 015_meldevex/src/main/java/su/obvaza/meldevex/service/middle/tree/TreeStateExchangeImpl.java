/*
 * Builds, stores and applies tree-state exchange messages between a central server and its middle
 * servers. When sending, the given objects or the whole base become a map of class to list. That
 * map is written as splitter-delimited JSON text, BZip2-compressed and saved as a
 * TreeExchangeMessage addressed to a list of endpoint ids. For incremental messages, each target
 * id and its host are also put into an expiring map whose expiry listener signals that host to
 * fetch its messages. When receiving, handleMessage checks the version, decodes the body through
 * TreeStateExchangeUtils and saves or deletes data by the message's operation type. init must run
 * before any send, since it creates that map and re-queues hosts for messages already stored.
 */
package su.obvaza.meldevex.service.middle.tree;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;

import net.jodah.expiringmap.ExpiringMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.web.client.RestClientException;

import su.obvaza.meldevex.cashregistry.base.BaseManipulationException;
import su.obvaza.meldevex.cashregistry.base.BaseManualManipulation;
import su.obvaza.meldevex.cashregistry.base.CommandOptions;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingConnectionInfo;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.Property;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.TreeExchangeMessage;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UserDept;
import su.obvaza.meldevex.core.cashregistry.domain.UserRole;
import su.obvaza.meldevex.core.cashregistry.domain.Vendor;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.TreeExchangeMessageRepository;
import su.obvaza.meldevex.core.middle.exception.ServerInitializationException;
import su.obvaza.meldevex.core.middle.exception.TreeMessageException;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.client.RestConnectionHolder;
import su.obvaza.meldevex.service.CashregistryRepositoryServiceFactory;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;

/**
 * Класс служит для обмена состоянием дерева между центральным сервером и мидлами.
 */
@Slf4j
public class TreeStateExchangeImpl implements TreeStateExchange {

    @Autowired
    @Lazy
    private BaseManualManipulation baseManualManipulation;

    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    @Autowired
    @Qualifier("middleServerRepositoryOriginal")
    private MiddleServerRepository middleServerRepository;

    @Autowired
    private IClientGetter clientGetter;

    @Autowired
    private RestConnectionHolder restConnectionHolder;

    @Autowired
    private CashregistryRepositoryServiceFactory cashregistryRepositoryServiceFactory;

    @Autowired
    private TreeExchangeMessageRepository treeExchangeMessageRepository;

    @Autowired
    private ServerSenderFactory serverSender;

    /**
     * The date pattern must match the one in TreeStateExchangeUtils so that dates written here
     * parse back on the receiving side.
     */
    private static final Gson gson;

    static {
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
    }

    /**
     * Number of seconds a queued host waits before it is signalled; defaults to 300.
     */
    @Value("${su.obvaza.meldevex.tree.exchange.message.send.request.delay:300}")
    private int treeEchangeMessageSendRequestDelay;

    /**
     * Key is the target server id and value is its host; it is created in init and filled by
     * sendPrepareObjects, and entries are removed by expiry or by forcePullIncrementTreeState.
     */
    private Map<String, String> sendTreeChangesCache;

    @PostConstruct
    public void init() {
        // The mode is read once here, so the central or middle branch below reflects the state at
        // startup only.
        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        MeldeVexMode.HierarhyMode hierarhyMode = meldeVexMode.getHierarhyMode();
        log.debug("Initialize cache for send tree changes");
        sendTreeChangesCache = ExpiringMap.builder().expiration(treeEchangeMessageSendRequestDelay, TimeUnit.SECONDS)
                .expirationListener((centralMiddleAbstractId, middleHost) -> {
                    // When an entry expires, its host is signalled to load messages; the callback
                    // given for a failure logs the error and puts the pair back, so it expires
                    // again and the signal is repeated after another delay.
                    serverSender.sendSignal((String) centralMiddleAbstractId, (String) middleHost, exception -> {
                        log.error("Can't send tree exchange messages", exception);
                        sendTreeChangesCache.putIfAbsent((String) centralMiddleAbstractId, (String) middleHost);
                    });
                }).build();

        // On the central server, every endpoint id found in stored messages is queued, so hosts
        // that had not been signalled before a restart still get a signal.
        if (hierarhyMode == MeldeVexMode.HierarhyMode.CENTRAL) {
            List<List<String>> listEndpointIds = treeExchangeMessageRepository
                    .getValues(null, "endpointIds", true, true);

            if (CollectionUtils.isNotEmpty(listEndpointIds)) {
                // Map of middle server id to ip; ids with no entry here are skipped below because
                // no host is known for them.
                Map<String, String> middleHosts = middleServerRepository
                        .findFieldMap(null, "ip");

                listEndpointIds.forEach(centralMiddleAbstractIds -> {
                    centralMiddleAbstractIds.forEach(centralMiddleAbstractId -> {
                        if (middleHosts.containsKey(centralMiddleAbstractId)) {
                            sendTreeChangesCache.putIfAbsent(centralMiddleAbstractId,
                                    middleHosts.get(centralMiddleAbstractId));
                        }
                    });
                });
            }
        } else {
            // On a non-central server, any stored message queues the central server's id and
            // hostname for one signal.
            if (treeExchangeMessageRepository.count() > 0L) {
                sendTreeChangesCache.put(meldeVexMode.getCentralMeldevexId(),
                        meldeVexMode.getCentralServerNetHostname());
            }
        }
    }

    /**
     * Signals the listed servers at once instead of waiting for expiry. An entry is removed only
     * when its signal succeeds; on a RestClientException it stays, so the normal expiry still
     * signals it later. Ids not currently queued are ignored.
     */
    public void forcePullIncrementTreeState(Collection<String> mcsIds) {
        sendTreeChangesCache.entrySet().removeIf(entry -> {
            if (mcsIds.contains(entry.getKey())) {
                try {
                    sendSignalToMiddleForLoadMessages(entry.getValue());
                } catch (RestClientException e) {
                    log.warn("Can not send tree to middle server {}", entry.getValue());
                    return false;
                }
                return true;
            }
            return false;
        });
    }

    private void sendSignalToMiddleForLoadMessages(String middleServerHost) {
        // Calls through the shared connection holder are serialized on that object for every
        // caller in this class.
        synchronized (restConnectionHolder) {
            restConnectionHolder.executeForHost(middleServerHost, restClient -> {
                restClient.getMiddleServerEntity().loadTreeExchangeMessages();
                return null;
            });
        }
    }

    /**
     * Any failure, including a ServerInitializationException from sendPrepareObjects, is wrapped
     * in a new ServerInitializationException. The message version is the lowest one able to carry
     * all the given object types.
     */
    @Override
    public void sendIncrementalTreeStateMessage(String groupId, String meldevexId, boolean fromCentral,
            CommandOptions commandOptions, Object... sendObjects)
            throws ServerInitializationException {
        // groupId is checked first, so nothing is built or stored when it is null.
        if (groupId == null) {
            throw new ServerInitializationException("GroupId can't be null");
        }

        try {
            Map<Class<?>, List<?>> treeMap;
            treeMap = baseManualManipulation.getTreeStateFromObjects(sendObjects);

            sendPrepareObjects(
                    getListServerIdsForIncrementalMessage(meldevexId, fromCentral),
                    false, groupId, treeMap,
                    commandOptions, defineAvailableVersionOfTreeExchange(sendObjects)
            );
        } catch (Exception e) {
            throw new ServerInitializationException(e);
        }
    }

    /**
     * From the central server, targets are all middle servers matching the filter on inited and on
     * ip against empty and null values; otherwise the single given id is the only target.
     */
    private List<String> getListServerIdsForIncrementalMessage(String meldevexId, boolean fromCentral) {
        if (fromCentral) {
            FilterBuilder builder = new FilterBuilder();
            builder.add("inited", true);
            builder.add("ip", Arrays.asList("", null), true);

            return middleServerRepository.findIds(builder.build()).stream().collect(Collectors.toList());
        } else {
            return Arrays.asList(meldevexId);
        }
    }

    /**
     * Synchronized on this instance, so saving a message and queueing its targets do not
     * interleave between callers. An empty id list only logs a warning and stores nothing.
     */
    private synchronized void sendPrepareObjects(List<String> meldevexIds,
                                                 boolean fullUnload, String messageGroupId,
                                                 Map<Class<?>, List<?>> treeMap,
                                                 CommandOptions commandOptions,
                                                 Integer versionOfTreeExchange)
            throws ServerInitializationException {
        if (CollectionUtils.isNotEmpty(meldevexIds)) {
            byte[] byteBody;
            try {
                String body = convertTreeMapToJson(treeMap);
                byteBody = getSendedMessageBody(body);
            } catch (IOException e) {
                throw new ServerInitializationException("Can't send tree state because:", e);
            }

            // serverId in the message is this server's own id, while endpointIds holds the
            // receivers.
            MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
            String meldevexId = meldeVexMode.getMeldevexId();

            TreeExchangeMessage message = TreeExchangeMessage.builder()
                    .body(byteBody)
                    .commandOptions(commandOptions)
                    .endpointIds(meldevexIds)
                    .fullUnload(fullUnload)
                    .groupId(messageGroupId)
                    .sendTime(new Date())
                    .serverId(meldevexId)
                    .versionOfTreeExchange(versionOfTreeExchange)
                    .build();

            // The message is saved before its targets are queued, so it already exists when a
            // signal makes the target load messages.
            treeExchangeMessageRepository.save(message);

            // Full unloads are stored but not queued here, so no expiry signal is sent for them.
            if (!fullUnload) {
                if (meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL) {
                    Map<String, String> middleHosts = middleServerRepository
                            .findFieldMapByIds(meldevexIds, "ip");

                    // putIfAbsent leaves a pending entry and its timer unchanged, so several
                    // messages to one target within one delay lead to a single signal.
                    meldevexIds.forEach(centralMiddleAbstractId -> {
                        if (middleHosts.containsKey(centralMiddleAbstractId)) {
                            sendTreeChangesCache.putIfAbsent(centralMiddleAbstractId,
                                    middleHosts.get(centralMiddleAbstractId));
                        }
                    });
                } else {
                    sendTreeChangesCache.putIfAbsent(meldeVexMode.getCentralMeldevexId(),
                            meldeVexMode.getCentralServerNetHostname());
                }
            }
        } else {
            log.warn("Can't send tree state for empty list of server ids");
        }
    }

    /**
     * Output per non-empty group is the class name of its first element, the item splitter, each
     * element's JSON followed by the item splitter, then the repository splitter. For example, a
     * list of two objects gives name, ITEM, json1, ITEM, json2, ITEM, REPOSITORY. Groups that are
     * empty or start with null are left out, and an empty map gives an empty string.
     */
    private static String convertTreeMapToJson(Map<Class<?>, List<?>> treeMap)
            throws ServerInitializationException {
        StringBuilder dtoJson = new StringBuilder();
        try {
            for (Map.Entry<Class<?>, List<?>> entry : treeMap.entrySet()) {
                if (!entry.getValue().isEmpty() && entry.getValue().get(0) != null) {
                    dtoJson.append(entry.getValue().get(0).getClass().getName())
                            .append(TreeStateExchangeUtils.RECORD_SPLITTER_ITEM);
                    for (Object d : entry.getValue()) {
                        dtoJson.append(gson.toJson(d)).append(TreeStateExchangeUtils.RECORD_SPLITTER_ITEM);
                    }
                    dtoJson.append(TreeStateExchangeUtils.RECORD_SPLITTER_REPOSITORY);
                }
            }
        } catch (Exception e) {
            throw new ServerInitializationException("Can't convert data on json object:", e);
        }
        return dtoJson.toString();
    }

    /**
     * Sends the whole base to one middle server as a full unload with a fixed group id, a SAVE
     * operation and the latest exchange version.
     */
    @Override
    public void sendTreeStateMessageFromCentral(IServerObject middleserver) throws ServerInitializationException {
        Map<Class<?>, List<?>> treeMap;
        try {
            treeMap = baseManualManipulation.getTreeStateFromBase();
        } catch (BaseManipulationException e) {
            throw new ServerInitializationException(e);
        }

        // Stored messages for this endpoint are deleted first, so the full state replaces anything
        // still pending for it.
        treeExchangeMessageRepository.deleteForEndpointId(middleserver.getCode());

        sendPrepareObjects(Arrays.asList(middleserver.getCode()),
                true, "tree_state_group_message_id", treeMap,
                new CommandOptions(RepositoryQueueAndMigrationKeeper.TypeOfOperation.SAVE), TreeStateExchangeUtils.LAST_TREE_EXCHANGE_SUPPORT_VERSION);
    }

    /**
     * A null body gives an empty array without compression.
     */
    private static byte[] getSendedMessageBody(String body) throws IOException {
        if (body != null) {
            try (ByteArrayOutputStream byteStream = new ByteArrayOutputStream()) {
                try (BZip2CompressorOutputStream cOut = new BZip2CompressorOutputStream(byteStream)) {
                    cOut.write(body.getBytes(StandardCharsets.UTF_8));
                    // finish must come before toByteArray, because the streams are closed only
                    // after the return value is taken; without it the trailing compressed data
                    // would be missing from the array.
                    cOut.finish();
                    return byteStream.toByteArray();
                }
            }
        } else {
            return new byte[0];
        }
    }

    @Override
    public void deactivateRepositories() {
        log.info("Deactivate repositories...");
        cashregistryRepositoryServiceFactory.deactivateAllRepository();
        log.info("Repositories deactivated.");
    }

    @Override
    public void handleMessage(TreeExchangeMessage message)
            throws ClassNotFoundException, IOException, BaseManipulationException, TreeMessageException {
        // Messages with a version above the supported maximum are rejected with
        // TreeMessageException; equal or lower versions are decoded.
        if (message.getVersionOfTreeExchange() <= TreeStateExchangeUtils.LAST_TREE_EXCHANGE_SUPPORT_VERSION) {

            Map<Class<?>, List<?>> treeState = TreeStateExchangeUtils.getObjectsFromJson(
                    TreeStateExchangeUtils.getExtractedBody(message.getBody()));

            MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
            // A middle server still waiting for its first tree accepts only a full unload;
            // incremental messages are logged and dropped.
            if (meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE
                    && meldeVexMode.getMiddleServerState() == MeldeVexMode.MiddleServerState.ACTIVE_WITHOUT_INITED_TREE) {
                if (message.isFullUnload()) {
                    saveDataOnBase(treeState, message.getCommandOptions(), message.isFullUnload());
                    // The state switches to ACTIVE only after the save returns, with the other
                    // mode fields passed back unchanged; if saving throws, the server stays
                    // waiting for a full tree.
                    meldeVexModeExtendedRepository.updateMeldeVexMode(
                            meldeVexMode.getMeldevexId(),
                            meldeVexMode.getCentralMeldevexId(),
                            meldeVexMode.getMeldevexName(),
                            MeldeVexMode.MiddleServerState.ACTIVE,
                            meldeVexMode.getCentralServerNetHostname(),
                            meldeVexMode.getChangedUser()
                    );
                } else {
                    log.info("Message with id:{} is ignore because current middle without primary init", message.getId());
                }
            } else {
                saveDataOnBase(treeState, message.getCommandOptions(), message.isFullUnload());
            }
        } else {
            throw new TreeMessageException(String.format(
                    "Uncomplicated version of tree state: last for current CS: %d, from message: %d",
                    TreeStateExchangeUtils.LAST_TREE_EXCHANGE_SUPPORT_VERSION, message.getVersionOfTreeExchange()
            ));
        }
    }

    /**
     * SAVE and UPDATE both store the state, but only a SAVE with a full unload then runs a
     * migration through the client. DELETE removes the listed items, and any other operation does
     * nothing. BooleanUtils.isTrue treats a null fullUnload as false.
     */
    private void saveDataOnBase(Map<Class<?>, List<?>> treeState,
                                CommandOptions commandOptions,
                                Boolean fullUnload) throws BaseManipulationException {
        switch (commandOptions.getTypeOfOperation()) {
            case SAVE:
                baseManualManipulation.saveTreeStateOnBase(treeState, fullUnload, commandOptions);
                if (BooleanUtils.isTrue(fullUnload)) {
                    clientGetter.getClient().getMigration().migrate();
                }
                break;
            case UPDATE:
                baseManualManipulation.saveTreeStateOnBase(treeState, fullUnload, commandOptions);
                break;
            case DELETE:
                baseManualManipulation.deleteItemFromBase(treeState);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the highest version needed by any object, starting from 1. Branches are checked in
     * order and the first match sets the value. For example, an UnloadElement and a UserRole give
     * max(1, 4) = 4, then max(4, 11) = 11. An empty array gives 1, and the highest possible result
     * equals LAST_TREE_EXCHANGE_SUPPORT_VERSION.
     */
    private static Integer defineAvailableVersionOfTreeExchange(Object[] sendObjects) {
        int version = 1;

        for (Object object : sendObjects) {
            if (object instanceof UnloadElement) {
                version = Math.max(version, 4);
            } else if (object instanceof Property) {
                version = Math.max(version, 6);
            } else if (object instanceof AccountingConnectionInfo) {
                version = Math.max(version, 7);
            } else if (object instanceof Scale || object instanceof PricePrinter
                    || object instanceof Shop || object instanceof Category
                    || object instanceof MiddleServer) {
                version = Math.max(version, 8);
            } else if (object instanceof Vendor || object instanceof Shop) {
                version = Math.max(version, 9);
            } else if (object instanceof UserDept) {
                version = Math.max(version, 10);
            } else if (object instanceof UserRole) {
                version = Math.max(version, 11);
            }
        }

        return version;
    }
}
