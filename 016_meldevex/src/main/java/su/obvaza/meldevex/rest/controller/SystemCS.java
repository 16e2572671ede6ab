/*
 * Serves a Spring REST API of system diagnostics and control: build and REST version, JVM memory,
 * scheduler and handler state, licence and hardware ids, and the binding of this server to a
 * middle server. Handlers hold no state of their own; each reads its answer at request time from
 * the injected schedulers, repositories, handlers and licence manager. The bind and deactivate
 * handlers change the middle-server setup first and only then re-read the stored mode, so their
 * response shows the state after the change. Tree exchange messages can be read, deleted and, on a
 * central server, loaded in batches.
 */
package su.obvaza.meldevex.rest.controller;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import ru.selnedor.meldevex.middle.MiddleServerInitializator;

import su.obvaza.meldevex.core.IExchangeHandlerInfo;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.ServerInfo;
import su.obvaza.meldevex.core.cashregistry.domain.TreeExchangeMessage;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ServerInfoRepository;
import su.obvaza.meldevex.core.cashregistry.repository.TreeExchangeMessageRepository;
import su.obvaza.meldevex.core.middle.exception.ServerInitializationException;
import su.obvaza.meldevex.hardware.HardwareException;
import su.obvaza.meldevex.li4j.Li4j;
import su.obvaza.meldevex.li4j.License;
import su.obvaza.meldevex.rest.RestConverter;
import su.obvaza.meldevex.rest.domain.MeldeVexModeInfo;
import su.obvaza.meldevex.rest.domain.LicenseInfo;
import su.obvaza.meldevex.rest.domain.MiddleServerInfo;
import su.obvaza.meldevex.rest.domain.TreeExchangeInfo;
import su.obvaza.meldevex.rest.domain.UpdateMeldeVexModeBody;
import su.obvaza.meldevex.scheduler.SchedulerService;
import su.obvaza.meldevex.scheduler.WorkingState;
import su.obvaza.meldevex.service.middle.tree.TreeStateExchange;

@RestController
public class SystemCS {

    private static final Logger log = LoggerFactory.getLogger(SystemCS.class);

    /**
     * The four scheduler services share one type and differ only by qualifier, so swapping a
     * qualifier silently changes which scheduler each state flag below reports.
     */
    @Autowired
    @Qualifier("dictionaryRunSchedulerService")
    private SchedulerService dictionaryRunSchedulerService;

    @Autowired
    @Qualifier("saleRunSchedulerService")
    private SchedulerService saleRunSchedulerService;

    @Autowired
    @Qualifier("generateDictionarySchedulerService")
    private SchedulerService generateDictionarySchedulerService;

    @Autowired
    @Qualifier("salesSchedulerService")
    private SchedulerService salesSchedulerService;

    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    @Autowired
    private MiddleServerInitializator middleServerInitializator;

    @Autowired
    private RestConverter restConverter;

    @Autowired
    private TreeExchangeMessageRepository treeExchangeMessageRepository;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;

    @Autowired
    private TreeStateExchange treeStateExchange;

    /**
     * Only the queue sizes of these handlers are used, reported by getSystemInfo.
     */
    @Autowired
    @Qualifier("dictionaryHandler")
    private IExchangeHandlerInfo dictionaryHandler;

    @Autowired
    @Qualifier("exchangeHandler")
    private IExchangeHandlerInfo cashWorker;

    @Autowired
    @Qualifier("saleHandler")
    private IExchangeHandlerInfo saleHandler;

    @Autowired
    @Lazy
    @Qualifier("loadSaleHandler")
    private IExchangeHandlerInfo loadSaleHandler;

    /**
     * Reported as "version" whatever the build properties hold.
     */
    private static final String CS_VERSION = "4.0";

    /**
     * When the property is missing, the default "0" parses to 0 in getRestVersion's fallback.
     */
    @Value("${buildNumber:0}")
    private String buildNumber;

    @Value("${buildDate:unknown}")
    private String buildDate;

    @Value("${commit:unknown}")
    private String commit;

    @Autowired
    private ServerInfoRepository serverInfoRepository;

