/*
 * Keeps accounting terminals in step with the cashes known to each accounting connection record.
 * Callers pass a connection record or a cash. Outside MIDDLE hierarchy mode the record is stored
 * in CREATING state, and a copy goes to a single-thread scheduler, which starts one daemon worker
 * per connection id and interrupts any live worker for the same id. Each worker asks the
 * accounting admin service for every pending cash's terminal status, creates or reactivates the
 * terminal, writes the terminal id back to the cash and records a per-cash outcome, retrying with
 * growing pauses until no cash fails. A fully successful pass moves the record to PREPARE and runs
 * an optional callback, while in MIDDLE mode records are only saved or deleted.
 */
package su.obvaza.accounting.terminal.handler;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.CloneFailedException;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.thrift.TException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

import su.obvaza.accounting.rpc.logic.AbstractAccountingClient;
import su.obvaza.accounting.rpc.logic.AdminLogicClient;
import su.obvaza.accounting.rpc.logic.LocationNotFound;
import su.obvaza.accounting.rpc.logic.thriftapi.AccountingAdminLogicService;
import su.obvaza.accounting.rpc.logic.thriftapi.AdminResult;
import su.obvaza.accounting.rpc.logic.thriftapi.Terminal;
import su.obvaza.accounting.rpc.logic.thriftapi.TerminalStatus;
import su.obvaza.meldevex.accounting.AccountingConnectionUtils;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingConnectionInfo;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingTerminalIdCreationInfo;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;
import su.obvaza.meldevex.core.cashregistry.repository.AccountingConnectionInfoRepository;
import su.obvaza.meldevex.core.cashregistry.repository.AccountingTerminalIdCreationInfoRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;

@Component
public class AccountingConnectionTerminalHandler {

    private static final Logger log = LoggerFactory.getLogger(AccountingConnectionTerminalHandler.class);
    /**
     * Resolved once by reflection against Cash; if Cash declared no such field, getDeclaredField
     * would return null and class loading would fail. This name is the only field listed in the
     * partial update that moves a connection record to PREPARE.
     */
    private static final String CASH_STATE_FIELD_NAME = FieldUtils.getDeclaredField(Cash.class, "state", true).getName();
    /**
     * Passed as the single updated field when a cash's terminal id changes, so other cash fields
     * are left as stored.
     */
    private static final String CASH_TERMINAL_ID_FIELD_NAME = FieldUtils.getDeclaredField(Cash.class, "terminalId", true).getName();

    /**
     * The worker loop counts down from this value to zero inclusive, so the default of 8 gives up
     * to 9 passes.
     */
    @Value("${su.obvaza.exchange.preinit.impl.accounting.connection.terminal.handler.accounting.create.terminal.attempt.counter:8}")
    private Integer accountingCreateTerminalAttemptCounter;
    /**
     * Coefficient, for create delay between attempts
     */
    @Value("${su.obvaza.exchange.preinit.impl.accounting.connection.terminal.handler.accounting.create.terminal.timeout.coefficient.between.attempts:5}")
    private Integer accountingCreateTerminalTimeoutCoefficientBetweenAttempts;
    /**
     * Timeout for the accounting client
     */
    @Value("${su.obvaza.exchange.preinit.impl.accounting.connection.terminal.handler.accounting.client.timeout:5000}")
    private Long accountingClientTimeout;

