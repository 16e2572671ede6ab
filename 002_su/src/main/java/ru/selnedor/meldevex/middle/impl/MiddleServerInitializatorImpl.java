/*
 * Activates and deactivates a middle server from both sides of a two-level hierarchy. The
 * central-side methods require the local mode to be CENTRAL, query the middle server over REST,
 * queue the full tree for it and flip the inited and CashCommon flags on the stored MiddleServer
 * record. The middle-side methods require the local mode to be MIDDLE, rewrite the local mode
 * state and pull tree exchange messages from central. Those messages form a queue held on central:
 * the middle fetches the first message for its id, hands it to TreeStateExchange, then deletes it
 * on central, and repeats until central answers null.
 */
package ru.selnedor.meldevex.middle.impl;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestClientException;

import ru.selnedor.meldevex.middle.MiddleServerInitializator;

import su.obvaza.meldevex.cashregistry.base.BaseManipulationException;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode.HierarhyMode;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode.MiddleServerState;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.TreeExchangeMessage;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.TreeExchangeMessageRepository;
import su.obvaza.meldevex.core.middle.exception.MeldeVexModeException;
import su.obvaza.meldevex.core.middle.exception.ServerInitializationException;
import su.obvaza.meldevex.core.middle.exception.TreeMessageException;
import su.obvaza.meldevex.rest.client.RestConnectionHolder;
import su.obvaza.meldevex.rest.domain.MeldeVexModeInfo;
import su.obvaza.meldevex.rest.domain.MiddleServerInfo;
import su.obvaza.meldevex.rest.domain.UpdateMeldeVexModeBody;
import su.obvaza.meldevex.rest.domain.converter.DefaultRestDomainConverter;
import su.obvaza.meldevex.service.middle.tree.TreeStateExchange;

/**
 * Registered as the Spring bean "middleServerInitializator". Every field is either a constant or
 * an injected collaborator, so the class holds no per-call state of its own.
 */
@Component("middleServerInitializator")
public class MiddleServerInitializatorImpl implements MiddleServerInitializator {

    private static final Logger log = LoggerFactory.getLogger(MiddleServerInitializatorImpl.class);
    private static final String MIDDLE_SERVER_CAN_NOT_BE_NULL = "MiddleServer can't be null!";
    /**
     * The host is filled into this template, but only getHost() of the resulting URI reaches
     * RestConnectionHolder, so the scheme and port never get to the REST call. Building the URI
     * still rejects a host string that cannot be parsed, for example one that contains a space.
     */
    private static final String HTTP_LOCATION = "http://%s:8080/";

    /**
     * Reads and writes the local mode record: hierarchy mode, middle server state, own and central
     * ids, and hostnames.
     */
    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;
    /**
     * The qualifier picks the bean with that name. This repository holds the central-side
     * MiddleServer records whose flags are switched on in initMiddleServer and off again on
     * deactivation.
     */
    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;
    @Autowired
    private TreeStateExchange treeStateExchange;
    @Autowired
    private RestConnectionHolder restConnectionHolder;
    /**
     * The central-side store of queued tree exchange messages; all of one endpoint's messages are
     * deleted by code on deactivation.
     */
    @Autowired
    private TreeExchangeMessageRepository treeExchangeMessageRepository;

    /**
     * StringUtils.isEmpty treats both null and "" as empty, so callers get an error naming the
     * variable, e.g. "code is empty". A whitespace-only value such as " " passes this check.
     */
    private static void checkParamsOnEmpty(String parameter, String varName) throws ServerInitializationException {
        if (StringUtils.isEmpty(parameter)) {
            throw new ServerInitializationException(String.format("%s is empty", varName));
        }
    }

