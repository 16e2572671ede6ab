/*
 * Lombok data holder for a certificate row with its sum, payment, balance and owning document id.
 */
package su.obvaza.artixinterchange.load.domain;

import java.math.BigDecimal;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CertificatePosition {
    private String number;
    private String code;
    private String name;
    private BigDecimal sum;
    private BigDecimal paymentsum;
    private BigDecimal balance;
    private Integer fullyspend;
    private Long documentid;
}
