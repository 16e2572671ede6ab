/*
 * Runtime-retained, type-only marker annotation with no members, placed on the transfer schedule
 * classes so reflection can find them.
 */
package su.obvaza.meldevex.rest.v2.planner.transfer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Transfer {
}