    /**
     * Builds the per-connection workers as daemon threads named acc-con-N, so a running worker
     * does not keep the JVM alive.
     */
    private static final ThreadFactory threadFactory = new ThreadFactoryBuilder().setDaemon(true).setNameFormat("acc-con-%d").build();
    /**
     * Holds the latest worker started for each connection id and is shared by all instances
     * because it is static. Entries are replaced, never removed, so a finished thread can stay
     * here until the next run for that id.
     */
    private static final Map<String, Thread> connectionInfoMap = new ConcurrentHashMap<>();
    /**
     * Every lookup, interrupt and start of a worker goes through this single thread. Two
     * submissions for the same id therefore run one after the other, and the second always sees
     * the first one's worker in the map.
     */
    private static final ExecutorService taskCreator = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setDaemon(true).setNameFormat("acc-cr-%d").build());

    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;
    private AccountingConnectionInfoRepository accountingConnectionInfoRepositoryService;
    private AccountingTerminalIdCreationInfoRepository accountingTerminalIdCreationInfoRepositoryService;
    private AccountingConnectionInfoRepository accountingConnectionInfoRepositoryOriginal;
    private CashRepository cashRepository;
    private VirtualCashRepository virtualCashRepository;

    /**
     * The two connection-record repositories are used differently: whole-record saves and deletes
     * go through the Original bean, while lookups and the PREPARE state update go through the
     * Service bean.
     */
    @Autowired
    public AccountingConnectionTerminalHandler(MeldeVexModeExtendedRepository meldeVexModeExtendedRepository
            , @Qualifier("accountingConnectionInfoRepositoryService") AccountingConnectionInfoRepository accountingConnectionInfoRepositoryService
            , @Qualifier("accountingConnectionInfoRepositoryOriginal") AccountingConnectionInfoRepository accountingConnectionInfoRepositoryOriginal
            , @Qualifier("cashRepositoryService") CashRepository cashRepository
            , @Qualifier("virtualCashRepositoryService") VirtualCashRepository virtualCashRepository
            , @Qualifier("accountingTerminalIdCreationInfoRepositoryService") AccountingTerminalIdCreationInfoRepository accountingTerminalIdCreationInfoRepositoryService) {
        this.meldeVexModeExtendedRepository = meldeVexModeExtendedRepository;
        this.accountingConnectionInfoRepositoryService = accountingConnectionInfoRepositoryService;
        this.accountingConnectionInfoRepositoryOriginal = accountingConnectionInfoRepositoryOriginal;
        this.virtualCashRepository = virtualCashRepository;
        this.cashRepository = cashRepository;
        this.accountingTerminalIdCreationInfoRepositoryService = accountingTerminalIdCreationInfoRepositoryService;
    }

    @PostConstruct
    public void postConstruct() {
        // MIDDLE mode does no terminal work at all, so nothing is resumed there.
        if (meldeVexModeExtendedRepository.getHierarhyMode() != MeldeVexMode.HierarhyMode.MIDDLE) {
            RepositoryQueueAndMigrationKeeper.TypeOfOperation typeOfOperation;
            for (AccountingConnectionInfo accountingInfo : accountingConnectionInfoRepositoryService.findAll()) {
                // A record needs resuming if it was left in CREATING or if at least one cash has a
                // stored failed creation for it.
                if (accountingInfo.getState() == AccountingConnectionInfo.ConnectionInfoState.CREATING || accountingTerminalIdCreationInfoRepositoryService.findFirstFalseByAccountingConnectionId(accountingInfo.getId()) != null) {
                    log.info("Add {} not-prepared accountingInfo into handler...", accountingInfo);
                    typeOfOperation = RepositoryQueueAndMigrationKeeper.TypeOfOperation.SAVE;
                    // Clearing the state makes addIntoHandler set CREATING, which its assertion
                    // requires. No cash list is passed, so the worker rebuilds the pending set
                    // from storage.
                    accountingInfo.setState(null);
                    addIntoHandler(null, accountingInfo, typeOfOperation, null, null);
                }
            }
            log.info("Add not-prepared accountingInfo into handler: success!");
        }
    }

    @PreDestroy
    public void preDestroy() {
        // Stops the scheduler and drops queued submissions; workers already started are not
        // interrupted here and, being daemon threads, end with the JVM.
        taskCreator.shutdownNow();
    }

    /**
     * Runs one status query through the client and turns a null answer into an exception, so
     * callers never switch on null.
     */
    private static TerminalStatus getTerminalStatus(AdminLogicClient client, final String terminalId) throws LocationNotFound, AccountingTerminalStatusNotSetException {
        TerminalStatus status = (TerminalStatus) client.doWork(new AbstractAccountingClient.Work<AccountingAdminLogicService.Client>() {
            @Override
            public Object doIt(AccountingAdminLogicService.Client adminClient) throws TException {
                return adminClient.getTerminalStatus(terminalId);
            }
        });
        if (status == null) {
            throw new AccountingTerminalStatusNotSetException(String.format("For terminalId: %s, answer is null, may be it timeout", terminalId));
        }
        return status;
    }

    /**
     * A missing answer and an unsuccessful one become the same checked exception, which the worker
     * treats as a failure of one cash rather than of the whole pass.
     */
    private static void checkAccountingAdminResult(String terminalId, AdminResult result) throws AccountingTerminalStatusNotSetException {
        if (result == null) {
            throw new AccountingTerminalStatusNotSetException(String.format("For terminalId: %s, answer is null, may be it timeout", terminalId));
        }
        if (!result.isSuccess()) {
            throw new AccountingTerminalStatusNotSetException(String.format("For terminalId: %s, reason: %s", terminalId, result.getDescription()));
        }
    }

    @SuppressWarnings("Duplicates")
    private static void activateTerminal(AdminLogicClient client, final String terminalId) throws LocationNotFound, AccountingTerminalStatusNotSetException {
        // Reactivates an existing terminal; failures surface through checkAccountingAdminResult.
        AdminResult result = (AdminResult) client.doWork(new AbstractAccountingClient.Work<AccountingAdminLogicService.Client>() {
            @Override
            public Object doIt(AccountingAdminLogicService.Client adminClient) throws TException {
                return adminClient.activateTerminal(terminalId);
            }
        });
        checkAccountingAdminResult(terminalId, result);
    }

    @SuppressWarnings("Duplicates")
    private static void createTerminal(AdminLogicClient client, final String terminalId, final String clusterId) throws LocationNotFound, AccountingTerminalStatusNotSetException {
        // Creates the terminal under the given cluster id, which comes from the cash, not from the
        // connection record.
        AdminResult result = (AdminResult) client.doWork(new AbstractAccountingClient.Work<AccountingAdminLogicService.Client>() {
            @Override
            public Object doIt(AccountingAdminLogicService.Client adminClient) throws TException {
                return adminClient.createTerminal(new Terminal(terminalId, false), clusterId);
            }
        });
        checkAccountingAdminResult(terminalId, result);
    }

    public AccountingConnectionInfo addAccountingConnectionInfoIntoHandler(AccountingConnectionInfo fromBase, AccountingConnectionInfo newInfo, RepositoryQueueAndMigrationKeeper.TypeOfOperation typeOfOperation) {
        return addAccountingConnectionInfoIntoHandler(fromBase, newInfo, typeOfOperation, null);
    }

    public AccountingConnectionInfo addAccountingConnectionInfoIntoHandler(AccountingConnectionInfo fromBase, AccountingConnectionInfo newInfo, RepositoryQueueAndMigrationKeeper.TypeOfOperation typeOfOperation, Runnable afterSuccessExec) {
        // A record that already has an id but no state is being set up anew, so all stored
        // creation results for it are dropped and every cash becomes pending again.
        if (meldeVexModeExtendedRepository.getHierarhyMode() != MeldeVexMode.HierarhyMode.MIDDLE && newInfo.getId() != null && newInfo.getState() == null) {
            accountingTerminalIdCreationInfoRepositoryService.delete(accountingTerminalIdCreationInfoRepositoryService.findByAccountingConnectionId(newInfo.getId()));
        }
        return addIntoHandler(fromBase, newInfo, typeOfOperation, null, afterSuccessExec);
    }

    /**
     * Builds the pending list by collecting the codes of cashes with a recorded successful
     * creation and passing them to the cash and virtual cash lookups. The virtual results are
     * added to the list returned by the cash repository, so that list must be mutable.
     */
    private Iterable<Cash> getNotSuccessCreatedTerminals(AccountingConnectionInfo info) {
        List<String> items = accountingTerminalIdCreationInfoRepositoryService.findByAccountingConnectionIdAndSuccessCreation(info.getId(), true)
                .stream()
                .map(input -> {
                    if (input == null) {
                        return "";
                    }
                    return input.getCashId();
                })
                .collect(Collectors.toList());

        List<Cash> cashesWithoutTerminal = cashRepository.findByCodeNotInButOnlyIdAndTerminalIdAndClusterId(items);
        cashesWithoutTerminal.addAll(virtualCashRepository.findByCodeNotInButOnlyIdAndTerminalIdAndClusterId(items));

        return cashesWithoutTerminal;
    }

    /**
     * Only storing the record happens before this returns; terminal work happens later on a
     * worker, so the returned record is still in CREATING while terminals are pending.
     */
    private AccountingConnectionInfo addIntoHandler(AccountingConnectionInfo fromBase, AccountingConnectionInfo newInfo, RepositoryQueueAndMigrationKeeper.TypeOfOperation typeOfOperation, List<Cash> forCashes, Runnable afterSuccessExec) {
        Assert.notNull(newInfo, "AccountingConnectionInfo can't be null");
        // In MIDDLE mode only the storage operation is applied: SAVE saves, and any other
        // operation deletes by id.
        if (meldeVexModeExtendedRepository.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE) {
            if (typeOfOperation == RepositoryQueueAndMigrationKeeper.TypeOfOperation.SAVE) {
                newInfo = accountingConnectionInfoRepositoryOriginal.save(newInfo);
            } else {
                accountingConnectionInfoRepositoryOriginal.delete(newInfo.getId());
            }
            return newInfo;
        } else if (newInfo.getState() == AccountingConnectionInfo.ConnectionInfoState.PREPARE && typeOfOperation == RepositoryQueueAndMigrationKeeper.TypeOfOperation.SAVE) {
            return accountingConnectionInfoRepositoryOriginal.save(newInfo);
        }
        // Records coming from setTerminalForCash (fromBase set) or with no state are put into
        // CREATING for a SAVE. A record that is not already in CREATING and gets any other
        // operation, such as a delete outside MIDDLE mode, keeps its state and fails the assertion
        // below with IllegalArgumentException.
        if ((fromBase != null || newInfo.getState() == null) && typeOfOperation == RepositoryQueueAndMigrationKeeper.TypeOfOperation.SAVE) {
            newInfo.setState(AccountingConnectionInfo.ConnectionInfoState.CREATING);
        }

        Assert.notNull(newInfo.getId(), "id can't be null");
        Assert.notNull(newInfo.getHost(), "host must be set");
        Assert.notNull(newInfo.getPortAdmin(), "portAdmin for accountingInfo must be set");
        Assert.isTrue(newInfo.getState() == AccountingConnectionInfo.ConnectionInfoState.CREATING, "AccountingConnectionInfo has wrong state, require CREATING");

        // Saved before the worker is scheduled, so after a restart postConstruct finds the record
        // in CREATING and resumes it.
        newInfo = accountingConnectionInfoRepositoryOriginal.save(newInfo);

        final AccountingConnectionInfo info;
        try {
            // The worker gets a copy, so later changes the caller makes to the returned record do
            // not reach it. The worker's own move to PREPARE also leaves the caller's object
            // unchanged.
            info = (AccountingConnectionInfo) BeanUtils.cloneBean(newInfo);
        } catch (Exception e) {
            throw new CloneFailedException(e);
        }

        taskCreator.execute(() -> {
            Thread execForId = connectionInfoMap.get(info.getId());
            // Only a live thread counts; a finished one left in the map is ignored.
            final boolean replacesRunning = execForId != null && execForId.isAlive();
            if (replacesRunning) {
                log.info("Interrupt previous execution for accountingInfo id: {}", info.getId());
                // The old worker reacts at its next sleep or its Thread.interrupted check, where
                // it stops without marking PREPARE or running its callback.
                execForId.interrupt();
                log.info("Interrupted!");
            }
            Thread newExecForId = threadFactory.newThread(() -> {
                try {
                    // One client is made per worker and reused for every pass.
                    AdminLogicClient client = AccountingConnectionUtils.getAdminLogicClient(info, accountingClientTimeout);
                    for (int attempt = accountingCreateTerminalAttemptCounter; attempt >= 0; --attempt) {
                        boolean failedTerminalCreationExists = false;
                        log.info("Attempts left: {}", attempt);
                        try {
                            log.info("Prepare accountingConnectionInfo: {}", info);
                            // The pending set is looked up again on every pass, so cashes that
                            // already succeeded are not retried. A worker that replaced a running
                            // one takes that set as well as its own cashes, which may not be stored yet.
                            for (Cash cash : (forCashes == null ? getNotSuccessCreatedTerminals(info)
                                    : replacesRunning ? Iterables.concat(forCashes, getNotSuccessCreatedTerminals(info)) : forCashes)) {
                                try {
                                    // A LocationNotFound from here leaves the cash loop and ends
                                    // the whole pass, while a status exception only marks this
                                    // cash as failed and the loop goes on with the next one.
                                    String terminalId = createTerminalForCash(client, cash, info);

                                    // Storage is touched only when the terminal id changes, which
                                    // happens when the cash had no terminal id and its code was
                                    // used instead.
                                    if (!StringUtils.equals(cash.getTerminalId(), terminalId)) {
                                        if ((cash.getClass()).equals(VirtualCash.class)) {
                                            // A virtual cash is reloaded by code and updated only
                                            // if it still exists. A regular cash is updated
                                            // through the object in hand, which may be the
                                            // caller's own instance.
                                            VirtualCash virtualCash = virtualCashRepository.findByCode(cash.getCode());
                                            if (virtualCash != null) {
                                                virtualCash.setTerminalId(terminalId);
                                                virtualCashRepository.update(ImmutableSet.of(virtualCash.getCode()), virtualCash, ImmutableList.of(CASH_TERMINAL_ID_FIELD_NAME));
                                            }
                                        } else {
                                            cash.setTerminalId(terminalId);
                                            cashRepository.update(ImmutableSet.of(cash.getCode()), cash, ImmutableList.of(CASH_TERMINAL_ID_FIELD_NAME));
                                        }
                                    }

                                    // Success and failure records share one id built from the
                                    // connection id, a '$' and the cash code, so each pair has a
                                    // single key. The successCreation flag is what
                                    // getNotSuccessCreatedTerminals reads on the next pass.
                                    accountingTerminalIdCreationInfoRepositoryService.save(AccountingTerminalIdCreationInfo.builder()
                                            .id(info.getId() + "$" + cash.getCode())
                                            .accountingConnectionId(info.getId())
                                            .cashId(cash.getCode())
                                            .successCreation(true)
                                            .setupState(typeOfOperation.name())
                                            .build());
                                } catch (AccountingTerminalStatusNotSetException exception) {
                                    log.info("Can't set terminalId for cash: {} because: {}", cash, exception.getMessage());
                                    // The pass goes on with the other cashes but cannot count as
                                    // complete, so the loop sleeps and retries the pending ones.
                                    failedTerminalCreationExists = true;

                                    accountingTerminalIdCreationInfoRepositoryService.save(AccountingTerminalIdCreationInfo.builder()
                                            .id(info.getId() + "$" + cash.getCode())
                                            .accountingConnectionId(info.getId())
                                            .cashId(cash.getCode())
                                            .successCreation(false)
                                            .setupState(typeOfOperation.name())
                                            .build());
                                }
                            }

                            // Reached after a pass in which no cash failed; a pass ended by
                            // LocationNotFound skips this block and is retried too.
                            // Thread.interrupted clears the flag, so a replaced worker skips the
                            // state change and callback and still leaves the loop.
                            if (!failedTerminalCreationExists) {
                                // Here we are stopping processing current accountingConnectionInfo
                                if (!Thread.interrupted()) {
                                    // The copy is always CREATING here, since the assertion
                                    // required it and only this block changes it. The update
                                    // writes just the state field through the Service repository.
                                    if (info.getState() == AccountingConnectionInfo.ConnectionInfoState.CREATING) {
                                        // all terminals were created successfully, so move it into PREPARE state
                                        log.trace("Move accountingConnectionInfo: {} into PREPARE state", info);
                                        info.setState(AccountingConnectionInfo.ConnectionInfoState.PREPARE);
                                        accountingConnectionInfoRepositoryService.update(ImmutableSet.of(info.getId()), info, ImmutableList.of(CASH_STATE_FIELD_NAME));
                                    }
                                    // Runs on the worker thread, once for each connection whose
                                    // pass succeeds.
                                    if (afterSuccessExec != null) {
                                        afterSuccessExec.run();
                                    }
                                }
                                break;
                            }
                        } catch (LocationNotFound locationNotFound) {
                            log.warn("Can't prepare terminals for accountingConnectionInfo: {}: {}", info, locationNotFound.getMessage());
                        }
                        try {
                            // The delay grows with the square of the passes done. With the
                            // defaults, attempt 8 gives 0 s, attempt 7 gives 1*1*5 = 5 s, attempt
                            // 4 gives 4*4*5 = 80 s and attempt 0 gives 8*8*5 = 320 s. The sleep
                            // also follows the last failed pass before the loop ends.
                            int attemptNumber = accountingCreateTerminalAttemptCounter - attempt;
                            int timeoutSeconds = attemptNumber * attemptNumber * accountingCreateTerminalTimeoutCoefficientBetweenAttempts;
                            log.info("Sleep some {} seconds and try again", timeoutSeconds);
                            TimeUnit.SECONDS.sleep(timeoutSeconds);
                        } catch (InterruptedException e) {
                            log.info("Interrupt thread: {}", e.getMessage());
                            // Sets the interrupt flag again, since the interrupted sleep cleared
                            // it, before leaving the loop.
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                } catch (RuntimeException e) {
                    // An interrupt that arrives wrapped in a runtime exception is expected when a
                    // worker is replaced, so it is only logged at debug.
                    Throwable rootThrowable = ExceptionUtils.getRootCause(e);
                    if (rootThrowable instanceof InterruptedException) {
                        log.debug("Exception when inturrupt thread, it's ok");
                    } else {
                        log.warn(e.getMessage(), e);
                    }
                }
            });
            // Registered on the scheduler thread before start, so the next submission for this id
            // can find and interrupt this worker.
            connectionInfoMap.put(info.getId(), newExecForId);
            newExecForId.start();
        });
        return newInfo;
    }

    private static String createTerminalForCash(AdminLogicClient client, Cash cash
            , AccountingConnectionInfo info) throws LocationNotFound, AccountingTerminalStatusNotSetException {
        // A cash without a terminal id uses its code as the terminal id; for example, a cash with
        // code C1 and no terminal id is checked and created as terminal C1.
        String terminalId = StringUtils.isEmpty(cash.getTerminalId()) ? cash.getCode() : cash.getTerminalId();
        TerminalStatus status = getTerminalStatus(client, terminalId);
        log.trace("Work with terminal: {}, its status on accounting: {}", terminalId, status);
        // Only BLOCKED and NOT_FOUND trigger a call. Any other status leaves the terminal as it
        // is, and its id is still returned as a success. The worker calls this only while the
        // record is CREATING, so the state checks never hold back these calls.
        switch (status) {
            case BLOCKED:
                if (info.getState() == AccountingConnectionInfo.ConnectionInfoState.CREATING) {
                    log.trace("Unblock terminal: {}", terminalId);
                    activateTerminal(client, terminalId);
                }
                break;
            case NOT_FOUND:
                if (info.getState() == AccountingConnectionInfo.ConnectionInfoState.CREATING) {
                    log.trace("Create terminal: {}", terminalId);
                    createTerminal(client, terminalId, cash.getClusterId());
                }
                break;
            default:
                break;
        }

        return terminalId;
    }

    /**
     * Delegates with no callback.
     */
    public VirtualCash setTerminalForCash(VirtualCash virtualCash, RepositoryQueueAndMigrationKeeper.TypeOfOperation typeOfOperation) {
        return this.setTerminalForCash(virtualCash, typeOfOperation, null);
    }

    /**
     * Schedules a worker limited to this cash for every connection record. Each record is forced
     * to CREATING and saved, so the connection passes through PREPARE again after the run, and the
     * callback can run once per connection.
     */
    public VirtualCash setTerminalForCash(VirtualCash virtualCash, RepositoryQueueAndMigrationKeeper.TypeOfOperation typeOfOperation, Runnable afterSuccessExec) {
        if (meldeVexModeExtendedRepository.getHierarhyMode() != MeldeVexMode.HierarhyMode.MIDDLE) {
            for (AccountingConnectionInfo info : accountingConnectionInfoRepositoryService.findAll()) {
                info.setState(AccountingConnectionInfo.ConnectionInfoState.CREATING);
                addIntoHandler(info, info, RepositoryQueueAndMigrationKeeper.TypeOfOperation.SAVE, ImmutableList.of(virtualCash), afterSuccessExec);
            }
        }
        return virtualCash;
    }

    /**
     * Delegates with no callback.
     */
    public Cash setTerminalForCash(Cash cash, RepositoryQueueAndMigrationKeeper.TypeOfOperation typeOfOperation) {
        return this.setTerminalForCash(cash, typeOfOperation, null);
    }

    /**
     * Schedules work the same way as the VirtualCash overload, with a regular cash. Because the
     * cash list is given, the worker handles only this cash unless it replaces a running worker.
     */
    public Cash setTerminalForCash(Cash cash, RepositoryQueueAndMigrationKeeper.TypeOfOperation typeOfOperation, Runnable afterSuccessExec) {
        if (meldeVexModeExtendedRepository.getHierarhyMode() != MeldeVexMode.HierarhyMode.MIDDLE) {
            for (AccountingConnectionInfo info : accountingConnectionInfoRepositoryService.findAll()) {
                info.setState(AccountingConnectionInfo.ConnectionInfoState.CREATING);
                addIntoHandler(info, info, RepositoryQueueAndMigrationKeeper.TypeOfOperation.SAVE, ImmutableList.of(cash), afterSuccessExec);
            }
        }
        return cash;
    }

}