    /**
     * The request goes by host only; meldevexId is checked for emptiness and used just in the
     * error text. Every failure path throws ServerInitializationException: an empty argument, an
     * unparsable host, a RestClientException or a null reply. A returned value is therefore never
     * null.
     */
    private MeldeVexModeInfo getMeldeVexModeFromRemoteServer(String remoteMeldevexHost, String meldevexId) throws ServerInitializationException {
        checkParamsOnEmpty(remoteMeldevexHost, "remoteMeldevexHost");
        checkParamsOnEmpty(meldevexId, "meldevexId");
        URI middleServerRestTemplateUri = null;
        MeldeVexModeInfo middleMeldeVexMode = null;
        try {
            middleServerRestTemplateUri = new URI(String.format(HTTP_LOCATION, remoteMeldevexHost));
        } catch (URISyntaxException e) {
            throw new ServerInitializationException(String.format("Wrong ip for remoteserver: %s", remoteMeldevexHost), e);
        }
        try {
            middleMeldeVexMode = restConnectionHolder.executeForHost(middleServerRestTemplateUri.getHost(), restClient
                    -> restClient.getSystemEntity().getMeldeVexModeInfo());
        } catch (RestClientException e) {
            log.warn("Can't get request to middle server: {}", e.getMessage());
            throw new ServerInitializationException(String.format(
                    "Can't get info from remote (%s) meldevex. Rest reqeust: %s. Operation aborted.", meldevexId,
                    middleServerRestTemplateUri.toString()), e);
        }
        // A reply without a body is treated as a failure, so that callers can read the mode fields
        // without a null check.
        if (middleMeldeVexMode == null) {
            throw new ServerInitializationException("Wrong answer from estimated middle server: response is empty");
        }
        return middleMeldeVexMode;
    }

    /**
     * Runs on central. Unless forced, the steps run in this order: check the remote is
     * MIDDLE/NON_ACTIVATE, queue the full tree, send the bind request, then mark the record
     * inited. The tree is queued before binding because activateMiddleServer, the middle-side
     * step, refuses activation unless central already holds a full-unload message for that id.
     * With forceActivate set, the remote is never contacted and the record is saved as inited
     * straight away.
     */
    @Override
    public void activateMiddleServerOnCentralServer(MiddleServer middleServer, boolean forceActivate) throws ServerInitializationException {

        if (middleServer == null) {
            throw new ServerInitializationException(MIDDLE_SERVER_CAN_NOT_BE_NULL);
        }
        checkParamsOnEmpty(middleServer.getCode(), "code");

        log.info("Activate middle server with code {}", middleServer.getCode());

        /*
         * Проверяем, что режим ЦСР
         */
        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        if (meldeVexMode.getHierarhyMode() != HierarhyMode.CENTRAL) {
            throw new ServerInitializationException(String.format("Current server in wrong state. Requered: %s, actual: %s", HierarhyMode.CENTRAL, meldeVexMode.getHierarhyMode()));
        }

        if (!forceActivate) {
            /*
             * Считываем стейт со сцс
             */
            MeldeVexModeInfo middleMeldeVexMode = getMeldeVexModeFromRemoteServer(middleServer.getIp(), middleServer.getCode());

            // Both conditions must hold. A middle that is already ACTIVE, or a server in CENTRAL
            // mode, is rejected before anything is sent.
            if (middleMeldeVexMode.getHierarhyMode() != HierarhyMode.MIDDLE || middleMeldeVexMode.getMiddleServerState() != MiddleServerState.NON_ACTIVATE) {
                throw new ServerInitializationException(String.format("Estimated cashsever in wrong state. Required: HierarhyMode: %s, MiddleServerState: %s, actual: HierarhyMode: %s, MiddleServerState: %s",
                        HierarhyMode.MIDDLE, MiddleServerState.NON_ACTIVATE, middleMeldeVexMode.getHierarhyMode(), middleMeldeVexMode.getMiddleServerState()));
            }

            /*
             * Отправляем дерево
             */
            treeStateExchange.sendTreeStateMessageFromCentral(middleServer);

            MeldeVexModeInfo meldeVexModeInfo = null;
            // The body carries the middle's code as its id, plus this central's id and network
            // hostname. These values line up with the meldevexId, ccsId and ccsHostName parameters
            // of activateMiddleServer.
            UpdateMeldeVexModeBody body = new UpdateMeldeVexModeBody();
            body.setMeldevexId(middleServer.getCode());
            body.setCcsId(meldeVexMode.getMeldevexId());
            body.setCcsHostName(meldeVexMode.getCsNetHostname());
            try {
                /*
                 * Активируем на сцс
                 */
                meldeVexModeInfo = restConnectionHolder.executeForHost(middleServer.getIp(), restClient
                        -> restClient.getSystemEntity().bindMiddleServer(body));
            } catch (RestClientException e) {
                log.warn("Can't activate middle server {}: {}", middleServer.getCode(), e.getMessage());
                // Failures of the bind call surface as unchecked IllegalStateException, unlike the
                // checks above. A caller that catches only ServerInitializationException does not
                // catch them.
                throw new IllegalStateException(String.format("Can't get info from middle (%s) meldevex with host %s. Operation aborted.",
                        middleServer.getCode(), middleServer.getIp()), e);
            }
            if (meldeVexModeInfo == null) {
                throw new IllegalStateException(String.format("Info from middle (%s) meldevex is empty. Operation aborted.", middleServer.getCode()));
            }
            // Only an ACTIVE or ACTIVE_WITHOUT_INITED_TREE reply in MIDDLE mode marks the record
            // inited. Any other reply, e.g. MIDDLE/NON_ACTIVATE, lets the method return normally
            // with the record unchanged.
            if (meldeVexModeInfo.getHierarhyMode() == HierarhyMode.MIDDLE && (meldeVexModeInfo.getMiddleServerState() == MiddleServerState.ACTIVE
                    || meldeVexModeInfo.getMiddleServerState() == MiddleServerState.ACTIVE_WITHOUT_INITED_TREE)) {
                initMiddleServer(middleServer);
            }
        } else {
            log.warn("Activate operation on middle {} with ip: {} skipped because forceActivate flag in true", middleServer.getMeldevexId(), middleServer.getIp());
            initMiddleServer(middleServer);
        }
    }