    @Autowired
    private License licenseManager;

    @Autowired
    private SettingsHolder settingsHolder;

    /**
     * Every value is read fresh on each call; the keys ending in ThreadPoolSize carry the
     * handlers' queue sizes.
     */
    @GetMapping("/system/info")
    public ModelMap getSystemInfo() {
        ModelMap systemInfo = new ModelMap();

        systemInfo.addAttribute("version", CS_VERSION);
        systemInfo.addAttribute("buildNumber", buildNumber);
        systemInfo.addAttribute("buildDate", buildDate);
        systemInfo.addAttribute("commit", commit);
        systemInfo.addAttribute("versionRest", getRestVersion());
        systemInfo.addAttribute("dictThreadPoolSize", dictionaryHandler.getQueueSize());
        systemInfo.addAttribute("saleThreadPoolSize", saleHandler.getQueueSize());
        systemInfo.addAttribute("exchangeThreadPoolSize", cashWorker.getQueueSize());
        systemInfo.addAttribute("salerunThreadPoolSize", loadSaleHandler.getQueueSize());
        // Reads the current settings snapshot at request time, so changed settings show up without
        // a restart.
        systemInfo.addAttribute("salesLoadModes", settingsHolder.getCurrent().getSalesLoadModes());

        systemInfo.addAttribute("date", getCurrentDate());

        return systemInfo;
    }

