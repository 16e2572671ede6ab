/*
 * Registers, at Spring startup, one service bean per repository interface. Each service is built
 * by passing an existing repository bean and its interface class to one shared
 * CashregistryRepositoryServiceFactory. Every bean method takes the same path: the container
 * resolves the named input bean, the method reaches the single factory bean through factory(), and
 * the factory's result becomes a bean named after the method. Inputs are looked up by name. All of
 * them are '...Original' beans except those for WebUserRepository and
 * ActiveDirectoryUserRepository, which come from '...Cachable' beans. The whole class waits for
 * the repositoryConfig bean, one method also waits for repositoryQueueAndMigrationKeeper, and two
 * results are marked primary for their types.
 */
package su.obvaza.meldevex.rest.configuration;

import java.lang.reflect.InvocationTargetException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.context.annotation.Primary;
import org.springframework.data.repository.CrudRepository;

import su.obvaza.meldevex.core.cashregistry.repository.AccountingConnectionInfoRepository;
import su.obvaza.meldevex.core.cashregistry.repository.AccountingTerminalIdCreationInfoRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.AttributeBasedAccessControlRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CategoryRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagsGroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictBackOfficeRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictCSLoadRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictCashLoadRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictGenerateRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ExchangeReplaceRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ExchangeTypeIdRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ExchangeTypeRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ExtendedUserRoleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.GroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.LocalPropertyRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.OrganizationRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceTagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PropertyRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetClassRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetFactConfigRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetGlobalParamRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetParamRepository;
import su.obvaza.meldevex.core.cashregistry.repository.SaleBackOfficeRepository;
import su.obvaza.meldevex.core.cashregistry.repository.SaleCSLoadRepository;
import su.obvaza.meldevex.core.cashregistry.repository.SaleCashUnloadRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScheduleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopGroupLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.StructuralTagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.StructuralTagsGroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.TagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.TicketTemplateRepository;
import su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository;
import su.obvaza.meldevex.core.cashregistry.repository.UserDeptRepository;
import su.obvaza.meldevex.core.cashregistry.repository.UserRoleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VendorRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.info.CashLastLoadStartRepository;
import su.obvaza.meldevex.core.cashregistry.repository.info.CashStatusRepository;
import su.obvaza.meldevex.core.cashregistry.repository.info.LastDocumentDateRepository;
import su.obvaza.meldevex.core.cashregistry.repository.info.ShopLastCompletedTaskDateRepository;
import su.obvaza.meldevex.core.cashregistry.repository.info.ShopLastLoadStartRepository;
import su.obvaza.meldevex.core.cashregistry.repository.info.ShopStatusRepository;
import su.obvaza.meldevex.service.CashregistryRepositoryServiceFactory;

/**
 * Wraps each original repository bean into a service bean built by the repository service factory.
 * On a factory failure the error is logged and the bean is null.
 */
