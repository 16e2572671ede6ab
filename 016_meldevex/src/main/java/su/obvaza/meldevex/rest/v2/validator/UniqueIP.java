package su.obvaza.meldevex.rest.v2.validator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The ip of an endpoint is used by no other endpoint (checked by UniqueIPValidator).
 */
@Documented
@Constraint(validatedBy = UniqueIPValidator.class)
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface UniqueIP {

    String message() default "ip is already used";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
