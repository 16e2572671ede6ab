package su.obvaza.meldevex.core.cashregistry.domain.info;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Host ports of a virtual cash container; the discount unload port only for loyalty-check cashes.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class VposPorts {
    private Integer syncPort;
    private Integer sshPort;
    private Integer restPort;
    private Integer discountUnloadPort;

    public static int getColumnCount(boolean isOnlyForLoyaltyCheck) {
        return isOnlyForLoyaltyCheck ? 4 : 3;
    }

    /** Ports a docker engine needs at least: those of the largest container. */
    public static int getColumnCountThatAreEnoughForDockerEngine() {
        return getColumnCount(true);
    }
}
