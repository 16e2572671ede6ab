/*
 * Flat record of header values for a cash book report; every field, including the date and the
 * counts, is held as text.
 */
package su.obvaza.meldevex.dictionary.jasper;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class CashBookGeneralJasperDto {
    private String organizationName;
    private String date;
    private String docNum;
    private String shopCode;
    private String shopTitle;
    private String countPko;
    private String countRko;
}
