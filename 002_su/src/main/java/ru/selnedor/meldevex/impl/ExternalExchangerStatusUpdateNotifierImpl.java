/*
 * Sends dictionary status updates to an external exchanger as JSON POST requests. Statuses form a
 * tree: DictBackOffice, then DictCSLoad, then DictGenerate, then DictCashLoad. A change at any
 * level is climbed through the repositories to its DictBackOffice roots. For each root,
 * updateStatus reloads it, fills in its subtree with getFullStatusMap and posts it to the status
 * URI. A separate call posts a removal notice to the same URI with "/remove" appended. Host, port,
 * REST client and enable flag come from setters and must be set before init builds the URI and
 * headers.
 */
package ru.selnedor.meldevex.impl;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestOperations;

import ru.selnedor.meldevex.ExternalExchangerStatusUpdateNotifier;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictBackOffice;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictState;
import su.obvaza.meldevex.core.cashregistry.repository.DictBackOfficeRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictCSLoadRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictGenerateRepository;

/**
 * Класс отвечает за отправку через rest уведомления об обновлении статуса конкретных данных (обновление, удаление) из базы
 *
 */
public class ExternalExchangerStatusUpdateNotifierImpl implements ExternalExchangerStatusUpdateNotifier {
    private static final Logger log = LoggerFactory.getLogger(ExternalExchangerStatusUpdateNotifierImpl.class);

    /**
     * Хост или ip обменника
     */
    private String host;
    /**
     * порт
     */
    private int port;
    private String uri;

    /**
     * флаг, отвечающий за отправку оповещений об изменении статуса
     * , если false, то сообщения просто не отправляются
     */
    private boolean sendExternalNotifies = false;

    /**
     * рест-клиент для внешних запросов
     */
    private RestOperations restTemplate;

    @Autowired
    @Qualifier("dictBackOfficeRepositoryService")
    private DictBackOfficeRepository dictBackOfficeRepository;
    @Autowired
    @Qualifier("dictCSLoadRepositoryService")
    private DictCSLoadRepository dictCSLoadRepository;
    @Autowired
    @Qualifier("dictGenerateRepositoryService")
    private DictGenerateRepository dictGenerateRepository;

    /**
     * JSON content-type headers built in init and shared by every request.
     */
    private HttpHeaders requestHeaders;

    @PostConstruct
    protected void init() {
        // With the flag off, init still builds the headers and URI. sendNotifyToExchanger and
        // sendRemoveGenerateNotifyToExchanger check the flag, but updateStatus does not.
        if (!sendExternalNotifies) {
            log.info("External notifiers was not send because sendExternalNotifies (core.exchange.dictstatus.send.external.notifies in *.properties file) set in false");
        }
        requestHeaders = new HttpHeaders();
        requestHeaders.setContentType(MediaType.APPLICATION_JSON);
        uri = "http://" + host + ":" + port + "/exchanger/dict/status";
    }

    /**
     * Отправим внешнее уведомление.
     * Статус отправляется полностью, начиная с корневого DictBackOffice.
     *
     * @param status обновляемый индикатор статуса.
     * @return true-если сообщение удачно отправилось, false-все остальное
     */
    @Override
    public boolean sendNotifyToExchanger(DictState status) {
        // Each branch moves one level up the tree and recurses. A DictCashLoad change reaches
        // DictGenerate, then DictCSLoad, then DictBackOffice, and only a root with a non-empty
        // file name is posted. An empty id, no parent rows, an unknown type or the disabled flag
        // all end in false.
        if (sendExternalNotifies) {
            if (status instanceof DictBackOffice) {
                if (StringUtils.isNotEmpty(((DictBackOffice) status).getFileName())) {
                    return updateStatus(status.getId());
                }
            } else if (status instanceof DictCSLoad) {
                if (StringUtils.isNotEmpty(status.getId())) {
                    List<DictBackOffice> dictBackOffices = dictBackOfficeRepository.findByDictCSLoadId(status.getId());
                    if (!dictBackOffices.isEmpty()) {
                        return sendNotifiesToExchanger(dictBackOffices);
                    }
                }
            } else if (status instanceof DictGenerate) {
                if (StringUtils.isNotEmpty(status.getId())) {
                    List<DictCSLoad> dictCSLoads = dictCSLoadRepository.findByDictGenerateId(status.getId());
                    if (!dictCSLoads.isEmpty()) {
                        return sendNotifiesToExchanger(dictCSLoads);
                    }
                }
            } else if (status instanceof DictCashLoad) {
                if (StringUtils.isNotEmpty(status.getId())) {
                    List<DictGenerate> dictGenerateLoads = dictGenerateRepository.findByIdDictCashLoad(status.getId());
                    if (!dictGenerateLoads.isEmpty()) {
                        return sendNotifiesToExchanger(dictGenerateLoads);
                    }
                }
            }
        }
        return false;
    }

    private boolean sendNotifiesToExchanger(Collection<? extends DictState> dictStates) {
        boolean result = true;
        for (DictState dictState : dictStates) {
            // The call comes before && so every state is still sent after a failure. For example,
            // results true, false, true give false with all three sent. A back office reached
            // through several children is posted once for each of them.
            result = sendNotifyToExchanger(dictState) && result;
        }
        return result;
    }

