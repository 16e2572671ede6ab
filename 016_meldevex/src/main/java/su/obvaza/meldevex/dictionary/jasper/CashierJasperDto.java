package su.obvaza.meldevex.dictionary.jasper;

import lombok.Data;

/**
 * One cashier badge of the report: name parts, password (barcode) and role, all as report text.
 */
@Data
public class CashierJasperDto {
    private String surname;
    private String name;
    private String middlename;
    private String password;
    private String role;
}
