package su.obvaza.meldevex.core.cashregistry.domain.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a tree node class as an endpoint (a device under a shop). Inherited, so that
 * VirtualCash keeps the mark of Cash unless it declares its own.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EndPoint {
    EndPointType type();
}
