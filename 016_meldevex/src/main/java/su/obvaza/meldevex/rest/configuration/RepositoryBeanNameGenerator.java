/*
 * Names scanned beans. An explicit, non-blank name from the annotation wins; otherwise the short
 * class name loses a trailing Rest and is decapitalized.
 */
package su.obvaza.meldevex.rest.configuration;

import java.beans.Introspector;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.annotation.AnnotationBeanNameGenerator;
import org.springframework.util.ClassUtils;

public class RepositoryBeanNameGenerator extends AnnotationBeanNameGenerator {
    private static final Logger log = LoggerFactory.getLogger(RepositoryBeanNameGenerator.class);

    @Override
    public String generateBeanName(BeanDefinition definition, BeanDefinitionRegistry registry) {
        String beanName = null;
        if (definition instanceof AnnotatedBeanDefinition) {
            // Blank or absent annotation names fall through to the fallback, and definitions
            // without annotation metadata go straight to it.
            beanName = this.determineBeanNameFromAnnotation((AnnotatedBeanDefinition) definition);
            if (StringUtils.isNotBlank(beanName))
                // explicit bean name found
                return beanName;
        }
        // fallback to the class name without the Rest suffix
        beanName = buildDefaultBeanNameChomp(definition);

        return beanName;
    }

    /**
     * Fallback to default bean name generation by chomp suffix <code>Rest</code>
     */
    protected String buildDefaultBeanNameChomp(BeanDefinition definition) {
        String shortClassName = ClassUtils.getShortName(definition.getBeanClassName());
        // A class without the suffix keeps its full name, which is only logged: OrderService
        // becomes orderService.
        if (!shortClassName.endsWith("Rest")) {
            log.error("      bad name: {}", shortClassName);
        }
        // Introspector.decapitalize leaves names that start with two capitals unchanged: OrderRest
        // gives order, but URLRest gives URL.
        String name = Introspector.decapitalize(StringUtils.removeEnd(shortClassName, "Rest"));
        log.trace("  name={}", name);
        return name;
    }

}
