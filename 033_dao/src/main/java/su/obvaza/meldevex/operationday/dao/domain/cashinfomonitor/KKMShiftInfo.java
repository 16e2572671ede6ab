/*
 * Holds one cash register's shift figures read from JSON by Jackson. Counts and sums are kept as
 * strings, and four fields are bound to lower-case JSON keys.
 */
package su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import lombok.Data;

@Data
public class KKMShiftInfo {
    private String countBack = null;
    private String countMoneyIn = null;
    private String countMoneyOut = null;
    private String countSale = null;

    @JsonProperty(value = "fnnumber")
    private String fnNumber = null;

    private Integer kkmNum = null;
    private String serialNum = null;

    @JsonProperty(value = "shiftnumkkm")
    private Integer shiftNumKkm = null;

    private String sumBack = null;
    private String sumMoneyIn = null;
    private String sumMoneyOut = null;
    private String sumSale = null;

    @JsonProperty(value = "unsenddoccount")
    private Integer unsendDocCount = null;

    /**
     * How this date is read depends on the Jackson mapper's date settings.
     */
    @JsonProperty(value = "unsenddocdate")
    private Date unsendDocDate = null;
}
