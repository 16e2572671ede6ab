/*
 * Configures Springfox Swagger 2 documentation. One Docket covers controllers in the rest.v2.api
 * and rest.controller packages on any path, and adds a type substitution for lists of string-keyed
 * maps. A separate generator keeps each handler name as its operation name.
 */
package su.obvaza.meldevex.rest.configuration;

import com.fasterxml.classmate.TypeResolver;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

import springfox.documentation.OperationNameGenerator;
import springfox.documentation.RequestHandler;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.schema.AlternateTypeRules;
import springfox.documentation.schema.WildcardType;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@Configuration
@EnableSwagger2
public class OpenApiConfiguration {

    @Bean
    public Docket customImplementation() {
        // Predicates.or joins the two package selectors, so a handler is documented if it lies in
        // either package.
        Predicate<RequestHandler> restV2Predicate =
                RequestHandlerSelectors.basePackage("su.obvaza.meldevex.rest.v2.api");
        Predicate<RequestHandler> restV1Predicate =
                RequestHandlerSelectors.basePackage("su.obvaza.meldevex.rest.controller");
        Docket customDocket = new Docket(DocumentationType.SWAGGER_2).select()
                .apis(Predicates.or(restV2Predicate, restV1Predicate)).paths(PathSelectors.any())
                .build();
        TypeResolver resolver = new TypeResolver();
        // Model generation replaces List<Map<String,Object>> with the same shape using a
        // WildcardType value, so such values are not described as maps of Object.
        customDocket.alternateTypeRules(AlternateTypeRules.newRule(
                resolver.resolve(List.class, resolver.resolve(Map.class, String.class, Object.class)),
                resolver.resolve(List.class, resolver.resolve(Map.class, String.class, WildcardType.class))));
        return customDocket;
    }


    // Uses the handler name unchanged as the operation name
    @Primary
    @Bean
    public OperationNameGenerator operationNameGenerator() {
        // @Primary puts this ahead of the generator Springfox registers itself, which would make
        // duplicate names unique. With the identity lambda, two handlers with the same method name
        // keep the same operation name.
        return name -> name;
    }

}
