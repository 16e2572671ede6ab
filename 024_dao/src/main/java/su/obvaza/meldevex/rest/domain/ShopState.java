/*
 * Reports a shop's last dictionary synchronisation time, its generation status and when its tasks
 * last completed.
 */
package su.obvaza.meldevex.rest.domain;

import java.util.Date;

import su.obvaza.meldevex.core.cashregistry.domain.GenerationStatus;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ShopState {
    private Date lastDictSynchronize;
    private GenerationStatus generateStatus;
    private Date lastCompletedTasks;
}
