/*
 * Runs the open-files correction once the embedded servlet container is up, because the corrector
 * is built from the server's port together with the two cash repositories and the configured
 * ratio. notifyAddedCash reruns the same corrector. Before the container event it does nothing,
 * because the corrector does not exist yet.
 */
package su.obvaza.meldevex.rest.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.embedded.EmbeddedServletContainerInitializedEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.system.OpenFilesCorrector;
import su.obvaza.meldevex.system.OpenFilesCorrectorImpl;

@Service
public class SystemStateService implements ApplicationListener<EmbeddedServletContainerInitializedEvent> {

    @Autowired
    @Qualifier("cashRepositoryOriginal")
    private CashRepository cashRepository;
    @Autowired
    @Qualifier("virtualCashRepositoryOriginal")
    private VirtualCashRepository virtualCashRepository;
    /**
     * Defaults to 3 when openFilesRatio is not configured.
     */
    @Value("${openFilesRatio:3}")
    private int openFilesRatio;
    /**
     * Null until onApplicationEvent runs; each such event replaces it with a new corrector and
     * runs that corrector once.
     */
    private OpenFilesCorrector openFilesCorrector;


    @Override
    public void onApplicationEvent(EmbeddedServletContainerInitializedEvent event) {
        openFilesCorrector = new OpenFilesCorrectorImpl(cashRepository, virtualCashRepository,
                openFilesRatio, event.getEmbeddedServletContainer().getPort());
        openFilesCorrector.execute();
    }

    /**
     * Повторно запускает корректировку настроек открытых файлов, если корректор уже создан.
     */
    public void notifyAddedCash() {
        if (openFilesCorrector != null) {
            openFilesCorrector.execute();
        }
    }
}
