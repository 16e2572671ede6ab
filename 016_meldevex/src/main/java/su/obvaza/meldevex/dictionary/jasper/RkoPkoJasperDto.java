/*
 * Holds the text values for one report, with every field a String: a sum split into several
 * textual parts and a date split into day, month and year. Lombok @Data generates the accessors,
 * equals, hashCode and toString.
 */
package su.obvaza.meldevex.dictionary.jasper;

import lombok.Data;

@Data
public class RkoPkoJasperDto {
    private String okpo;
    private String organizationName;
    private String date;
    private String docNum;
    private String summDouble;
    private String summFractPart;
    private String summStrThousand;
    private String shopCode;
    private String summStrAfterThousand;
    private String shopTitle;
    private String correspAccount;
    private String day;
    private String month;
    private String year;
    private String summInt;
    private String destination;
    private String sender;
    private String reason;
    private String dateFrom;
    private String dateTo;
}
