/*
 * Carries the status and resource figures reported for one virtual cash; Lombok generates the
 * accessors, equals, hashCode, toString and a no-argument constructor.
 */
package su.obvaza.meldevex.vpos.domain;

import java.math.BigDecimal;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * State and resource use of a virtual cash.
 */
@Data
@NoArgsConstructor
public class VirtualCashState {
    private String id;
    private VirtualCashStateStatus status;
    private String cpuUsage;
    private BigDecimal ramUsage;
    private BigDecimal totalRam;
    private Integer loadWeight;
    private Boolean onlyForLoyaltyCheck;
    private Boolean isDockerContainer;
}
