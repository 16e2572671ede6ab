/*
 * A queued dictionary task as a Lombok bean. It can start empty or be copied from an
 * ExecutorTaskInfo.
 */
package su.obvaza.meldevex.rest.domain;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.core.ExecutorTaskInfo;
import su.obvaza.meldevex.core.Owner;

@Data
@NoArgsConstructor
public class DictionaryTask {
    private Integer index;
    private Integer priority;
    private String clusteredStoreId;
    private String cashCodes;
    private String unloadTasks;
    private Date createDate;
    private Owner owner;

    /**
     * Copies six fields from the task info, with getInfo() stored as unloadTasks. index is never
     * set here and stays null, and a null taskInfo throws NullPointerException.
     */
    public DictionaryTask(ExecutorTaskInfo taskInfo) {
        this.priority = taskInfo.getPriority();
        this.clusteredStoreId = taskInfo.getClusteredStoreId();
        this.cashCodes = taskInfo.getCashCodes();
        this.unloadTasks = taskInfo.getInfo();
        this.createDate = taskInfo.getCreateDate();
        this.owner = taskInfo.getOwner();
    }
}
