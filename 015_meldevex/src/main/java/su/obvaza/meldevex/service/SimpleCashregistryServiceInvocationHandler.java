/*
 * Adds no behaviour of its own: it passes the repository, its interface class and the Spring
 * context to the base handler, whose handling every call follows.
 */
package su.obvaza.meldevex.service;

import org.springframework.context.ApplicationContext;
import org.springframework.data.repository.CrudRepository;

public class SimpleCashregistryServiceInvocationHandler extends AbstractCashregistryServiceInvocationHandler {
    public SimpleCashregistryServiceInvocationHandler(CrudRepository repository, Class repositoryClazz, ApplicationContext context) throws NoSuchMethodException, SecurityException {
        super(repository, repositoryClazz, context);
    }
}
