/*
 * Mutable holder for one shift's counts, sums and start and end times; Lombok @Data generates
 * accessors, equals, hashCode and toString, and every field starts null until set or deserialized.
 */
package su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class ShiftInfo {
    private String cashCode = null;
    private Integer countBack = null;
    private Integer countMoneyIn = null;
    private Integer countMoneyOut = null;
    private Integer countSale = null;
    /**
     * Jackson maps this field to the all-lowercase key firstchecktime; the other fields keep their
     * own names.
     */
    @JsonProperty("firstchecktime")
    private String firstCheckTime = null;
    private Integer shift = null;
    private String shopCode = null;
    private String status = null;
    private String statusDescription = null;
    /**
     * Sums are kept as strings, not numbers, so callers parse them before doing arithmetic.
     */
    private String sumBack = null;
    private String sumMoneyIn = null;
    private String sumMoneyOut = null;
    private String sumSale = null;
    private String timeBeg = null;
    private String timeEnd = null;
}