    // Takes the first stored REST version; falls back to the leading part of the build number, or 0 on error
    private Integer getRestVersion() {
        // Example: rows with versions null and 3 give 3; if every row is null, buildNumber
        // "125-rc" splits to "125" and gives 125; "abc" throws NumberFormatException, which is
        // caught and gives 0.
        Integer result = null;
        try {
            for (final ServerInfo info : this.serverInfoRepository.findAll()) {
                result = info.getVersionRest();
                if (result != null) {
                    break;
                }
            }
            if (result == null) {
                result = Integer.valueOf(this.buildNumber.split("-")[0]);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = 0;
        }
        return result;
    }

    /**
     * Uses the JVM's default time zone, so near midnight the date can differ from the client's.
     */
    private static String getCurrentDate() {
        final LocalDate localDate = LocalDate.now();
        final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        return localDate.format(formatter);
    }

    @GetMapping("/system/runtimeInfo")
    public ModelMap getRuntimeInfo() {
        // Integer division truncates, so 1,572,864 bytes reports as 1 MB; each Runtime call is a
        // separate reading, so usedMemory plus freeMemory can differ slightly from totalMemory.
        final int mb = 1024 * 1024;
        ModelMap systemInfo = new ModelMap();

        final Runtime runtime = Runtime.getRuntime();
        systemInfo.addAttribute("usedMemory", (runtime.totalMemory() - runtime.freeMemory()) / mb);
        systemInfo.addAttribute("freeMemory", runtime.freeMemory() / mb);
        systemInfo.addAttribute("totalMemory", runtime.totalMemory() / mb);
        // maxMemory is the heap limit the JVM may grow to, whereas totalMemory is what it has
        // reserved so far.
        systemInfo.addAttribute("maxMemory", runtime.maxMemory() / mb);

        return systemInfo;
    }

    @GetMapping("/system/state")
    public ModelMap getSystemState() {
        ModelMap systemState = new ModelMap();

        // Each flag is true only for WORKING; any other state reports false.
        systemState.addAttribute("generateDictionarySchedulerWork", generateDictionarySchedulerService.getSchedulerStatus() == WorkingState.WORKING);
        systemState.addAttribute("salesSchedulerWork", salesSchedulerService.getSchedulerStatus() == WorkingState.WORKING);
        systemState.addAttribute("dictionaryRunSchedulerWork",dictionaryRunSchedulerService.getSchedulerStatus() == WorkingState.WORKING);
        systemState.addAttribute("saleRunSchedulerWork", saleRunSchedulerService.getSchedulerStatus() == WorkingState.WORKING);

        return systemState;
    }

    /**
     * The four thread endpoints each return {"work": flag} for one scheduler: dicts maps to the
     * dictionary generator, sales to the sales scheduler, exchangeDicts to the dictionary run and
     * exchangeSales to the sale run.
     */
    @GetMapping("/system/threads/dicts")
    public ModelMap getThreadDictState() {
        return new ModelMap("work", generateDictionarySchedulerService.getSchedulerStatus() == WorkingState.WORKING);
    }

    @GetMapping("/system/threads/sales")
    public ModelMap getThreadSaleState() {
        return new ModelMap("work", salesSchedulerService.getSchedulerStatus() == WorkingState.WORKING);
    }

    @GetMapping("/system/threads/exchangeDicts")
    public ModelMap getThreadDictSignalState() {
        return new ModelMap("work", dictionaryRunSchedulerService.getSchedulerStatus() == WorkingState.WORKING);
    }

    @GetMapping("/system/threads/exchangeSales")
    public ModelMap getThreadSaleSignalState() {
        return new ModelMap("work", saleRunSchedulerService.getSchedulerStatus() == WorkingState.WORKING);
    }

    /**
     * Copies the six mode fields by hand; the bind and deactivate handlers use this, while
     * getMeldeVexMode goes through RestConverter instead.
     */
    private static MeldeVexModeInfo convertToMeldeVexModeInfo(MeldeVexMode meldeVexMode) {
        return new MeldeVexModeInfo(
                meldeVexMode.getMeldevexId(),
                meldeVexMode.getMeldevexName(),
                meldeVexMode.getClusterMode(),
                meldeVexMode.getHierarhyMode(),
                meldeVexMode.getMiddleServerState(),
                meldeVexMode.getStateDescription()
        );
    }

    @GetMapping("/system/mode")
    public MeldeVexModeInfo getMeldeVexMode() {
        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        return restConverter.meldeVexModeToMeldeVexModeInfo(meldeVexMode);
    }

    @PostMapping("/system/bindMiddleServer")
    public MeldeVexModeInfo bindMiddleServer(@RequestBody UpdateMeldeVexModeBody updateMeldeVexModeBody) throws ServerInitializationException {
        // If activation throws ServerInitializationException, the request fails before the mode is
        // re-read, so no mode is returned.
        middleServerInitializator.activateMiddleServer(
                updateMeldeVexModeBody.getMeldevexId(),
                updateMeldeVexModeBody.getCcsId(),
                updateMeldeVexModeBody.getCcsHostName()
        );
        // Re-read after activation so the response carries the state it produced.
        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        return convertToMeldeVexModeInfo(meldeVexMode);
    }

    @PostMapping("/system/deactivateMiddleServer")
    public MeldeVexModeInfo deactivateMiddleServer(@RequestBody MiddleServerInfo middleServerInfo) throws ServerInitializationException {
        // The body is converted to the domain type that the initializator expects.
        MiddleServer middleServer = restConverter.middleServerInfoToMiddleServer(middleServerInfo);
        middleServerInitializator.deactivateMiddleServer(middleServer);
        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        return convertToMeldeVexModeInfo(meldeVexMode);
    }

    @GetMapping("/system/middle/treeInfo")
    public TreeExchangeInfo getLastTreeExchangeInfo() {
        TreeExchangeInfo info = new TreeExchangeInfo();

        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();

        // Set to the moment of this request. The id is this server's meldevexId from the stored
        // mode.
        info.setUpdateTime(new Date());
        // Both the id and the state come from the same stored mode row.
        info.setMiddleServerId(meldeVexMode.getMeldevexId());
        info.setState(meldeVexMode.getMiddleServerState());

        return info;
    }

    @GetMapping("/system/hasp/info")
    public ModelMap getHaspInfo() {
        // On HardwareException the error is logged and an empty map is returned, so clients see no
        // haspKeyId key rather than an error status.
        ModelMap haspInfo = new ModelMap();

        try {
            haspInfo.addAttribute("haspKeyId", licenseManager.getHardwareId());
        } catch (HardwareException e) {
            log.error("Hasp key exception: ", e);
        }

        return haspInfo;
    }

    @GetMapping("/system/hardware/info")
    public ModelMap getHardwareInfo() {
        ModelMap hardwareInfo = new ModelMap();

        try {
            // Reads the same value as getHaspInfo under a different key, with the same empty-map
            // result on failure.
            hardwareInfo.addAttribute("hardwareId", licenseManager.getHardwareId());
        } catch (HardwareException e) {
            log.error("Hardware key exception: ", e);
        }

        return hardwareInfo;
    }

    @GetMapping("/system/license/isValid")
    public Boolean isValidLicense(){
        return licenseManager.isValid();
    }

    @GetMapping("/system/license/info")
    public LicenseInfo getLicenseInfo() {

        // The license fields are copied one by one into the REST type, so a new field needs a
        // setter call added here.
        final Li4j li = licenseManager.getLicense();

        final LicenseInfo licenseInfo = new LicenseInfo();

        licenseInfo.setLicenseKeyId(li.getKeyId());
        licenseInfo.setLicenseKeyFromLicense(li.getLicenseKeyFromLicense());
        licenseInfo.setEndDate(li.getEndDate());
        licenseInfo.setCountCash(li.getCountCash());
        licenseInfo.setCountScale(li.getCountScale());
        licenseInfo.setCountPricePrinter(li.getCountPricePrinter());
        licenseInfo.setCountPriceChecker(li.getCountPriceChecker());
        licenseInfo.setTrialMode(li.isTrialMode());
        licenseInfo.setEndTrialDate(li.getEndTrialDate());

        return licenseInfo;
    }

    /**
     * The ".+" pattern lets ids containing dots match whole, instead of Spring treating the text
     * after a dot as a suffix.
     */
    @GetMapping("/system/middleServerId/{middleServerId:.+}/treeExchangeMessage/first")
    public TreeExchangeMessage getFirstTreeExchangeMessage(@PathVariable("middleServerId") String middleServerId) {

        // Checking existence first lets callers tell an unknown middle server, which fails with
        // IllegalArgumentException, from one whose queue simply has no first message.
        if (!middleServerRepository.exists(middleServerId)) {
            throw new IllegalArgumentException("Can't found middleServer with id = " + middleServerId);
        }
        return treeExchangeMessageRepository.findFirstForEndpointId(middleServerId);
    }

    @DeleteMapping("/system/middleServerId/{middleServerId:.+}/treeExchangeMessage/messageId/{messageId:.+}")
    public void deleteTreeExchangeMessage(@PathVariable("middleServerId") String middleServerId,
                                          @PathVariable("messageId") String messageId
    ) {
        // Unlike the read, no existence check is made; the delete is scoped to both the message id
        // and the endpoint id.
        treeExchangeMessageRepository.deleteByIdForEndpointId(messageId, middleServerId);
    }

    @PostMapping("/system/loadTreeExchangeMessagesOnCcs")
    public void loadTreeExchangeMessagesOnCcs(@RequestBody List<TreeExchangeMessage> messagesFromMcs) {

        // Messages are only handled when this server is the central one; failures are logged per message
        // and then fail the request, so the sender keeps the batch
        if (CollectionUtils.isNotEmpty(messagesFromMcs) &&
            meldeVexModeExtendedRepository.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL){

            // A lambda cannot assign a captured local, so the failure flag is held in an
            // AtomicBoolean.
            final AtomicBoolean failed = new AtomicBoolean(false);
            messagesFromMcs.forEach( message -> {
                try {
                    treeStateExchange.handleMessage(message);
                } catch (Exception e){
                    // The message and server ids are logged with the cause. The loop goes on with the
                    // remaining messages in list order.
                    log.warn("Can't load message {} from MCS {}", message.getId(), message.getServerId(), e);
                    failed.set(true);
                }
            });
            // Thrown only after the whole list is processed: with three messages where the second
            // fails, the first and third are handled, a warning is logged for the second, and the
            // request still fails. A null or empty list, or a server not in CENTRAL mode, returns
            // without doing anything.
            if (failed.get()) {
                throw new IllegalStateException("Can't load some messages from MCS");
            }
        }
    }
}
