/*
 * Exposes REST endpoints that read, pause and resume the PausableExecutor a subclass returns from
 * getExecutor. Each endpoint only delegates and keeps no state of its own.
 */
package su.obvaza.meldevex.rest;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;

import ru.selnedor.meldevex.PausableExecutor;

/**
 * Базовый класс для REST API управляемых сервисов
 * 
 */
public abstract class AbstractHandler {
    @GetMapping("/paused")
    public boolean isPaused() {
        return getExecutor().isPaused();
    }

    @PutMapping("/pause")
    public void pause() {
        getExecutor().pause();
    }

    @PutMapping("/resume")
    public void resume() {
        getExecutor().resume();
    }

    protected abstract PausableExecutor getExecutor();
}
