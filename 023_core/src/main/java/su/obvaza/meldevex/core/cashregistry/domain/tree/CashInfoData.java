/*
 * Holds one status cell: a load time, an exchange status and a direction. The all-args constructor
 * takes them in that order.
 */
package su.obvaza.meldevex.core.cashregistry.domain.tree;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;

import java.util.Date;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CashInfoData {
    private Date lastLoad;
    private ExchangeStatus status;
    private DirectionType directionType;
}
