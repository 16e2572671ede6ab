/*
 * Serves log-record queries and starts cash-configuration dumps. count and find turn the request's
 * filter DTO into a multimap of internal filters. They read the first filter under each known key
 * through the define*Param helpers and pass the values to LoggerProvider, and find also maps each
 * LogRecord to a DTO. generateCashConfig hands work to a single background thread, which runs a
 * command on the cash over ssh and then copies the resulting archive into /var/nginx with scp.
 * Each step is recorded through the "db" logger, tagged with the cash id, and both external
 * commands run through process, which bounds their run time.
 */
package su.obvaza.meldevex.rest.v2;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Multimap;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.annotation.PreDestroy;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.ReflectionUtils;

import su.obvaza.meldevex.common.rest.BaseImplUtils;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.BooleanFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.DateFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.log.LogRecord;
import su.obvaza.meldevex.log.LoggerProvider;
import su.obvaza.meldevex.rest.v2.api.LogRecordsApi;
import su.obvaza.meldevex.rest.v2.api.models.CashConfigOptionsDto;
import su.obvaza.meldevex.rest.v2.api.models.CashConfigPropertiesDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.LogRecordDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SshPropertyConnectDto;

@Component
public class LogRecordsImpl implements LogRecordsApi.Interface {
    /**
     * Command executed on the cash host over ssh; the arguments appended after it are --silent,
     * --output with the archive path, and the flags built by createOptions.
     */
    private static final String COMMAND = "/linuxcash/cash/tools/tools_avail/systeminfo";
    /**
     * Value that dbLog puts under the MDC key "type", so every cash-configuration message in the
     * db log carries the same type.
     */
    private static final String CASH_CONFIG = "CASH_CONFIG";
    private static final Logger log = LoggerFactory.getLogger(LogRecordsImpl.class);
    /**
     * Messages sent to this logger go through dbLog and carry the cash id and type in the MDC; the
     * English technical messages go to log instead.
     */
    private static final Logger dbLogger = LoggerFactory.getLogger("db");

    @Autowired
    private LoggerProvider loggerProvider;
    @Autowired
    private Mapper mapper;
    @Autowired
    private ObjectMapper objectMapper;


