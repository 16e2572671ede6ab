/*
 * Names Spring beans by dropping a trailing "Rest" from the class name and lowercasing the first
 * letter, so REST-backed implementations get short names. An explicit name from a bean annotation
 * takes precedence. Any class whose name lacks the suffix is logged at error level but is still
 * named the same way.
 */
package meldevex.cashregistry.rest;

import java.beans.Introspector;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.annotation.AnnotationBeanNameGenerator;
import org.springframework.util.ClassUtils;

public class RestBeanNameGenerator extends AnnotationBeanNameGenerator {

    private static final Logger log = LoggerFactory.getLogger(RestBeanNameGenerator.class);

    @Override
    public String generateBeanName(final BeanDefinition definition, final BeanDefinitionRegistry registry) {
        if (definition instanceof AnnotatedBeanDefinition) {
            final String beanName = determineBeanNameFromAnnotation((AnnotatedBeanDefinition) definition);
            // A blank annotation value counts as absent, so the default naming below is used
            // instead.
            if (StringUtils.isNotBlank(beanName)) {
                // Explicit bean name found.
                return beanName;
            }
        }
        return buildDefaultBeanNameChomp(definition);
    }

    protected String buildDefaultBeanNameChomp(final BeanDefinition definition) {
        final String shortClassName = ClassUtils.getShortName(definition.getBeanClassName());
        if (!shortClassName.endsWith("Rest")) {
            log.error("      bad name: {}", shortClassName);
        }

        // Example: CashManagerRest becomes CashManager and then cashManager. Introspector keeps
        // the case when the first two letters are uppercase, so URLRest gives URL. A class named
        // Foo gives foo.
        final String name = Introspector.decapitalize(StringUtils.removeEnd(shortClassName, "Rest"));
        log.trace("  name={}", name);
        return name;
    }

}