    @Override
    public boolean sendRemoveGenerateNotifyToExchanger(DictBackOffice dictBackOffice) {
        // When the flag is on, dictBackOffice must be non-null, because its file name is read
        // outside the try block.
        boolean success = false;
        //обмен с внешней системой.
        if (sendExternalNotifies && StringUtils.isNotEmpty(dictBackOffice.getFileName())) {
            try {
                // MapUtils.putAll reads the array as alternating keys and values, giving a map
                // with "info" and "dictBackOffice" entries that becomes the JSON body.
                Object dictionaryStatus = MapUtils.putAll(new HashMap<String, Object>(), new Object[]{"info", "remove DictGenerateStatus from base", "dictBackOffice", dictBackOffice});
                HttpEntity<Object> response = new HttpEntity<>(dictionaryStatus, requestHeaders);
                ResponseEntity<Void> rez = restTemplate.exchange(uri + "/remove", HttpMethod.POST, response, Void.class);
                // Only an exact 200 counts as success. Any other status, or an exception from the
                // REST client, leaves false.
                success = rez.getStatusCode() == HttpStatus.OK;
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                log.warn("MeldeVex did not send UpdateDictStatusInfo for {} because: {}", dictBackOffice.getId(), e.getMessage());
            }
        }
        return success;
    }

    /**
     * Обновим статус на корень по id
     */
    public boolean updateStatus(String id) {
        // Unlike sendNotifyToExchanger, this public method does not check sendExternalNotifies, so
        // a direct call posts even when notifications are disabled.
        boolean success = false;
        //обмен с внешней системой.
        try {
            // An id with no matching DictBackOffice falls through to a string, and nothing is
            // posted in that case.
            Object dictionaryStatus = getFullStatusMap(id);
            if (!(dictionaryStatus instanceof DictBackOffice)) {
                log.warn("MeldeVex did not send UpdateDictStatusInfo for {} because it was not found", id);
                return false;
            }
            // The body is the loaded DictBackOffice entity, with its nested lists filled in place
            // by getFullStatusMap.
            HttpEntity<Object> response = new HttpEntity<>(dictionaryStatus, requestHeaders);
            ResponseEntity<Void> rez = restTemplate.exchange(uri, HttpMethod.POST, response, Void.class);
            success = rez.getStatusCode() == HttpStatus.OK;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.warn("MeldeVex did not send UpdateDictStatusInfo for {} because: {}", id, e.getMessage());
        }
        return success;
    }

    /**
     * Получить полный объект обновления от корня по id
     *
     * @param parentStatus - id корня или объект обновления
     * @return полный объект обновления или список дочерних объектов.
     */
    private Object getFullStatusMap(Object parentStatus) throws IllegalAccessException, InvocationTargetException {
        if (parentStatus == null) {
            return "object not found";
        }
        if (parentStatus instanceof String) {
            // Only this String case returns the root itself. Every other level returns the list of
            // its children, and the caller stores that list through the matching setter.
            DictBackOffice status = dictBackOfficeRepository.findOne((String) parentStatus);
            if (status != null) {
                status.setDictCSLoads((List<DictCSLoad>) getFullStatusMap(status));
                return status;
            }
        } else if (parentStatus instanceof DictBackOffice) {
            DictBackOffice parent = (DictBackOffice) parentStatus;
            // Children are modified in place and null entries are dropped. A back office with CS
            // loads [a, null] yields [a], and the next recursive call fills in a's generates. An
            // empty child list yields null rather than an empty list, so the parent's setter
            // receives null.
            if (!parent.getDictCSLoads().isEmpty()) {
                List<DictCSLoad> dictCSLoads = new ArrayList<>();
                for (DictCSLoad status : parent.getDictCSLoads()) {
                    if (status != null) {
                        status.setDictGenerates((List<DictGenerate>) getFullStatusMap(status));
                        dictCSLoads.add(status);
                    }
                }
                return dictCSLoads;
            }
            return null;
        } else if (parentStatus instanceof DictCSLoad) {
            DictCSLoad parent = (DictCSLoad) parentStatus;
            if (!parent.getDictGenerates().isEmpty()) {
                List<DictGenerate> dictGenerates = new ArrayList<>();
                for (DictGenerate status : parent.getDictGenerates()) {
                    if (status != null) {
                        status.setDictCashLoads((List<DictCashLoad>) getFullStatusMap(status));
                        dictGenerates.add(status);
                    }
                }
                return dictGenerates;
            }
            return null;
        } else if (parentStatus instanceof DictGenerate) {
            DictGenerate parent = (DictGenerate) parentStatus;
            // DictGenerate is the last level: its cash loads are copied without nulls and not
            // descended into.
            if (!parent.getDictCashLoads().isEmpty()) {
                List<DictCashLoad> dictCashLoads = new ArrayList<>();
                for (DictCashLoad status : parent.getDictCashLoads()) {
                    if (status != null) {
                        dictCashLoads.add(status);
                    }
                }
                return dictCashLoads;
            }
            return null;
        }
        // Any type other than String and the four status classes also ends here.
        return "wrong object!";
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public RestOperations getRestTemplate() {
        return restTemplate;
    }

    public void setRestTemplate(RestOperations restTemplate) {
        this.restTemplate = restTemplate;
    }

    public void setSendExternalNotifies(boolean sendExternalNotifies) {
        this.sendExternalNotifies = sendExternalNotifies;
    }

    public boolean isSendExternalNotifies() {
        return sendExternalNotifies;
    }

}
