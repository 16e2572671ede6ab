/*
 * Carries out the cash info calls behind CashInfosApi by delegating. The summary list comes from
 * CashInfoService and is mapped to DTOs one by one. The detailed list is streamed by the
 * orchestrator, and notify hands the request body to the notification service. The principal and
 * request are accepted but not used here, because the role check and user lookup happen in the
 * controller before these methods are called.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.mvc.method.annotation.StreamingResponseBody;

import su.obvaza.meldevex.operationday.service.CashInfoService;
import su.obvaza.meldevex.rest.service.CashNotificationService;
import su.obvaza.meldevex.rest.service.DetailedCashInfoOrchestrator;
import su.obvaza.meldevex.rest.v2.api.CashInfosApi;
import su.obvaza.meldevex.rest.v2.api.models.CashInfoDto;
import su.obvaza.meldevex.rest.v2.api.models.SendMessageToCashRequestDto;
import su.obvaza.meldevex.rest.v2.mapper.CashInfosMapper;

@Component
public class CashInfosImpl implements CashInfosApi.Interface {

    private static final Logger log = LoggerFactory.getLogger(CashInfosImpl.class);

    @Autowired
    private CashInfoService cashMonitoringService;

    @Autowired
    private CashNotificationService cashNotificationService;

    @Autowired
    private DetailedCashInfoOrchestrator detailedCashInfoOrchestrator;

    @Override
    public List<CashInfoDto> getCashInfos(String storeId,
                                          Boolean hasErrors,
                                          Authentication principal,
                                          HttpServletRequest request) throws Exception {

        // storeId and hasErrors are forwarded unchanged and may be null, since the controller
        // marks both as optional.
        return cashMonitoringService
                .getPrimaryCashInfo(storeId, hasErrors)
                .stream()
                .map(cashInfo -> CashInfosMapper.INSTANCE.convert2Dto(cashInfo))
                .collect(Collectors.toList());
    }

    @Override
    public ResponseEntity<StreamingResponseBody> getDetailedCashInfos(String storeId,
                Boolean hasErrors,
                Authentication principal,
                HttpServletRequest request) throws Exception {

        // The body is a callback: Spring MVC writes the JSON when it runs the callback after this
        // method returns, not inside this method.
        return ResponseEntity.ok()
                .contentType(MediaType.APPLICATION_JSON)
                .body(detailedCashInfoOrchestrator.getStreamingCashInfos(storeId, hasErrors));
    }

    @Override
    public void notify(SendMessageToCashRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Returns nothing, so the controller answers with an empty successful response once this
        // call returns.
        cashNotificationService.startCashNotificationJob(body);
    }
}