    /**
     * One worker thread, so configuration requests run one after another in submission order, and
     * a slow cash delays every request queued behind it.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    @PreDestroy
    public void preDestroy() {
        // shutdownNow interrupts a running generation and drops requests still queued; the
        // interrupted waitFor throws InterruptedException, which the task catches and logs.
        executorService.shutdownNow();
    }

    @Autowired
    @Qualifier("baseImplUtilsTree")
    private BaseImplUtils baseImplUtils;

    /**
     * Uses the same filters as find except the sort keys; any filter absent from the request stays
     * null and is passed to the provider as null.
     */
    @Override
    public SimpleLongDto count(FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {

        // Filters are built against LogRecordDto, and the result is keyed by field name; only the
        // first filter under each key is read below.
        Multimap<String, AbstractFilter> internalFilter = baseImplUtils.fromDtoFilterToInternalFilter(
                body, Collections.emptyMap(),
                LogRecordDto.class, LogRecordDto.class,
                null, mapper, objectMapper, null,
                principal, request
        );

        DateFilter dateFilter = new DateFilter();
        Date dateStart = null;
        Date dateEnd = null;
        String level = null;
        List<String> type = null;
        String objectId = null;

        if (CollectionUtils.isNotEmpty(internalFilter.get("objectId"))) {
            objectId = defineStringParam(internalFilter.get("objectId").iterator().next());
        }

        if (CollectionUtils.isNotEmpty(internalFilter.get("date"))) {
            dateFilter = defineDateParam(internalFilter.get("date").iterator().next());
            dateStart = dateFilter.getFrom();
            dateEnd = dateFilter.getTo();
        }

        // type keeps every value of its filter, so several record types can be matched at once,
        // while level and objectId keep only the first value.
        if (CollectionUtils.isNotEmpty(internalFilter.get("type"))) {
            type = defineListStringParam(internalFilter.get("type").iterator().next());
        }

        if (CollectionUtils.isNotEmpty(internalFilter.get("level"))) {
            level = defineStringParam(internalFilter.get("level").iterator().next());
        }

        int count = loggerProvider.count(dateStart, dateEnd, level, objectId, type);
        // The provider returns an int, which is widened to long for the DTO.
        return new SimpleLongDto().value((long) count);
    }

    /**
     * Returns one page of records; sortParam and sortAscending come from the filter body, not from
     * query parameters.
     */
    @Override
    public List<LogRecordDto> find(FilteredRequestDto body, Integer offset, Integer size, String converterType,
                                   Authentication principal, HttpServletRequest request) throws Exception {

        Multimap<String, AbstractFilter> internalFilter = baseImplUtils.fromDtoFilterToInternalFilter(
                body, Collections.emptyMap(),
                LogRecordDto.class, LogRecordDto.class,
                null, mapper, objectMapper, null,
                principal, request
        );


        DateFilter dateFilter = new DateFilter();
        Date dateStart = null;
        Date dateEnd = null;
        // Order is descending unless a BOOLEAN sortAscending filter is checked, because
        // defineBooleanParam gives false for any other filter.
        boolean sortAscending = false;
        String sortParam = "null";
        String level = null;
        List<String> type = null;
        String objectId = null;

        if (CollectionUtils.isNotEmpty(internalFilter.get("objectId"))) {
            objectId = defineStringParam(internalFilter.get("objectId").iterator().next());
        }

        if (CollectionUtils.isNotEmpty(internalFilter.get("date"))) {
            dateFilter = defineDateParam(internalFilter.get("date").iterator().next());
            dateStart = dateFilter.getFrom();
            dateEnd = dateFilter.getTo();
        }

        if (CollectionUtils.isNotEmpty(internalFilter.get("sortAscending"))) {
            sortAscending = defineBooleanParam(internalFilter.get("sortAscending").iterator().next());
        }

        if (CollectionUtils.isNotEmpty(internalFilter.get("sortParam"))) {
            sortParam = defineStringParam(internalFilter.get("sortParam").iterator().next());
        }

        if (CollectionUtils.isNotEmpty(internalFilter.get("type"))) {
            type = defineListStringParam(internalFilter.get("type").iterator().next());
        }

        if (CollectionUtils.isNotEmpty(internalFilter.get("level"))) {
            level = defineStringParam(internalFilter.get("level").iterator().next());
        }


        // Missing paging parameters give the first page of 100 records: offset 0, size 100.
        if (size == null) {
            size = 100;
        }

        if (offset == null) {
            offset = 0;
        }

        List<LogRecordDto> resultLogDto = new ArrayList<>();
        List<LogRecord> resultLog = new ArrayList<>();

        resultLog.addAll(loggerProvider.findByOffset(dateStart, dateEnd, level, objectId, type,
                offset, size, sortParam, sortAscending));

        // Each entity is copied into a new DTO by the Dozer mapper, keeping the order returned by
        // the provider.
        for (LogRecord element : resultLog) {
            LogRecordDto logRecordDto = new LogRecordDto();
            mapper.map(element, logRecordDto);
            resultLogDto.add(logRecordDto);
        }

        return resultLogDto;
    }

    /**
     * Port inserted between meldeVexHost and the archive path when the download link is built;
     * default 8084.
     */
    @Value("${artixcs.nginx.port:8084}")
    private String nginxPort;
    /**
     * Archive path on the cash: the remote command writes to it, and scp later fetches from it, so
     * both commands must use this same value.
     */
    @Value("${artixcs.cash.log.file:/linuxcash/cash/data/systeminfo/systeminfo-created-meldevex.tgz}")
    private String generatedLogFile;
    /**
     * Minutes that process waits for each external command before stopping it; default 1.
     */
    @Value("${artixcs.cash.request.timeout:1}")
    private Integer waitForTime;

    /**
     * Returns at once; the outcome is reported only through the log messages written by the
     * background task, never to the caller.
     */
    @Override
    public void generateCashConfig(CashConfigPropertiesDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Generate in other thread
        executorService.execute(() -> {
            try {
                // Names the executor's worker thread so its log lines can be told apart from
                // request threads.
                Thread.currentThread().setName("load-cash-config-thread");
                generateOnCash(body.getCashId(), body.getMeldeVexHost(), body.getOptions(), body.getSshProperties());
            } catch (IOException | InterruptedException e) {
                log.error(e.getMessage(), e);
            }
        });
    }

    /**
     * Two stages that must run in order: the remote command writes the archive on the cash, then
     * scp copies it to /var/nginx/cash-config/cash<id>.tgz. The copy is skipped when the first
     * stage exits non-zero or times out.
     */
    private void generateOnCash(String cashId, String meldeVexHost, CashConfigOptionsDto options, SshPropertyConnectDto connectionProperties) throws IOException, InterruptedException {
        String resultOutputFile = "/cash-config/cash" + cashId + ".tgz";
        Path configDir = Paths.get("/var/nginx/cash-config").normalize();
        // Refuses cash ids that take the normalized target outside the download directory: id 7
        // gives /var/nginx/cash-config/cash7.tgz and passes, while id ../../../x normalizes to
        // /var/nginx/x.tgz and is refused.
        if (!Paths.get("/var/nginx" + resultOutputFile).normalize().startsWith(configDir)) {
            log.error("Invalid cash id {}", cashId);
            return;
        }

        // The same user@host and sshpass prefix are used by both the ssh and the scp command.
        String host = connectionProperties.getUser() + "@" + connectionProperties.getHost();
        List<String> sshpass = Arrays.asList("sshpass", "-p", connectionProperties.getPassword());
        // StrictHostKeyChecking=yes makes ssh refuse a host whose key is not already known, rather
        // than adding that key.
        List<String> ssh = Arrays.asList("ssh", "-o", "StrictHostKeyChecking=yes");

        // generate cmd line opts
        List<String> correctOptions = createOptions(options);

        // creating commandsForCash and filename commandsForMeldeVex

        List<String> commandsForCash = new ArrayList<String>(3) {{
            addAll(sshpass);
            addAll(ssh);
            // -- ends ssh's own options, so the host and remote command that follow are not parsed
            // as ssh flags.
            add("--");
            add(host);
            add(COMMAND);
            add("--silent");
            add("--output");
            add(generatedLogFile);
            // Option flags come last, after the output path, as arguments to the remote command.
            addAll(correctOptions);
        }};

        // start process cash
        if (cashProcess(commandsForCash, cashId) != 0) {
            // cashProcess has already logged the reason, so nothing is copied.
            return;
        }

        // download to server
        List<String> commandsForMeldeVex = new ArrayList<String>() {{
            addAll(sshpass);
            add("scp");
            // -- stops scp from reading the remote source or the local target as options.
            add("--");
            add(host + ":" + generatedLogFile);
            // Local target under /var/nginx; the same relative path ends the download URL passed
            // to serverProcess.
            add("/var/nginx" + resultOutputFile);
        }};

        // start process server
        serverProcess(commandsForMeldeVex, meldeVexHost + ":" + nginxPort + resultOutputFile, cashId);
    }

    /**
     * Turns a camelCase field name into a flag: fullInfo splits into full and Info, is joined as
     * full_Info, and is lowercased to --full_info.
     */
    private String prepareOptionName(String optionName) {
        return "--" + StringUtils.join(StringUtils.splitByCharacterTypeCamelCase(optionName), "_").toLowerCase();
    }

    private void addOptionField(Field field, List<String> correctOptions) {
        correctOptions.add(prepareOptionName(field.getName()));
    }

    /**
     * Accepts only fields whose value is Boolean.TRUE, so false, null and non-Boolean fields give
     * no flag; setAccessible lets private fields be read, and an unreadable field is logged and
     * skipped.
     */
    private boolean filterOptionField(Field field, CashConfigOptionsDto options) {
        try {
            field.setAccessible(true);
            return Boolean.TRUE.equals(field.get(options));
        } catch (IllegalAccessException e) {
            log.error("Can`t read options field {}", field.getName());
            return false;
        }
    }

    /**
     * doWithFields visits the fields of the options class and its superclasses, and calls
     * addOptionField only where filterOptionField accepts: fullInfo=true and logs=false yield just
     * --full_info.
     */
    private List<String> createOptions(CashConfigOptionsDto options) {
        List<String> correctOptions = new ArrayList<>();
        ReflectionUtils.doWithFields(options.getClass(),
                field -> addOptionField(field, correctOptions),
                field -> filterOptionField(field, options));
        return correctOptions;
    }

    /**
     * Runs the remote stage and turns its exit code into a db log message; the code is returned
     * unchanged, so generateOnCash stops on anything but 0.
     */
    private int cashProcess(List<String> commands, String cashId) throws IOException, InterruptedException {
        dbLog(dbLogger::info, "Формируем конфигурацию кассы " + cashId, cashId);
        log.info("Create cash config");
        int exitCode = process(commands, cashId);
        if (exitCode == 0) {
            dbLog(dbLogger::info, "Конфигурация кассы сформирована " + cashId, cashId);
            log.info("Created cash config");
        } else if (exitCode == 1) {
            dbLog(dbLogger::error, "Ошибка исполнения бинарного файла " + cashId, cashId);
            log.error("Internal error in systeminfo");
        } else if (exitCode == 5) {
            dbLog(dbLogger::error, "Доступ запрещен. Неверный логин/пароль " + cashId, cashId);
            log.error("Access denied");
        } else if (exitCode == 255) {
            dbLog(dbLogger::error, "Касса не доступна (нет связи) " + cashId, cashId);
            log.error("Can`t connect to cash");
        } else if (exitCode == -1) {
            dbLog(dbLogger::error, "Таймаут формирования конфигуурации кассы " + cashId, cashId);
            log.error("Timeout create cash config", exitCode);
        } else {

            dbLog(dbLogger::error, "Ошибка при формировании конфигурации кассы " + cashId, cashId);
            log.error("Can`t create cash config. Exit code {}", exitCode);
        }
        return exitCode;
    }

    /**
     * Runs the copy stage; on success the db log receives an HTML anchor pointing at the archive
     * served on nginxPort.
     */
    private void serverProcess(List<String> commands, String url, String cashId) throws IOException, InterruptedException {
        dbLog(dbLogger::info, "Получение конфигурации с кассы " + cashId, cashId);
        log.info("Download cash config from cash");
        int exitCode = process(commands, cashId);
        if (exitCode == 0) {
            // URL and cash id are HTML-escaped, so characters such as < or & in them cannot break
            // the anchor markup.
            dbLog(dbLogger::info, "<a href=\"" + StringEscapeUtils.escapeHtml4(url) + "\">Скачать конфигурацию кассы "
                    + StringEscapeUtils.escapeHtml4(cashId) + "</a>", cashId);
            log.info("Cash config downloaded sucessfully");
        } else if (exitCode == -1) {
            dbLog(dbLogger::error, "Таймаут получения конфигурации " + cashId, cashId);
            log.error("Timeout download cash config ");
        } else {
            dbLog(dbLogger::error, "Ошибка при получении конфигурации кассы " + cashId, cashId);
            log.error("Error download cash config. Exit code {}", exitCode);
        }
    }

    /**
     * Starts the command without a shell, so each list element is one argument, then waits up to
     * waitForTime minutes. On timeout it asks the process to stop, allows 2 seconds and then kills
     * it, returning -1 to mark the timeout.
     */
    private int process(List<String> commands, String cashId) throws IOException, InterruptedException {
        ProcessBuilder processBuilder = new ProcessBuilder();
        processBuilder.command(commands);

        Process process = processBuilder.start();

        if (process.waitFor(waitForTime, TimeUnit.MINUTES)) {
            return process.exitValue();
        }
        process.destroy();
        if (!process.waitFor(2, TimeUnit.SECONDS) && process.isAlive()) {
            process.destroyForcibly();
        }
        return -1;
    }

    /**
     * MDC values are thread-local, so code and type are set for this one message only and removed
     * afterwards, keeping them off later messages logged on the same thread.
     */
    private static void dbLog(Consumer<String> logger, String log, String cashId) {
        MDC.put("code", cashId);
        MDC.put("type", CASH_CONFIG);
        logger.accept(log);
        MDC.remove("type");
        MDC.remove("code");
    }


    /**
     * First value of a STRING filter, or null for any other filter type.
     */
    private static String defineStringParam(AbstractFilter objectFilter) {
        if (objectFilter.filterType() == AbstractFilter.FilterType.STRING) {
            return ((StringFilter) objectFilter).getValues().iterator().next();
        }
        return null;
    }

    /**
     * All values of a STRING filter, or null for any other filter type.
     */
    private static List<String> defineListStringParam(AbstractFilter objectFilter) {
        if (objectFilter.filterType() == AbstractFilter.FilterType.STRING) {
            return ((StringFilter) objectFilter).getValues();
        }
        return null;
    }

    /**
     * Copies both bounds of a DATE filter into a new DateFilter; any other filter type gives null.
     */
    private DateFilter defineDateParam(AbstractFilter objectFilter) {
        DateFilter dateParam = new DateFilter();
        if (objectFilter.filterType() == AbstractFilter.FilterType.DATE) {
            dateParam.setFrom(((DateFilter) objectFilter).getFrom());
            dateParam.setTo(((DateFilter) objectFilter).getTo());
            return dateParam;
        }
        return null;
    }

    /**
     * A BOOLEAN filter gives its checked state; any other type counts as false.
     */
    private static boolean defineBooleanParam(AbstractFilter objectFilter) {
        if (objectFilter.filterType() == AbstractFilter.FilterType.BOOLEAN) {
            return ((BooleanFilter) objectFilter).isChecked();
        }
        return false;
    }
}
