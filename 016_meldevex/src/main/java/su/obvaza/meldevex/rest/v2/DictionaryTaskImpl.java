/*
 * Reports the unload handler's tasks to REST clients: find returns the active, first-level or
 * queued tasks as DTOs, and count returns a size for each task type. Both read the type string
 * through getDictionaryTaskTypeDtoByName, which falls back to ALL when fromValue returns null.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.ExecutorTaskInfo;
import su.obvaza.meldevex.core.ExtendedHandlerInfo;
import su.obvaza.meldevex.rest.v2.api.DictionaryTaskApi;
import su.obvaza.meldevex.rest.v2.api.models.DictionaryTaskDto;
import su.obvaza.meldevex.rest.v2.api.models.DictionaryTaskTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.OwnerDto;

@Component
public class DictionaryTaskImpl implements DictionaryTaskApi.Interface {

    @Autowired
    private ExtendedHandlerInfo handler;

    @Override
    public List<DictionaryTaskDto> find(String type, Authentication principal, HttpServletRequest request) throws Exception {
        // Only ACTIVE, FIRSTLEVEL and QUEUE return lists. ALL, COMPLETED and the default case
        // return null, so a type that falls back to ALL also gets null.
        switch (getDictionaryTaskTypeDtoByName(type)) {
            case ACTIVE:
                return convertToDictionaryTask(handler.getActiveTasks());
            case ALL:
                return null;
            case COMPLETED:
                return null;
            case FIRSTLEVEL:
                return convertToDictionaryTask(handler.getFirstLevelTasks());
            case QUEUE:
                return convertToDictionaryTask(handler.getQueueTasks());
            default:
                return null;
        }
    }

    @Override
    public Integer count(String type, Authentication principal, HttpServletRequest request) throws Exception {
        // Unlike find, every named type has a count here, and each handler value is narrowed with
        // an int cast.
        switch (getDictionaryTaskTypeDtoByName(type)) {
            case ACTIVE:
                return (int) handler.getActiveTaskCount();
            case ALL:
                return (int) handler.getAllTaskSize();
            case COMPLETED:
                return (int) handler.getCompletedTaskCount();
            case FIRSTLEVEL:
                return (int) handler.getFirstLevelCount();
            case QUEUE:
                return (int) handler.getQueueTaskSize();
            default:
                return null;
        }
    }

    /**
     * A null from fromValue becomes ALL, so neither switch is handed null.
     */
    protected static DictionaryTaskTypeDto getDictionaryTaskTypeDtoByName(String type) {
        DictionaryTaskTypeDto objConverterType = DictionaryTaskTypeDto.fromValue(type);
        if (objConverterType == null) objConverterType = DictionaryTaskTypeDto.ALL;
        return objConverterType;
    }

    /**
     * Each source task gives one DTO whose index is its position, starting at 0. If any getter
     * throws, for example a null owner making toString fail, that entry becomes an empty DTO that
     * still carries its index. The output therefore has the same length and order as the input.
     */
    private static List<DictionaryTaskDto> convertToDictionaryTask(List<ExecutorTaskInfo> unloadTasks) {
        List<DictionaryTaskDto> tasks = new ArrayList<>();
        int index = 0;
        for (ExecutorTaskInfo r : unloadTasks) {
            DictionaryTaskDto task;
            try {
                task = new DictionaryTaskDto();
                task.setPriority(r.getPriority());
                task.setClusteredStoreId(r.getClusteredStoreId());
                task.setCashCodes(r.getCashCodes());
                task.setUnloadTasks(r.getInfo());
                task.setCreateDate(r.getCreateDate());
                task.setOwner(OwnerDto.fromValue(r.getOwner().toString()));
            } catch (Exception exception) {
                task = new DictionaryTaskDto();
            }
            task.setIndex(index);
            tasks.add(task);
            index = index + 1;
        }
        return tasks;
    }
}
