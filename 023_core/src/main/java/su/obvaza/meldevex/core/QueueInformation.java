package su.obvaza.meldevex.core;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Size of one message queue and the tree object it belongs to; CashManager.getQueueInfos returns them.
 */
@Data
@NoArgsConstructor
public class QueueInformation {
    private String name;
    private TypeOfQueue typeOfQueue;
    private int size;
    private String serverObjectId;
}
