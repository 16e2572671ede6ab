/*
 * Holds three int figures with Lombok accessors; the all-args constructor takes them in field
 * order.
 */
package su.obvaza.artixinterchange.load.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SalesIdGrowthExtractData {
    private int maxId;
    private int maxIdOnPeriod;
    private int growthPerDay;
}
