/*
 * Reports one shop's pending checks that are still in a non-final state within a date range,
 * either as a count or as a list of DTOs. Both endpoints send the repository the same filter: null
 * as the first argument, the shop code, the string BY_SHOP, the shared STUCK_STATES list and a
 * date range whose upper end is rounded up. The list endpoint then maps each check to a
 * PendingCheckDto. It takes the sum and user name from the sale part that PendingChecksUtils
 * extracts, and it turns the status into a display label.
 */
package su.obvaza.meldevex.rest.controller;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.dao.PendingCheckRepository;
import su.obvaza.meldevex.dao.domain.PendingCheck;
import su.obvaza.meldevex.dao.domain.PendingCheckStatus;
import su.obvaza.meldevex.dao.util.OffsetBasedPageRequest;
import su.obvaza.meldevex.rest.controller.body.PendingCheckDto;
import su.obvaza.meldevex.rest.util.PendingChecksUtils;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;

@RestController
@RequestMapping(value = "/v1/reports/stuckpendingchecks")
public class StuckPendingCheckReport {
    
    /**
     * Built once from every PendingCheckStatus value except five closed, cancelled and out states,
     * so any enum value not excluded here counts as stuck.
     */
    private static final List<PendingCheckStatus> STUCK_STATES = ListUtils.unmodifiableList(Arrays.asList(PendingCheckStatus.values())
                            .stream()
                            .filter(state -> 
                                state != PendingCheckStatus.CLOSED &&
                                state != PendingCheckStatus.CANCELED &&
                                state != PendingCheckStatus.ORDER_CLOSED &&
                                state != PendingCheckStatus.ORDER_CANCELED &&
                                state != PendingCheckStatus.OUT)
                            .collect(Collectors.toList()));
    
    @Autowired
    private PendingCheckRepository pendingCheckRepository;
    
    @GetMapping(value = "/count")
    @ResponseBody
    public SimpleLongDto count(@RequestParam String shopCode, @RequestParam @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) Date fromDate, @RequestParam @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) Date toDate) {
        // toDate is parsed as midnight of the given day, and DateUtils.ceiling moves it to
        // midnight of the next day, so checks changed at any time on toDate fall under the upper
        // bound.
        long count = pendingCheckRepository.count(null, shopCode, "BY_SHOP", STUCK_STATES, fromDate, DateUtils.ceiling(toDate, Calendar.DATE));
        SimpleLongDto countDto = new SimpleLongDto();
        countDto.setValue(count);
        return countDto;
    }
    
    @GetMapping(value = "/find")
    @ResponseBody
    public List<PendingCheckDto> find(@RequestParam String shopCode, @RequestParam @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) Date fromDate, @RequestParam @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) Date toDate) {
        // The page starts at 0 and has Integer.MAX_VALUE as its size, so every matching check
        // comes back in one response.
        List<PendingCheck> checks = pendingCheckRepository.find(null, shopCode, "BY_SHOP", STUCK_STATES, fromDate, DateUtils.ceiling(toDate, Calendar.DATE), new OffsetBasedPageRequest(0, Integer.MAX_VALUE)).getContent();
        return toDto(checks);
    }
    
    private static List<PendingCheckDto> toDto(Collection<PendingCheck> domainCollection) {
        return domainCollection.stream().map(domain -> {
            PendingCheckDto dto = new PendingCheckDto();
            dto.setId(domain.getId());
            dto.setStatus(transalateStatus(domain.getState()));
            dto.setDocumentId(domain.getDocumentid());
            dto.setDocumentServerTime(domain.getChangeDate());
            dto.setCashCode(domain.getCashcode());
            // The sum and user name come from the check's extracted sale part, not from
            // PendingCheck fields.
            CheckSalePart checkSalePart = PendingChecksUtils.extractSalePart(domain);
            dto.setDocumentSum(checkSalePart.getSum());
            dto.setUserName(checkSalePart.getUserName());
            return dto;
        }).collect(Collectors.toList());
    }
    
    /**
     * The four waiting statuses get Russian labels; any other status, including the remaining
     * stuck ones, is shown by its enum name.
     */
    private static String transalateStatus(PendingCheckStatus status) {
        switch (status) {
            case NOT_PAID:
                return "Новый";
            case RESERVED:
                return "Зарезервирован";
            case ORDER_NOT_PAID:
                return "Заказ сформирован и не оплачен";
            case ORDER_RESERVED:
                return "Заказ зарезервирован на другой кассе";
            default:
                return status.name();
        }
    }
        
    /**
     * Immutable pair of a sum and a user name, which toDto reads from the result of
     * PendingChecksUtils.extractSalePart.
     */
    public static class CheckSalePart {
        private final BigDecimal sum;
        private final String userName;

        public BigDecimal getSum() {
            return sum;
        }

        public String getUserName() {
            return userName;
        }

        public CheckSalePart(BigDecimal sum, String userName) {
            this.sum = sum;
            this.userName = userName;
        }
    }
}
