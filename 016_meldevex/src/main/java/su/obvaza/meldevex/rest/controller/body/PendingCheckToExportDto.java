/*
 * Flattens a pending check and the cash it came from into an export record. Identifiers and names
 * come from the cash and its parent, and the status and document id come from the check. The total
 * is read from the check's JSON document and the change time from its timestamp. Instances are
 * built only through the static from method, because the constructor is private.
 */
package su.obvaza.meldevex.rest.controller.body;

import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.InvalidJsonException;
import com.jayway.jsonpath.JsonPath;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.dao.domain.PendingCheck;
import su.obvaza.meldevex.dao.domain.PendingCheckStatus;

public class PendingCheckToExportDto {

    private final static Logger log = LoggerFactory.getLogger(PendingCheckToExportDto.class);

    /**
     * The cash must have a parent, whose code becomes the shop id; the cash's own code and title
     * fill the cash fields.
     */
    public static PendingCheckToExportDto from(PendingCheck p, Cash cash) {
        PendingCheckToExportDto dto = new PendingCheckToExportDto();
        dto.setCashId(cash.getCode());
        dto.setDocumentId(p.getDocumentid());
        dto.setCashName(cash.getTitle());
        dto.setShopId(cash.getParent().getCode());

        dto.setStatus(p.getState());
        dto.setTotalAmount(extractAmount(p));
        dto.setChangeDate(extractChangeDate(p));

        return dto;
    }

    /**
     * Reads the sumb field of the check's JSON as a BigDecimal and rounds it to two places
     * half-up, so 100.005 becomes 100.01 and 7 becomes 7.00. A document that cannot be parsed as
     * JSON yields zero instead of failing the export.
     */
    private static BigDecimal extractAmount(PendingCheck p) {
        BigDecimal extractedAmount;
        try {
            DocumentContext documentContext = JsonPath.parse(p.getDocument());
            extractedAmount = documentContext.read("$.sumb", BigDecimal.class);
            extractedAmount = extractedAmount.setScale(2, RoundingMode.HALF_UP);
        } catch (InvalidJsonException e) {
            log.trace("Unable to parse sumb from json", e);
            extractedAmount = BigDecimal.ZERO;
        }
        return extractedAmount;
    }

    /**
     * Converts the stored Date into local time in the JVM default zone and drops the sub-second
     * part, so 10:15:30.789 becomes 10:15:30. A check without a change date gives null.
     */
    private static LocalDateTime extractChangeDate(PendingCheck pendingCheck) {
        Date changeDate = pendingCheck.getChangeDate();
        LocalDateTime changeDateLocal;
        if (changeDate != null) {
            changeDateLocal =  LocalDateTime.ofInstant(changeDate.toInstant(), ZoneId.systemDefault());
            changeDateLocal = changeDateLocal.truncatedTo(ChronoUnit.SECONDS);
        } else {
            changeDateLocal = null;
        }
        return changeDateLocal;
    }

    /**
     * The setters stay public, so callers can still change a record after from has built it.
     */
    private String documentId;
    private String cashId;
    private String cashName;
    private String shopId;
    private PendingCheckStatus status;
    private BigDecimal totalAmount;
    private LocalDateTime changeDate;

    private PendingCheckToExportDto() {
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getCashId() {
        return cashId;
    }

    public String getCashName() {
        return cashName;
    }

    public String getShopId() {
        return shopId;
    }

    public PendingCheckStatus getStatus() {
        return status;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public LocalDateTime getChangeDate() {
        return changeDate;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setCashId(String cashId) {
        this.cashId = cashId;
    }

    public void setCashName(String cashName) {
        this.cashName = cashName;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setStatus(PendingCheckStatus status) {
        this.status = status;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setChangeDate(LocalDateTime changeDate) {
        this.changeDate = changeDate;
    }
}