    /**
     * Sets inited, dictionary queueing and the schedule on the record's CashCommon, then saves it.
     * deactivateMiddleServerOnCentralServer clears the same three flags. getCashCommon() is
     * dereferenced without a check.
     */
    private void initMiddleServer(MiddleServer middleServer) {
        middleServer.setInited(true);
        middleServer.getCashCommon().setPutDictInQueueMode(true);
        middleServer.getCashCommon().setScheduleActive(true);
        middleServerRepository.save(middleServer);
    }

    /**
     * Runs on the middle. The local mode must be MIDDLE/NON_ACTIVATE, and central's first queued
     * message for this id must be a full unload. ccsId is not checked for emptiness. The state is
     * written synchronously, and message loading is then handed to a background thread, so the
     * method returns before any tree data is applied.
     */
    @Override
    public void activateMiddleServer(String meldevexId, String ccsId, String ccsHostName) throws ServerInitializationException {
        log.info("Activate server with params: meldevexId: {}, ccsHostName: {}", meldevexId, ccsHostName);

        checkParamsOnEmpty(meldevexId, "meldevexId");
        checkParamsOnEmpty(ccsHostName, "ccsHostName");

        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();

        if (meldeVexMode.getHierarhyMode() != HierarhyMode.MIDDLE) {
            throw new ServerInitializationException(String.format("Estimated server %s with id %s is in %s mode! Please set %s mode",
                    meldeVexMode.getMeldevexName(), meldeVexMode.getMeldevexId(), meldeVexMode.getHierarhyMode(), HierarhyMode.MIDDLE));
        }
        if (meldeVexMode.getMiddleServerState() != MiddleServerState.NON_ACTIVATE) {
            throw new ServerInitializationException(String.format("Estimated server %s with id %s in wrong state. Requered: %s, actual: %s",
                    meldeVexMode.getMeldevexName(), meldeVexMode.getMeldevexId(), MiddleServerState.NON_ACTIVATE, meldeVexMode.getMiddleServerState()));
        }
        // A null message and a message that is not a full unload both fall through to the
        // exception at the end of the method, and the local mode is left untouched.
        TreeExchangeMessage treeExchangeMessage = getFirstTreeExchangeMessageFromCentral(meldevexId, ccsHostName);
        if (treeExchangeMessage != null && treeExchangeMessage.isFullUnload()) {
            // The state is written before any tree is loaded, hence ACTIVE_WITHOUT_INITED_TREE.
            // The central id comes from the caller and the name is kept from the current mode.
            meldeVexModeExtendedRepository.updateMeldeVexMode(meldevexId, ccsId,
                    meldeVexMode.getMeldevexName(), MiddleServerState.ACTIVE_WITHOUT_INITED_TREE, ccsHostName, meldeVexMode.getChangedUser());
            meldeVexModeExtendedRepository.updateStateDescription("Middle server in active state.", null);
            // A new single-thread executor is created on each call. shutdown() right after submit
            // still lets the queued task run and then ends the thread. A RuntimeException in the
            // task is only logged, and the mode stays ACTIVE_WITHOUT_INITED_TREE.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(() -> {
                try {
                    // The message already fetched for the check is applied and deleted first, and
                    // the rest of central's queue is pulled afterwards.
                    loadMessageOnMiddle(meldevexId, ccsHostName, treeExchangeMessage);
                    loadTreeExchangeMessages(meldevexId, ccsHostName);
                } catch (RuntimeException e) {
                    log.error("Can't load tree exchage messages from central server", e);
                }
            });
            executor.shutdown();
            return;
        }
        String message = String.format("Not found full tree exchange message for middle server %s on central server with host %s", meldevexId, ccsHostName);
        log.error(message);
        throw new ServerInitializationException(message);
    }

    /**
     * Every failure is wrapped in ServerInitializationException. For an HTTP status error the text
     * is central's response body; otherwise it is the exception's localized message. A null reply
     * is returned as is, and loadTreeExchangeMessages treats it as the end of the queue.
     */
    private TreeExchangeMessage getFirstTreeExchangeMessageFromCentral(String meldevexId, String ccsHostName) throws ServerInitializationException {
        TreeExchangeMessage treeExchangeMessage = null;
        try {
            treeExchangeMessage = restConnectionHolder.executeForHost(ccsHostName, restClient
                    -> restClient.getSystemEntity().getFirstTreeExchangeMessage(meldevexId));
        } catch (HttpStatusCodeException e) {
            log.error(e.getMessage(), e);
            String message = e.getResponseBodyAsString();
            throw new ServerInitializationException(String.format("Can't get tree exchange message because: %s ", message));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            String message = e.getLocalizedMessage();
            throw new ServerInitializationException(String.format("Can't get tree exchange message because: %s ", message));
        }
        return treeExchangeMessage;
    }

    /**
     * A null message is a no-op. The delete on central runs only if handleMessage completed. If
     * one of the listed checked exceptions is thrown, the message is logged and left on central.
     * Unchecked exceptions from either call reach the caller.
     */
    private void loadMessageOnMiddle(String meldevexId, String ccsHostName, TreeExchangeMessage treeExchangeMessage) {
        if (treeExchangeMessage != null) {
            try {
                treeStateExchange.handleMessage(treeExchangeMessage);
                restConnectionHolder.executeForHost(ccsHostName, restClient -> {
                    restClient.getSystemEntity().deleteTreeExchangeMessage(meldevexId, treeExchangeMessage.getId());
                    return null;
                });
            } catch (ClassNotFoundException | BaseManipulationException | TreeMessageException | IOException e) {
                log.error("Can't load tree exchage message from central server", e);
            }
        }
    }

    @Override
    public void loadTreeExchangeMessages(String middleServerId, String ccsHostName) {
        TreeExchangeMessage treeExchangeMessage = null;
        // Pulls one message at a time until central answers with null. Any fetch failure ends the
        // loop quietly. A message whose handling fails is not deleted, so the next fetch returns
        // that same message again, and the loop stops there.
        TreeExchangeMessage previousMessage = null;
        do {
            try {
                treeExchangeMessage = getFirstTreeExchangeMessageFromCentral(middleServerId, ccsHostName);
            } catch (ServerInitializationException e) {
                return;
            }
            // The null check on previousMessage lets the first pass through. Trace: fetch id 5 and
            // apply it; fetch id 6, whose handling fails so it is not deleted; the next fetch
            // returns id 6 again, which equals the previous id, so the method returns.
            // Objects.equals also treats two null ids as equal.
            if (treeExchangeMessage != null && previousMessage != null
                    && Objects.equals(treeExchangeMessage.getId(), previousMessage.getId())) {
                return;
            }
            // A null message reaches this call as a no-op, and the while condition then ends the
            // loop.
            loadMessageOnMiddle(middleServerId, ccsHostName, treeExchangeMessage);
            previousMessage = treeExchangeMessage;
        } while (treeExchangeMessage != null);
    }

    /**
     * On a middle server in any state other than NON_ACTIVATE, drains central's queue using the
     * stored own id and central hostname. On a central server, or on a middle that has not been
     * activated, it does nothing.
     */
    @Override
    public void loadTreeExchangeMessages() {
        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        if (meldeVexMode.getHierarhyMode() == HierarhyMode.MIDDLE && meldeVexMode.getMiddleServerState() != MiddleServerState.NON_ACTIVATE) {
            loadTreeExchangeMessages(meldeVexMode.getMeldevexId(), meldeVexMode.getCentralServerNetHostname());
        }
    }

    /**
     * Runs on central. Unless forced, it checks that the remote reports the stored code as its id,
     * asks the remote to deactivate, and requires NON_ACTIVATE in the reply. Cleanup then deletes
     * the queued messages and clears the record's flags. With forceDeactivate set, only that local
     * cleanup runs. A null argument fails in Assert.notNull with IllegalArgumentException rather
     * than ServerInitializationException.
     */
    @Override
    public void deactivateMiddleServerOnCentralServer(MiddleServer middleServer, boolean forceDeactivate) throws ServerInitializationException {
        Assert.notNull(middleServer, MIDDLE_SERVER_CAN_NOT_BE_NULL);
        log.info("Deactivate middleServer on central with id: {}", middleServer.getCode());

        /*
         * Проверяем, что режим ЦСР
         */
        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        if (meldeVexMode.getHierarhyMode() != HierarhyMode.CENTRAL) {
            throw new ServerInitializationException(String.format("Current server in wrong state. Requered: %s, actual: %s", HierarhyMode.CENTRAL, meldeVexMode.getHierarhyMode()));
        }

        if (forceDeactivate) {
            log.warn("Deactivate operation on middle {} with ip: {} skipped becauce forceDeactivate flag in true", middleServer.getMeldevexId(), middleServer.getIp());
        } else {
            MeldeVexModeInfo meldeVexModeInfoFromRemoteMiddleServer = getMeldeVexModeFromRemoteServer(middleServer.getIp(), middleServer.getCode());
            // StringUtils.equals is null-safe: two nulls match, while null against a value does
            // not.
            if (!StringUtils.equals(meldeVexModeInfoFromRemoteMiddleServer.getMeldevexId(), middleServer.getCode())) {
                throw new ServerInitializationException(String.format("Stored middleServer meldevexId(%s) and responsed from remote (%s) mcs (%s) is not equals",
                        middleServer.getCode(), middleServer.getIp(), meldeVexModeInfoFromRemoteMiddleServer.getMeldevexId()));
            }

            /*
             * Деактивируем на сцс
             */
            MiddleServerInfo middleServerInfo = new MiddleServerInfo();
            // The middle's own meldevexId and its code are both sent; the code goes into the id
            // field.
            middleServerInfo.setMeldevexId(middleServer.getMeldevexId());
            middleServerInfo.setId(middleServer.getCode());

            MeldeVexModeInfo deactivatedMeldeVexModeInfo = null;

            try {
                deactivatedMeldeVexModeInfo = restConnectionHolder.executeForHost(middleServer.getIp(), restClient
                        -> restClient.getSystemEntity().deactivateMiddleServer(middleServerInfo));
            } catch (HttpStatusCodeException e) {
                log.error(e.getMessage(), e);
                String message = e.getResponseBodyAsString();
                throw new ServerInitializationException(String.format("Remote middle server has not deactivated because: %s ", message));
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                String message = e.getLocalizedMessage();
                throw new ServerInitializationException(String.format("Remote middle server has not deactivated because: %s ", message));
            }

            // A null reply also fails this check, and the exception text then reads "State: null".
            if (deactivatedMeldeVexModeInfo == null || deactivatedMeldeVexModeInfo.getMiddleServerState() != MiddleServerState.NON_ACTIVATE) {
                throw new ServerInitializationException(String.format("Remote middle server has not deactivated. State: %s ", deactivatedMeldeVexModeInfo));
            }
        }

        log.info("Remote middle server {} has deactivated. Begin remove routing from central server", middleServer.getMeldevexId());

        log.info("Remove tree exchange messages...");
        // Messages are deleted by code, the same key the middle uses when it fetches them.
        treeExchangeMessageRepository.deleteForEndpointId(middleServer.getCode());

        /*
         * Останавливаем обмен с сцс
         */
        MiddleServer middleServerFromBase = middleServerRepository.findOne(middleServer.getCode());
        middleServerFromBase.setInited(false);
        middleServerFromBase.getCashCommon().setPutDictInQueueMode(false);
        middleServerFromBase.getCashCommon().setScheduleActive(false);
        middleServerRepository.save(middleServerFromBase);

        log.info("MiddleServer with code: {} deactivated", middleServerFromBase.getCode());
    }

    @Override
    public void deactivateMiddleServer(MiddleServer middleServer) throws ServerInitializationException {
        Assert.notNull(middleServer, MIDDLE_SERVER_CAN_NOT_BE_NULL);
        log.info("Deactivate middleServer with id: {}", middleServer.getCode());

        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();

        // All three conditions must hold: the given code matches the local id, the mode is MIDDLE,
        // and the state is one of the two active states. For example, calling this on an already
        // NON_ACTIVATE middle is rejected.
        if (!StringUtils.equals(middleServer.getCode(), meldeVexMode.getMeldevexId()) || meldeVexMode.getHierarhyMode() != HierarhyMode.MIDDLE
                || (meldeVexMode.getMiddleServerState() != MiddleServerState.ACTIVE && meldeVexMode.getMiddleServerState() != MiddleServerState.ACTIVE_WITHOUT_INITED_TREE)) {
            throw new ServerInitializationException(String.format("Can't deactivate not inited middleServer. Current server with id: %s in %s hierarchy mode and in %s state",
                    meldeVexMode.getMeldevexId(), meldeVexMode.getHierarhyMode(), meldeVexMode.getMiddleServerState()));
        }
        log.info("Deactivate middleServer...");
        // Ids, name and hostname are kept, the state becomes NON_ACTIVATE and the changed user is
        // passed as null. This makes the NON_ACTIVATE check in activateMiddleServer pass again for
        // a later activation.
        meldeVexModeExtendedRepository.updateMeldeVexMode(meldeVexMode.getMeldevexId(), meldeVexMode.getCentralMeldevexId(),
                meldeVexMode.getMeldevexName(), MiddleServerState.NON_ACTIVATE, meldeVexMode.getCentralServerNetHostname(), null);
        treeStateExchange.deactivateRepositories();
        meldeVexModeExtendedRepository.updateStateDescription("Middle server was deactivated from " + meldeVexMode.getCentralMeldevexId(), null);
    }

    /**
     * Queues the full tree on central first. If the middle's ip is known, it then asks the middle
     * over REST to pull its queue now; with an empty ip the tree just stays queued. REST failures
     * from that call are not caught here.
     */
    @Override
    public void resendFullTreeStateExchangeForMiddle(MiddleServer middleServer) throws ServerInitializationException {
        treeStateExchange.sendTreeStateMessageFromCentral(middleServer);
        if (StringUtils.isNotEmpty(middleServer.getIp())) {
            restConnectionHolder.executeForHost(middleServer.getIp(), restClient -> {
                restClient.getMiddleServerEntity().loadTreeExchangeMessages();
                return null;
            });
        }
    }

    @Override
    public MeldeVexMode getMeldeVexModeFromRemoteServer(MiddleServer middleServer) throws MeldeVexModeException {
        MeldeVexModeInfo serverModeInfo;
        // A null server or an empty ip returns the conversion of an empty MeldeVexModeInfo instead
        // of raising an error.
        if (middleServer != null && StringUtils.isNotEmpty(middleServer.getIp())) {
            try {
                serverModeInfo = getMeldeVexModeFromRemoteServer(middleServer.getIp(), middleServer.getCode());
            } catch (Exception e) {
                // The caught exception is not attached as a cause, so only the ip appears in the
                // reported message.
                throw new MeldeVexModeException("Can't get meldeVexMode from remote server with ip: " + middleServer.getIp());
            }
        } else {
            serverModeInfo = new MeldeVexModeInfo();
        }
        return new DefaultRestDomainConverter().meldeVexModeInfoToMeldeVexMode(serverModeInfo);
    }
}
