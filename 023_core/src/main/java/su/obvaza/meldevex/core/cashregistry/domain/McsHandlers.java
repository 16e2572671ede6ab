/*
 * Holds the fully qualified handler class names as string constants. Because they are compile-time
 * constants, annotations such as @McsInfoDiscovery(customCashregistryServiceInvocationHandler =
 * McsHandlers.GROUP) can use them.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

/**
 * Class names of the repository handlers (015) that {@link McsInfoDiscovery} selects.
 */
final class McsHandlers {
    /**
     * Each name is this prefix plus a simple class name; for example, GROUP becomes
     * "su.obvaza.meldevex.service.GroupRepositoryInvocationHandler".
     */
    private static final String PREFIX = "su.obvaza.meldevex.service.";
    /**
     * These are plain strings, so the compiler does not check that the classes exist; if a handler
     * class is renamed or moved, its constant here must be changed by hand.
     */
    static final String CASH = PREFIX + "CashRepositoryInvocationHandler";
    static final String VIRTUAL_CASH = PREFIX + "VirtualCashRepositoryInvocationHandler";
    static final String SCALE = PREFIX + "ScaleRepositoryInvocationHandler";
    static final String PRICE_PRINTER = PREFIX + "PricePrinterRepositoryInvocationHandler";
    static final String PRICE_CHECKER = PREFIX + "PriceCheckerRepositoryInvocationHandler";
    static final String SHOP = PREFIX + "ShopRepositoryInvocationHandler";
    static final String MIDDLE_SERVER = PREFIX + "MiddleServerInvocationHandler";
    static final String CATEGORY = PREFIX + "CategoryRepositoryInvocationHandler";
    static final String GROUP = PREFIX + "GroupRepositoryInvocationHandler";
    static final String ACCOUNTING_INFO = PREFIX + "AccountingInfoRepositoryInvocationHandler";
    static final String WEB_USER = PREFIX + "WebUserRepositoryInvocationHandler";
    static final String PROPERTY = PREFIX + "PropertyInvocationHandler";
    static final String PUPPET_OBJECT = PREFIX + "PuppetObjectRepositoryInvocationHandler";
    static final String GENERATE_UNLOAD = PREFIX + "GenerateUnloadInvocationHandler";

    /**
     * The class is package-private with a private constructor, so it cannot be instantiated and is
     * visible only inside this package.
     */
    private McsHandlers() {
    }
}
