/*
 * Provides read-only GET endpoints under /handlers/dictionary that report counters and task lists
 * from the injected ExtendedHandlerInfo. Counters are returned as is, while each task list is
 * converted into DictionaryTask objects numbered by position. getExecutor hands the base
 * AbstractHandler the PausableExecutor bean qualified dictionaryHandler.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.selnedor.meldevex.PausableExecutor;

import su.obvaza.meldevex.core.ExecutorTaskInfo;
import su.obvaza.meldevex.core.ExtendedHandlerInfo;
import su.obvaza.meldevex.rest.AbstractHandler;
import su.obvaza.meldevex.rest.domain.DictionaryTask;

@RestController("dictionaryHandlerController")
@RequestMapping("/handlers/dictionary")
public class DictionaryHandler extends AbstractHandler {
    private final static Logger log = LoggerFactory.getLogger(DictionaryHandler.class);
    @Autowired
    private ExtendedHandlerInfo handler;
    @Autowired
    @Qualifier("dictionaryHandler")
    private PausableExecutor executor;

    /**
     * Gives the base class the executor it acts on.
     */
    @Override
    protected PausableExecutor getExecutor() {
        return executor;
    }

    @GetMapping("/activeTaskCount")
    public long getActiveTaskCount() {
        return handler.getActiveTaskCount();
    }

    @GetMapping("/activeTasks")
    public List<DictionaryTask> getActiveTasks() {
        return convertToDictionaryTask(handler.getActiveTasks());
    }

    @GetMapping("/completedTaskCount")
    public long getCompletedTaskCount() {
        return handler.getCompletedTaskCount();
    }

    @GetMapping("/queueTaskSize")
    public long getQueueTaskSize() {
        return handler.getQueueTaskSize();
    }

    @GetMapping("/allTaskSize")
    public long getAllTaskSize() {
        return handler.getAllTaskSize();
    }

    @GetMapping("/queueTasks")
    public List<DictionaryTask> getQueueTasks() {
        return convertToDictionaryTask(handler.getQueueTasks());
    }

    @GetMapping("/firstLevelCount")
    public long getFirstLevelCount() {
        return handler.getFirstLevelCount();
    }

    @GetMapping("/firstLevelTasks")
    public List<DictionaryTask> getFirstLevelTasks() {
        return convertToDictionaryTask(handler.getFirstLevelTasks());
    }

    /**
     * Builds one DictionaryTask per input entry, with indexes 0, 1, 2 and so on in input order. A
     * task whose conversion throws is logged and replaced by an empty DictionaryTask that still
     * gets its index, so the output has as many entries as the input and the indexes stay aligned.
     * With three tasks where the second fails, the result holds indexes 0, 1, 2 and entry 1 is
     * empty.
     */
    private static List<DictionaryTask> convertToDictionaryTask(List<ExecutorTaskInfo> unloadTasks) {
        List<DictionaryTask> tasks = new ArrayList<>();
        int i = 0;
        for (ExecutorTaskInfo taskInfo : unloadTasks) {
            DictionaryTask task;
            try {
                task = new DictionaryTask(taskInfo);
            } catch (Exception exception) {
                log.error(exception.getMessage(), exception);
                task = new DictionaryTask();
            }
            task.setIndex(i);
            tasks.add(task);
            i++;
        }
        return tasks;
    }
}
