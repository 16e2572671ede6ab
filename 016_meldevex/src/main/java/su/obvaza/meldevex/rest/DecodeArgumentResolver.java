/*
 * A composite argument resolver that lets its registered resolvers produce each value. It then
 * URL-decodes String results for parameters annotated with @PathVariable or @RequestParam. Other
 * results pass through untouched.
 */
package su.obvaza.meldevex.rest;

import java.net.URLDecoder;
import java.util.List;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.HandlerMethodArgumentResolverComposite;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * {@link org.springframework.web.method.support.HandlerMethodArgumentResolver}, который
 * разбирает аргументы запроса как {@link java.net.URLDecoder}
 *
 *
 */
public class DecodeArgumentResolver extends HandlerMethodArgumentResolverComposite {

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                  NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
        Object result = super.resolveArgument(parameter, mavContainer, webRequest, binderFactory);
        // Returns the value as resolved when the parameter has neither annotation, when its
        // declared type cannot hold a String, or when the result is null. The type check accepts
        // String and its supertypes, such as Object.
        if ((!parameter.hasParameterAnnotation(PathVariable.class)
                 && !parameter.hasParameterAnnotation(RequestParam.class))
                 || !parameter.getParameterType().isAssignableFrom(String.class)
                 || result == null) {
            return result;
        }
        // The charset name "UTF8" is accepted by Java as UTF-8. "a%2Fb" becomes "a/b" and "+"
        // becomes a space.
        return URLDecoder.decode((String) result, "UTF8");
    }

    /*
    * Сеттер для добавления списка резолверов аргументов
    * */
    public void setArgumentResolvers(List<? extends HandlerMethodArgumentResolver> argumentResolvers) {
        // Resolvers are appended, and the composite uses the first one that supports a parameter,
        // so list order decides which resolver wins.
        super.addResolvers(argumentResolvers);
    }
}
