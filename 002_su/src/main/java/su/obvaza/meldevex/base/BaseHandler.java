/*
 * Base for Spring beans that own a pausable thread pool and keep its running state in settings.
 * Spring sets the bean name first, and it is turned into an upper-underscore key. init then uses
 * that key to choose the pool size, builds the executor through the subclass and pauses it when
 * the stored flag is false. pause and resume change the executor and write "false" or "true" back
 * under the same key, so the stored flag tracks the current state. destroy shuts the pool down and
 * waits for it to finish.
 */
package su.obvaza.meldevex.base;

import com.google.common.base.CaseFormat;

import java.util.concurrent.ThreadPoolExecutor;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanNameAware;
import org.springframework.beans.factory.annotation.Autowired;

import ru.selnedor.meldevex.ExecutorServiceHandler;
import ru.selnedor.meldevex.PausableExecutor;

import su.obvaza.meldevex.core.IExchangeHandlerInfo;
import su.obvaza.meldevex.core.SettingsHolder;

public abstract class BaseHandler<T extends ThreadPoolExecutor & PausableExecutor> implements BeanNameAware, PausableExecutor,
        IExchangeHandlerInfo {

    private static final Logger log = LoggerFactory.getLogger(BaseHandler.class);

    private T executorService;
    private String key;

    @Autowired
    private SettingsHolder settingsHolder;

    public BaseHandler() {
    }

    @PostConstruct
    public void init() {
        int poolSize = getPoolSize();
        log.trace("Create {}. PausableThreadPoolExecutor. ThreadPoolSize={}", key, poolSize);
        // Every method that touches executorService depends on this having run.
        executorService = createExecutor(poolSize);

        // A missing key defaults to TRUE, so the handler starts running; pausing here also writes
        // "false" back to settings.
        if (!settingsHolder.getCurrent().getBoolean(key, Boolean.TRUE)) {
            pause();
        }
    }

    protected abstract T createExecutor(int poolSize);

    @PreDestroy
    public void destroy() {
        log.trace("Destroy {}", key);
        ExecutorServiceHandler.shutdownAndAwaitTermination(executorService);
    }

    @Override
    public void pause() {
        log.debug("pause {}", key);
        ((PausableExecutor) executorService).pause();
        settingsHolder.updateProperty(key, "false", "");
    }

    @Override
    public void resume() {
        log.debug("resume {}", key);
        ((PausableExecutor) executorService).resume();
        settingsHolder.updateProperty(key, "true", "");
    }

    @Override
    public boolean isPaused() {
        return ((PausableExecutor) executorService).isPaused();
    }

    /**
     * For example, bean "dictionaryHandler" gives the key "DICTIONARY_HANDLER" and so
     * "DICTIONARY_HANDLER_POOL_SIZE", which has its own getter. A key without its own getter is
     * read as a generic int that defaults to 4.
     */
    public int getPoolSize() {
        final String keyPoolSizeName = key + "_POOL_SIZE";
        final int resultPoolSize;

        if ("DICTIONARY_HANDLER_POOL_SIZE".equals(keyPoolSizeName)) {
            resultPoolSize = settingsHolder.getCurrent().getDictionaryHandlerPoolSize();
        } else if ("LOAD_SALE_HANDLER_POOL_SIZE".equals(keyPoolSizeName)) {
            resultPoolSize = settingsHolder.getCurrent().getLoadSaleHandlerPoolSize();
        } else {
            resultPoolSize = settingsHolder.getCurrent().getInt(keyPoolSizeName, 4);
        }

        return resultPoolSize;
    }

    public void setBeanName(String name) {
        // For example, "loadSaleHandler" becomes "load_sale_handler" and then "LOAD_SALE_HANDLER".
        key = CaseFormat.LOWER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, name).toUpperCase();
        log.info("key={}", key);
    }

    public T getExecutorService() {
        return executorService;
    }

    public SettingsHolder getSettingsHolder() {
        return settingsHolder;
    }

    /**
     * contains relies on equals, so a queued task that equals the given one counts as similar even
     * when it is a different object.
     */
    public boolean queueContainsSimilarTask(Runnable task) {
        return getExecutorService().getQueue().contains(task);
    }

    public int getQueueSize() {
        return getExecutorService().getQueue().size();
    }
}