@Configuration
@DependsOn("repositoryConfig")
public class GenConfig {
    /**
     * Static logger shared by every bean method below. It is written to only from the catch
     * blocks, each time with the exception message and the full stack trace.
     */
    private static final Logger log = LoggerFactory.getLogger(GenConfig.class);
    @Bean
    public CashregistryRepositoryServiceFactory factory(){
        // Built with its no-argument constructor, so this class hands it no settings. Its only
        // inputs arrive per call, as a repository instance and an interface class.
        return new CashregistryRepositoryServiceFactory();
    }
    /**
     * Registers bean accountingConnectionInfoRepositoryService. A bean named
     * accountingConnectionInfoRepositoryOriginal must exist; if it does not, the container stops
     * with a missing-bean error before this method body runs.
     */
    @Bean
    public AccountingConnectionInfoRepository accountingConnectionInfoRepositoryService(@Qualifier(value = "accountingConnectionInfoRepositoryOriginal")AccountingConnectionInfoRepository accountingConnectionInfoRepository) {
        // Starts as null so that the method can still return after the catch block. It stays null
        // when the factory throws one of the caught exceptions, and also when the factory itself
        // returns null.
        AccountingConnectionInfoRepository bean = null;
        try {
            // Worked example: the factory receives the accountingConnectionInfoRepositoryOriginal
            // instance and AccountingConnectionInfoRepository.class. Its result is assigned
            // without a cast to a variable of that same interface type.
            bean = factory().meldevexServiceFactory(accountingConnectionInfoRepository,AccountingConnectionInfoRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            // Only the six listed exception types are caught. Five of them are checked reflection
            // exceptions the factory call may throw, and SecurityException is a runtime one. Any
            // other runtime exception escapes to the container and fails the creation of this
            // bean, and with it the startup.
            log.error(e.getMessage(),e);
        }
        // A null return leaves this bean name without a working instance. Only the log entry
        // written in the catch block above records why.
        return bean;
    }
    /**
     * Registers bean accountingTerminalIdCreationInfoRepositoryService over the
     * accountingTerminalIdCreationInfoRepositoryOriginal bean. The qualifier picks that bean by
     * name among the beans of this interface type.
     */
    @Bean
    public AccountingTerminalIdCreationInfoRepository accountingTerminalIdCreationInfoRepositoryService(@Qualifier(value = "accountingTerminalIdCreationInfoRepositoryOriginal")AccountingTerminalIdCreationInfoRepository accountingTerminalIdCreationInfoRepository) {
        AccountingTerminalIdCreationInfoRepository bean = null;
        try {
            // The interface class passed here must match the parameter's type, or the wrapper
            // would be built for a different interface than the repository it receives.
            bean = factory().meldevexServiceFactory(accountingTerminalIdCreationInfoRepository,AccountingTerminalIdCreationInfoRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            // After logging, the catch falls through to the return, so bean creation does not fail
            // on these exceptions and startup carries on.
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean attributeBasedAccessControlRepositoryService over the
     * attributeBasedAccessControlRepositoryOriginal bean. It follows the same call-log-return
     * sequence as the other bean methods.
     */
    @Bean
    public AttributeBasedAccessControlRepository attributeBasedAccessControlRepositoryService(@Qualifier(value = "attributeBasedAccessControlRepositoryOriginal")AttributeBasedAccessControlRepository attributeBasedAccessControlRepository) {
        AttributeBasedAccessControlRepository bean = null;
        try {
            // Same shared factory instance as every other method, reached through the proxied
            // factory() call rather than a field.
            bean = factory().meldevexServiceFactory(attributeBasedAccessControlRepository,AttributeBasedAccessControlRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean cashLastLoadStartRepositoryService, whose interface comes from the
     * repository.info subpackage. The input is the cashLastLoadStartRepositoryOriginal bean.
     */
    @Bean
    public CashLastLoadStartRepository cashLastLoadStartRepositoryService(@Qualifier(value = "cashLastLoadStartRepositoryOriginal")CashLastLoadStartRepository cashLastLoadStartRepository) {
        CashLastLoadStartRepository bean = null;
        try {
            // Worked example: the arguments are the cashLastLoadStartRepositoryOriginal instance
            // and CashLastLoadStartRepository.class, and the result is registered as
            // cashLastLoadStartRepositoryService.
            bean = factory().meldevexServiceFactory(cashLastLoadStartRepository,CashLastLoadStartRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean cashRepositoryService over the cashRepositoryOriginal bean. Any class that
     * wants the wrapped version rather than the original needs to ask for this bean by its name.
     */
    @Bean
    public CashRepository cashRepositoryService(@Qualifier(value = "cashRepositoryOriginal")CashRepository cashRepository) {
        CashRepository bean = null;
        try {
            // Worked example: the cashRepositoryOriginal instance goes in with
            // CashRepository.class, and the returned object is stored in the cashRepositoryService
            // bean.
            bean = factory().meldevexServiceFactory(cashRepository,CashRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            // Logging here with the exception as the second argument keeps its stack trace. The
            // message alone may be null for some reflection exceptions.
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    // Its handler takes the queue keeper when it is built, and the keeper needs this bean in turn
    // (through the dictionary status service): the keeper has to exist first.
    @Bean
    @DependsOn("repositoryQueueAndMigrationKeeper")
    public VirtualCashRepository virtualCashRepositoryService(@Qualifier(value = "virtualCashRepositoryOriginal")VirtualCashRepository virtualCashRepository) {
        // Methods are not created in the order they are written in this class; only the declared
        // dependency and the injected parameter decide this bean's creation order. Moving the
        // method elsewhere in the file changes nothing.
        VirtualCashRepository bean = null;
        try {
            // Worked example: the factory receives the virtualCashRepositoryOriginal instance and
            // VirtualCashRepository.class. The call is made only after the bean named in
            // @DependsOn has been created.
            bean = factory().meldevexServiceFactory(virtualCashRepository,VirtualCashRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean cashStatusRepositoryService over the cashStatusRepositoryOriginal bean. The
     * interface comes from the repository.info subpackage.
     */
    @Bean
    public CashStatusRepository cashStatusRepositoryService(@Qualifier(value = "cashStatusRepositoryOriginal")CashStatusRepository cashStatusRepository) {
        CashStatusRepository bean = null;
        try {
            // If this call fails, the log names the exception, but nothing else marks
            // cashStatusRepositoryService as unusable.
            bean = factory().meldevexServiceFactory(cashStatusRepository,CashStatusRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean categoryRepositoryService over the categoryRepositoryOriginal bean.
     */
    @Bean
    public CategoryRepository categoryRepositoryService(@Qualifier(value = "categoryRepositoryOriginal")CategoryRepository categoryRepository) {
        CategoryRepository bean = null;
        try {
            // Worked example: the arguments are the categoryRepositoryOriginal instance and
            // CategoryRepository.class.
            bean = factory().meldevexServiceFactory(categoryRepository,CategoryRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean clusterRepositoryService over the clusterRepositoryOriginal bean.
     */
    @Bean
    public ClusterRepository clusterRepositoryService(@Qualifier(value = "clusterRepositoryOriginal")ClusterRepository clusterRepository) {
        ClusterRepository bean = null;
        try {
            // Worked example: the arguments are the clusterRepositoryOriginal instance and
            // ClusterRepository.class, and the result becomes clusterRepositoryService.
            bean = factory().meldevexServiceFactory(clusterRepository,ClusterRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean configTagRepositoryService over the configTagRepositoryOriginal bean. It is
     * separate from the ConfigTagsGroupRepository wrapper that follows.
     */
    @Bean
    public ConfigTagRepository configTagRepositoryService(@Qualifier(value = "configTagRepositoryOriginal")ConfigTagRepository configTagRepository) {
        ConfigTagRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(configTagRepository,ConfigTagRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean configTagsGroupRepositoryService over the configTagsGroupRepositoryOriginal
     * bean.
     */
    @Bean
    public ConfigTagsGroupRepository configTagsGroupRepositoryService(@Qualifier(value = "configTagsGroupRepositoryOriginal")ConfigTagsGroupRepository configTagsGroupRepository) {
        ConfigTagsGroupRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(configTagsGroupRepository,ConfigTagsGroupRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean dictBackOfficeRepositoryService over the dictBackOfficeRepositoryOriginal
     * bean. It is the first of four dictionary repository wrappers in a row.
     */
    @Bean
    public DictBackOfficeRepository dictBackOfficeRepositoryService(@Qualifier(value = "dictBackOfficeRepositoryOriginal")DictBackOfficeRepository dictBackOfficeRepository) {
        DictBackOfficeRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(dictBackOfficeRepository,DictBackOfficeRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean dictCSLoadRepositoryService over the dictCSLoadRepositoryOriginal bean. The
     * name is used exactly as written, with the upper-case CS in both the method name and the
     * qualifier.
     */
    @Bean
    public DictCSLoadRepository dictCSLoadRepositoryService(@Qualifier(value = "dictCSLoadRepositoryOriginal")DictCSLoadRepository dictCSLoadRepository) {
        DictCSLoadRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(dictCSLoadRepository,DictCSLoadRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean dictCashLoadRepositoryService over the dictCashLoadRepositoryOriginal bean.
     * It is a different bean from dictCSLoadRepositoryService above.
     */
    @Bean
    public DictCashLoadRepository dictCashLoadRepositoryService(@Qualifier(value = "dictCashLoadRepositoryOriginal")DictCashLoadRepository dictCashLoadRepository) {
        DictCashLoadRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(dictCashLoadRepository,DictCashLoadRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean dictGenerateRepositoryService over the dictGenerateRepositoryOriginal bean.
     */
    @Bean
    public DictGenerateRepository dictGenerateRepositoryService(@Qualifier(value = "dictGenerateRepositoryOriginal")DictGenerateRepository dictGenerateRepository) {
        DictGenerateRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(dictGenerateRepository,DictGenerateRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean exchangeReplaceRepositoryService over the exchangeReplaceRepositoryOriginal
     * bean.
     */
    @Bean
    public ExchangeReplaceRepository exchangeReplaceRepositoryService(@Qualifier(value = "exchangeReplaceRepositoryOriginal")ExchangeReplaceRepository exchangeReplaceRepository) {
        ExchangeReplaceRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(exchangeReplaceRepository,ExchangeReplaceRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean exchangeTypeIdRepositoryService over the exchangeTypeIdRepositoryOriginal
     * bean. It is separate from the ExchangeTypeRepository wrapper below.
     */
    @Bean
    public ExchangeTypeIdRepository exchangeTypeIdRepositoryService(@Qualifier(value = "exchangeTypeIdRepositoryOriginal")ExchangeTypeIdRepository exchangeTypeIdRepository) {
        ExchangeTypeIdRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(exchangeTypeIdRepository,ExchangeTypeIdRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean exchangeTypeRepositoryService over the exchangeTypeRepositoryOriginal bean.
     */
    @Bean
    public ExchangeTypeRepository exchangeTypeRepositoryService(@Qualifier(value = "exchangeTypeRepositoryOriginal")ExchangeTypeRepository exchangeTypeRepository) {
        ExchangeTypeRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(exchangeTypeRepository,ExchangeTypeRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean groupRepositoryService over the groupRepositoryOriginal bean.
     */
    @Bean
    public GroupRepository groupRepositoryService(@Qualifier(value = "groupRepositoryOriginal")GroupRepository groupRepository) {
        GroupRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(groupRepository,GroupRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean lastDocumentDateRepositoryService over the lastDocumentDateRepositoryOriginal
     * bean. The interface comes from the repository.info subpackage.
     */
    @Bean
    public LastDocumentDateRepository lastDocumentDateRepositoryService(@Qualifier(value = "lastDocumentDateRepositoryOriginal")LastDocumentDateRepository lastDocumentDateRepository) {
        LastDocumentDateRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(lastDocumentDateRepository,LastDocumentDateRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    @Bean
    @Primary
    public LocalPropertyRepository localPropertyRepositoryService(@Qualifier(value = "localPropertyRepositoryOriginal")LocalPropertyRepository localPropertyRepository) {
        LocalPropertyRepository bean = null;
        try {
            // The primary flag applies to whatever this method returns. Callers without a
            // qualifier therefore get the factory's result, not the original passed in, and they
            // get null when the factory failed.
            bean = factory().meldevexServiceFactory(localPropertyRepository,LocalPropertyRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean middleServerRepositoryService over the middleServerRepositoryOriginal bean.
     */
    @Bean
    public MiddleServerRepository middleServerRepositoryService(@Qualifier(value = "middleServerRepositoryOriginal")MiddleServerRepository middleServerRepository) {
        MiddleServerRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(middleServerRepository,MiddleServerRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean organizationRepositoryService over the organizationRepositoryOriginal bean.
     */
    @Bean
    public OrganizationRepository organizationRepositoryService(@Qualifier(value = "organizationRepositoryOriginal")OrganizationRepository organizationRepository) {
        OrganizationRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(organizationRepository,OrganizationRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean priceCheckerRepositoryService over the priceCheckerRepositoryOriginal bean.
     * It is the first of three price-related wrappers in a row.
     */
    @Bean
    public PriceCheckerRepository priceCheckerRepositoryService(@Qualifier(value = "priceCheckerRepositoryOriginal")PriceCheckerRepository priceCheckerRepository) {
        PriceCheckerRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(priceCheckerRepository,PriceCheckerRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean pricePrinterRepositoryService over the pricePrinterRepositoryOriginal bean.
     */
    @Bean
    public PricePrinterRepository pricePrinterRepositoryService(@Qualifier(value = "pricePrinterRepositoryOriginal")PricePrinterRepository pricePrinterRepository) {
        PricePrinterRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(pricePrinterRepository,PricePrinterRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean priceTagRepositoryService over the priceTagRepositoryOriginal bean.
     */
    @Bean
    public PriceTagRepository priceTagRepositoryService(@Qualifier(value = "priceTagRepositoryOriginal")PriceTagRepository priceTagRepository) {
        PriceTagRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(priceTagRepository,PriceTagRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    @Bean
    @Primary
    public PropertyRepository propertyRepositoryService(@Qualifier(value = "propertyRepositoryOriginal")PropertyRepository propertyRepository) {
        PropertyRepository bean = null;
        try {
            // Worked example: the propertyRepositoryOriginal instance and PropertyRepository.class
            // go in, and the result becomes the primary PropertyRepository bean under the name
            // propertyRepositoryService.
            bean = factory().meldevexServiceFactory(propertyRepository,PropertyRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean puppetClassRepositoryService over the puppetClassRepositoryOriginal bean. It
     * is the first of four Puppet-named wrappers.
     */
    @Bean
    public PuppetClassRepository puppetClassRepositoryService(@Qualifier(value = "puppetClassRepositoryOriginal")PuppetClassRepository puppetClassRepository) {
        PuppetClassRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(puppetClassRepository,PuppetClassRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean puppetFactConfigRepositoryService over the puppetFactConfigRepositoryOriginal
     * bean.
     */
    @Bean
    public PuppetFactConfigRepository puppetFactConfigRepositoryService(@Qualifier(value = "puppetFactConfigRepositoryOriginal")PuppetFactConfigRepository puppetFactConfigRepository) {
        PuppetFactConfigRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(puppetFactConfigRepository,PuppetFactConfigRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean puppetGlobalParamRepositoryService over the
     * puppetGlobalParamRepositoryOriginal bean. It is separate from the PuppetParamRepository
     * wrapper that follows.
     */
    @Bean
    public PuppetGlobalParamRepository puppetGlobalParamRepositoryService(@Qualifier(value = "puppetGlobalParamRepositoryOriginal")PuppetGlobalParamRepository puppetGlobalParamRepository) {
        PuppetGlobalParamRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(puppetGlobalParamRepository,PuppetGlobalParamRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean puppetParamRepositoryService over the puppetParamRepositoryOriginal bean.
     */
    @Bean
    public PuppetParamRepository puppetParamRepositoryService(@Qualifier(value = "puppetParamRepositoryOriginal")PuppetParamRepository puppetParamRepository) {
        PuppetParamRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(puppetParamRepository,PuppetParamRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean saleBackOfficeRepositoryService over the saleBackOfficeRepositoryOriginal
     * bean. It is the first of three sale wrappers in a row.
     */
    @Bean
    public SaleBackOfficeRepository saleBackOfficeRepositoryService(@Qualifier(value = "saleBackOfficeRepositoryOriginal")SaleBackOfficeRepository saleBackOfficeRepository) {
        SaleBackOfficeRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(saleBackOfficeRepository,SaleBackOfficeRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean saleCSLoadRepositoryService over the saleCSLoadRepositoryOriginal bean. The
     * name is used exactly as written.
     */
    @Bean
    public SaleCSLoadRepository saleCSLoadRepositoryService(@Qualifier(value = "saleCSLoadRepositoryOriginal")SaleCSLoadRepository saleCSLoadRepository) {
        SaleCSLoadRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(saleCSLoadRepository,SaleCSLoadRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean saleCashUnloadRepositoryService over the saleCashUnloadRepositoryOriginal
     * bean.
     */
    @Bean
    public SaleCashUnloadRepository saleCashUnloadRepositoryService(@Qualifier(value = "saleCashUnloadRepositoryOriginal")SaleCashUnloadRepository saleCashUnloadRepository) {
        SaleCashUnloadRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(saleCashUnloadRepository,SaleCashUnloadRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean scaleRepositoryService over the scaleRepositoryOriginal bean.
     */
    @Bean
    public ScaleRepository scaleRepositoryService(@Qualifier(value = "scaleRepositoryOriginal")ScaleRepository scaleRepository) {
        ScaleRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(scaleRepository,ScaleRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean scheduleRepositoryService over the scheduleRepositoryOriginal bean.
     */
    @Bean
    public ScheduleRepository scheduleRepositoryService(@Qualifier(value = "scheduleRepositoryOriginal")ScheduleRepository scheduleRepository) {
        ScheduleRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(scheduleRepository,ScheduleRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean shopGroupLabelRepositoryService over the shopGroupLabelRepositoryOriginal
     * bean. It is separate from the ShopLabelRepository wrapper that follows.
     */
    @Bean
    public ShopGroupLabelRepository shopGroupLabelRepositoryService(@Qualifier(value = "shopGroupLabelRepositoryOriginal")ShopGroupLabelRepository shopGroupLabelRepository) {
        ShopGroupLabelRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(shopGroupLabelRepository,ShopGroupLabelRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean shopLabelRepositoryService over the shopLabelRepositoryOriginal bean.
     */
    @Bean
    public ShopLabelRepository shopLabelRepositoryService(@Qualifier(value = "shopLabelRepositoryOriginal")ShopLabelRepository shopLabelRepository) {
        ShopLabelRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(shopLabelRepository,ShopLabelRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean shopLastCompletedTaskDateRepositoryService over the
     * shopLastCompletedTaskDateRepositoryOriginal bean. The interface comes from the
     * repository.info subpackage.
     */
    @Bean
    public ShopLastCompletedTaskDateRepository shopLastCompletedTaskDateRepositoryService(@Qualifier(value = "shopLastCompletedTaskDateRepositoryOriginal")ShopLastCompletedTaskDateRepository shopLastCompletedTaskDateRepository) {
        ShopLastCompletedTaskDateRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(shopLastCompletedTaskDateRepository,ShopLastCompletedTaskDateRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean shopLastLoadStartRepositoryService over the
     * shopLastLoadStartRepositoryOriginal bean. This is the shop-level counterpart, also from
     * repository.info, of cashLastLoadStartRepositoryService.
     */
    @Bean
    public ShopLastLoadStartRepository shopLastLoadStartRepositoryService(@Qualifier(value = "shopLastLoadStartRepositoryOriginal")ShopLastLoadStartRepository shopLastLoadStartRepository) {
        ShopLastLoadStartRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(shopLastLoadStartRepository,ShopLastLoadStartRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean shopRepositoryService over the shopRepositoryOriginal bean.
     */
    @Bean
    public ShopRepository shopRepositoryService(@Qualifier(value = "shopRepositoryOriginal")ShopRepository shopRepository) {
        ShopRepository bean = null;
        try {
            // Worked example: the arguments are the shopRepositoryOriginal instance and
            // ShopRepository.class, and the result is registered as shopRepositoryService.
            bean = factory().meldevexServiceFactory(shopRepository,ShopRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean shopStatusRepositoryService over the shopStatusRepositoryOriginal bean. The
     * interface comes from repository.info, like cashStatusRepositoryService.
     */
    @Bean
    public ShopStatusRepository shopStatusRepositoryService(@Qualifier(value = "shopStatusRepositoryOriginal")ShopStatusRepository shopStatusRepository) {
        ShopStatusRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(shopStatusRepository,ShopStatusRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean structuralTagRepositoryService over the structuralTagRepositoryOriginal bean.
     */
    @Bean
    public StructuralTagRepository structuralTagRepositoryService(@Qualifier(value = "structuralTagRepositoryOriginal")StructuralTagRepository structuralTagRepository) {
        StructuralTagRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(structuralTagRepository,StructuralTagRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean structuralTagsGroupRepositoryService over the
     * structuralTagsGroupRepositoryOriginal bean.
     */
    @Bean
    public StructuralTagsGroupRepository structuralTagsGroupRepositoryService(@Qualifier(value = "structuralTagsGroupRepositoryOriginal")StructuralTagsGroupRepository structuralTagsGroupRepository) {
        StructuralTagsGroupRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(structuralTagsGroupRepository,StructuralTagsGroupRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean tagRepositoryService over the tagRepositoryOriginal bean. It is separate from
     * the config and structural tag wrappers above.
     */
    @Bean
    public TagRepository tagRepositoryService(@Qualifier(value = "tagRepositoryOriginal")TagRepository tagRepository) {
        TagRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(tagRepository,TagRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean ticketTemplateRepositoryService over the ticketTemplateRepositoryOriginal
     * bean.
     */
    @Bean
    public TicketTemplateRepository ticketTemplateRepositoryService(@Qualifier(value = "ticketTemplateRepositoryOriginal")TicketTemplateRepository ticketTemplateRepository) {
        TicketTemplateRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(ticketTemplateRepository,TicketTemplateRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean unloadElementRepositoryService over the unloadElementRepositoryOriginal bean.
     */
    @Bean
    public UnloadElementRepository unloadElementRepositoryService(@Qualifier(value = "unloadElementRepositoryOriginal")UnloadElementRepository unloadElementRepository) {
        UnloadElementRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(unloadElementRepository,UnloadElementRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean userDeptRepositoryService over the userDeptRepositoryOriginal bean.
     */
    @Bean
    public UserDeptRepository userDeptRepositoryService(@Qualifier(value = "userDeptRepositoryOriginal")UserDeptRepository userDeptRepository) {
        UserDeptRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(userDeptRepository,UserDeptRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean vendorRepositoryService over the vendorRepositoryOriginal bean.
     */
    @Bean
    public VendorRepository vendorRepositoryService(@Qualifier(value = "vendorRepositoryOriginal")VendorRepository vendorRepository) {
        VendorRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(vendorRepository,VendorRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Unlike most methods here, this one takes the webUserRepositoryCachable bean, not an
     * '...Original' one. The factory therefore wraps that bean, and a bean by exactly that name
     * must exist at startup.
     */
    @Bean
    public WebUserRepository webUserRepositoryService(@Qualifier(value = "webUserRepositoryCachable")WebUserRepository webUserRepository) {
        WebUserRepository bean = null;
        try {
            // Worked example: the arguments are the webUserRepositoryCachable instance and
            // WebUserRepository.class, and the result is registered as webUserRepositoryService.
            bean = factory().meldevexServiceFactory(webUserRepository,WebUserRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean userRoleRepositoryService over the userRoleRepositoryOriginal bean. It is
     * separate from the ExtendedUserRoleRepository wrapper at the end.
     */
    @Bean
    public UserRoleRepository userRoleRepositoryService(@Qualifier(value = "userRoleRepositoryOriginal")UserRoleRepository userRoleRepository) {
        UserRoleRepository bean = null;
        try {
            bean = factory().meldevexServiceFactory(userRoleRepository,UserRoleRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Like the web user wrapper, this method takes a '...Cachable' input, here
     * activeDirectoryUserRepositoryCachable. It is one of exactly two methods in the class that do
     * not wrap an '...Original' bean.
     */
    @Bean
    public ActiveDirectoryUserRepository activeDirectoryUserRepositoryService(@Qualifier(value = "activeDirectoryUserRepositoryCachable")ActiveDirectoryUserRepository activeDirectoryUserRepository) {
        ActiveDirectoryUserRepository bean = null;
        try {
            // Worked example: the arguments are the activeDirectoryUserRepositoryCachable instance
            // and ActiveDirectoryUserRepository.class, and the result becomes
            // activeDirectoryUserRepositoryService.
            bean = factory().meldevexServiceFactory(activeDirectoryUserRepository,ActiveDirectoryUserRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            log.error(e.getMessage(),e);
        }
        return bean;
    }
    /**
     * Registers bean extendedUserRoleRepositoryService over the extendedUserRoleRepositoryOriginal
     * bean. It is the last wrapper and follows the same call-log-return sequence as the rest.
     */
    @Bean
    public ExtendedUserRoleRepository extendedUserRoleRepositoryService(@Qualifier(value = "extendedUserRoleRepositoryOriginal")ExtendedUserRoleRepository extendedUserRoleRepository) {
        ExtendedUserRoleRepository bean = null;
        try {
            // Worked example: the arguments are the extendedUserRoleRepositoryOriginal instance
            // and ExtendedUserRoleRepository.class.
            bean = factory().meldevexServiceFactory(extendedUserRoleRepository,ExtendedUserRoleRepository.class);
        } catch (NoSuchMethodException | SecurityException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e){
            // As in every method here, a failure is only logged. The method then returns null, and
            // the container goes on creating the remaining beans.
            log.error(e.getMessage(),e);
        }
        return bean;
    }
}
