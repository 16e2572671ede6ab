package su.obvaza.meldevex.core.cashregistry.domain.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How documents of the annotated class travel between central and middle servers, and which
 * repository handler wraps their repository (015 CashregistryRepositoryServiceFactory).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface McsInfoDiscovery {
    /** Class name of the invocation handler; empty selects the simple handler. */
    String customCashregistryServiceInvocationHandler() default "";

    /** Changes made on a non-central server are sent up to the central server. */
    boolean sendEntityAtCentral() default false;

    /** Changes made on the central server are sent down to the middle servers. */
    boolean sendEntityAtMiddle() default false;

    /** A middle server may edit documents that the central server distributes. */
    boolean allowEditRepositoryAtMiddle() default false;

    /** On a non-central server, only documents with the server's own meldevexId are seen. */
    boolean useMeldevexId() default false;

    /** The collection is copied by the full tree unload (021 BaseManualMongoManipulationImpl). */
    boolean includeInFullTreeUnload() default false;
}
