/*
 * Wires the sales-loading beans: a status service, a SalesDaemonImpl exposed as the
 * loadSaleHandler exchange handler, and a prototype LoadSalesTask reached through an
 * ObjectFactory. Directory paths come from sales.directory.* properties. The broken directory is
 * shared by the daemon and by every task.
 */
package su.obvaza.meldevex.rest.configuration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.ObjectFactoryCreatingFactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;

import su.obvaza.meldevex.core.IExchangeHandlerInfo;
import su.obvaza.meldevex.sales.impl.LoadSalesTask;
import su.obvaza.meldevex.sales.impl.SalesDaemonImpl;
import su.obvaza.meldevex.sales.impl.SalesStatusServiceImpl;
import su.obvaza.meldevex.sales.impl.SetStateOnLoadSalesListener;

/**
 * Sales loading: status service, upload daemon and a task factory. Beans in
 * su.obvaza.meldevex.sales.impl are also picked up by scanning.
 */
@Configuration
@ComponentScan(basePackages = "su.obvaza.meldevex.sales.impl")
public class SaleContextConfig {
    @Bean(name = "salesStatusService")
    public SalesStatusServiceImpl salesStatusService() {
        return new SalesStatusServiceImpl();
    }

    @Bean(name = "loadSaleHandler")
    public IExchangeHandlerInfo loadSaleHandler(@Value("${sales.directory.upload}") String uploadDirectory,
            @Value("${sales.directory.broken}") String brokenDirectory) {
        // Only the upload and broken directories are set on the daemon.
        SalesDaemonImpl salesDaemonImpl = new SalesDaemonImpl();
        salesDaemonImpl.setUploadDirectory(uploadDirectory);
        salesDaemonImpl.setBrokenDirectory(brokenDirectory);
        return salesDaemonImpl;
    }

    @Bean(name = "taskFactory")
    public ObjectFactoryCreatingFactoryBean taskFactory() {
        // The resulting ObjectFactory looks up salesTask by name on each getObject call. Because
        // that bean is prototype, every call returns a new LoadSalesTask with its own state.
        // Renaming the salesTask bean breaks this string lookup.
        ObjectFactoryCreatingFactoryBean factory = new ObjectFactoryCreatingFactoryBean();
        factory.setTargetBeanName("salesTask");
        return factory;
    }

    @Bean(name = "salesTask")
    @Scope("prototype")
    public LoadSalesTask salesTask(@Value("${sales.directory.broken}") String brokenDirPath,
            @Value("${sales.directory.error}") String errorDirPath,
            @Value("${sales.directory.processed}") String processingDirPath,
            @Value("${sales.directory.skipped}") String skippingDirPath) {
        // The processed directory property feeds setProcessingDirPath, and the skipped one feeds
        // setSkippingDirPath.
        LoadSalesTask loadSalesTask = new LoadSalesTask();
        loadSalesTask.setBrokenDirPath(brokenDirPath);
        loadSalesTask.setErrorDirPath(errorDirPath);
        loadSalesTask.setProcessingDirPath(processingDirPath);
        loadSalesTask.setSkippingDirPath(skippingDirPath);
        return loadSalesTask;
    }

    @Bean
    public SetStateOnLoadSalesListener setStateOnLoadSalesListener() {
        return new SetStateOnLoadSalesListener();
    }
}
