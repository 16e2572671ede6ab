/*
 * Registers the application's service layer as Spring beans and widens component scanning to extra
 * packages. Most beans here are built with a no-argument constructor, so no collaborators are
 * passed to them in this class. The document, workshift and JWT filter beans instead receive their
 * collaborators as method parameters, which Spring resolves from the context. The documentService
 * bean created here is the one passed into workshiftService, and jwtService is the one passed into
 * jwtAuthenticationFilter, so each is shared as one instance.
 */
package su.obvaza.meldevex.rest.configuration;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

import su.obvaza.meldevex.cashcommunication.thrift.IInitializablePersiste;
import su.obvaza.meldevex.core.cashregistry.dao.SaleInfoRepository;
import su.obvaza.meldevex.core.tree.TreeElementsManager;
import su.obvaza.meldevex.extendedroles.service.ExtendedRolesUserService;
import su.obvaza.meldevex.extendedroles.service.ExtendedRolesUserServiceImpl;
import su.obvaza.meldevex.extendedroles.service.MainViewUserService;
import su.obvaza.meldevex.extendedroles.service.MainViewUserServiceImpl;
import su.obvaza.meldevex.operationday.dao.DocumentRepository;
import su.obvaza.meldevex.operationday.dao.WorkshiftRepository;
import su.obvaza.meldevex.operationday.service.CashBookService;
import su.obvaza.meldevex.operationday.service.CashBookServiceImpl;
import su.obvaza.meldevex.operationday.service.CashDocumentService;
import su.obvaza.meldevex.operationday.service.CashDocumentServiceImpl;
import su.obvaza.meldevex.operationday.service.DocumentReasonService;
import su.obvaza.meldevex.operationday.service.DocumentReasonServiceImpl;
import su.obvaza.meldevex.operationday.service.DocumentService;
import su.obvaza.meldevex.operationday.service.DocumentServiceImpl;
import su.obvaza.meldevex.operationday.service.EncashmentService;
import su.obvaza.meldevex.operationday.service.EncashmentServiceImpl;
import su.obvaza.meldevex.operationday.service.OperationDayService;
import su.obvaza.meldevex.operationday.service.OperationDayServiceImpl;
import su.obvaza.meldevex.operationday.service.OperationDayShiftService;
import su.obvaza.meldevex.operationday.service.OperationDayShiftServiceImpl;
import su.obvaza.meldevex.operationday.service.WorkshiftService;
import su.obvaza.meldevex.operationday.service.WorkshiftServiceImpl;
import su.obvaza.meldevex.pendingcheck.PendingCheckService;
import su.obvaza.meldevex.pendingcheck.PendingCheckServiceImpl;
import su.obvaza.meldevex.rest.service.SystemStateService;
import su.obvaza.meldevex.security.rest.MeldeVexAuthenticationProvider;
import su.obvaza.meldevex.security.rest.JwtAuthenticationFilter;
import su.obvaza.meldevex.service.tree.TreeElementsManagerImpl;
import su.obvaza.meldevex.token.JWTService;
import su.obvaza.meldevex.token.JWTServiceImpl;
import su.obvaza.meldevex.vpos.DockerEngineService;
import su.obvaza.meldevex.vpos.DockerEngineServiceImpl;

/**
 * Component classes in these packages are registered as well, alongside the beans declared below;
 * none of the packages is this configuration's own package.
 */
@Configuration
@ComponentScan({"su.obvaza.meldevex.migrate", "su.obvaza.accounting.terminal.handler", "su.obvaza.meldevex.rest.csv",
        "su.obvaza.meldevex.documents.jasper", "su.obvaza.artixinterchange.unload.impl"})
public class ServiceConfig {

    // Each @Bean method name becomes the bean name, for example iInitializablePersiste. With the
    // default singleton scope, each method's instance is created once and reused at every
    // injection point.
    @Bean
    public TreeElementsManager treeElementsManager() {
        return new TreeElementsManagerImpl();
    }

    @Bean
    public DockerEngineService dockerEngineService() {
        return new DockerEngineServiceImpl();
    }

    @Bean
    public SystemStateService systemStateService() {
        return new SystemStateService();
    }

    @Bean
    public ExtendedRolesUserService extendedRolesUserService() {
        return new ExtendedRolesUserServiceImpl();
    }

    @Bean
    public MainViewUserService mainViewUserService() {
        return new MainViewUserServiceImpl();
    }

    // IInitializablePersiste is a concrete class, as the constructor call shows, so it is
    // instantiated directly.
    @Bean
    public IInitializablePersiste iInitializablePersiste() {
        return new IInitializablePersiste();
    }

    @Bean
    public CashBookService cashBookService() {
        return new CashBookServiceImpl();
    }

    @Bean
    public OperationDayService operationDayService() {
        return new OperationDayServiceImpl();
    }

    @Bean
    public OperationDayShiftService operationDayShiftService() {
        return new OperationDayShiftServiceImpl();
    }

    @Bean
    public CashDocumentService cashDocumentService() {
        return new CashDocumentServiceImpl();
    }

    @Bean
    public DocumentReasonService documentReasonService() {
        return new DocumentReasonServiceImpl();
    }

    @Bean
    public EncashmentService encashmentService() {
        return new EncashmentServiceImpl();
    }

    @Bean
    public PendingCheckService pendingCheckService() {
        return new PendingCheckServiceImpl();
    }

    // DocumentRepository is taken from the context by type. This bean is also the DocumentService
    // handed to workshiftService below.
    @Bean
    public DocumentService documentService(DocumentRepository documentRepository) {
        return new DocumentServiceImpl(documentRepository);
    }

    // The qualifier picks the WorkshiftRepository bean named workshiftRepositoryDao, so a second
    // bean of that type causes no ambiguity error. If no bean has that name, context startup
    // fails.
    @Bean
    public WorkshiftService workshiftService(@Qualifier("workshiftRepositoryDao") WorkshiftRepository workshiftRepository,
                                             SaleInfoRepository saleInfoRepository, DocumentService documentService) {
        return new WorkshiftServiceImpl(workshiftRepository, saleInfoRepository, documentService);
    }

    // Created with no arguments; this instance is the JWTService injected into
    // jwtAuthenticationFilter.
    @Bean
    public JWTService jwtService(){ return new JWTServiceImpl(); }

    // SecurityConfig autowires this filter and places it in its chain. It gets the same
    // MeldeVexAuthenticationProvider instance that SecurityConfig registers, so both share one
    // provider.
    @Bean
    public JwtAuthenticationFilter jwtAuthenticationFilter(JWTService jwtService, MeldeVexAuthenticationProvider meldeVexAuthenticationProvider) {
        // The filter gets both collaborators through its constructor, so it is complete before
        // SecurityConfig adds it to the chain.
        return new JwtAuthenticationFilter(jwtService, meldeVexAuthenticationProvider);
    }

}
