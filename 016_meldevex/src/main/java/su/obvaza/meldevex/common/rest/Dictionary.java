/*
 * Runtime-retained marker annotation without members, applicable to types only.
 */
package su.obvaza.meldevex.common.rest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Dictionary {
}
