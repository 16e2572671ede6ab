/*
 * After Spring builds this bean, it appends a Hibernate load listener to the session factory's
 * listener registry. Whenever an entity whose class name is in the auditable list is loaded, the
 * listener runs a native SET statement on that same session. The statement stores the user name
 * from the injected REST connection holder and a fixed application tag in session variables. Loads
 * of any other entity class pass through the listener without touching the database.
 */
package su.obvaza.meldevex.dao.audit;

import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.HibernateException;
import org.hibernate.event.service.spi.EventListenerRegistry;
import org.hibernate.event.spi.EventType;
import org.hibernate.event.spi.LoadEvent;
import org.hibernate.event.spi.LoadEventListener;
import org.hibernate.internal.SessionFactoryImpl;
import org.hibernate.jpa.HibernateEntityManagerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.dao.domain.Card;
import su.obvaza.meldevex.dao.domain.Client;
import su.obvaza.meldevex.rest.client.RestConnectionHolder;

@Service
public class QueryEnrichment {

    /**
     * These are matched by exact string equality against LoadEvent.getEntityClassName(), so they
     * must be fully qualified names, and a subclass name would not match.
     */
    private final static List<String> AUDITABLE_CLASSES = Arrays.asList(
            Card.class.getName(),
            Client.class.getName()
    );

    @Autowired
    private HibernateEntityManagerFactory entityManagerFactory;

    @Autowired
    private RestConnectionHolder restConnectionHolder;

    @PostConstruct
    public void registerListeners() {
        // The cast to the Hibernate-internal SessionFactoryImpl is how the service registry is
        // reached; any other factory implementation fails here at startup with ClassCastException.
        SessionFactoryImpl sessionFactoryImpl = (SessionFactoryImpl) entityManagerFactory.getSessionFactory();
        EventListenerRegistry registry = sessionFactoryImpl.getServiceRegistry().getService(EventListenerRegistry.class);
        registry.getEventListenerGroup(EventType.LOAD)
                .appendListener(new LoadEventListener() {
                    @Override
                    public void onLoad(LoadEvent event, LoadType loadType) throws HibernateException {
                        String entityClassName = event.getEntityClassName();
                        // Mark the database session with the current REST user before auditable entities are loaded
                        if ( AUDITABLE_CLASSES.contains(entityClassName) ) {
                            // A null user name gets a separate statement with a literal NULL.
                            // Otherwise the name is bound as the :userName parameter, so its text
                            // is never spliced into the SQL.
                            if(restConnectionHolder.getUserName() == null)
                                event.getSession().createSQLQuery("SET @userName = NULL, @application = 'CS-REST-API'").executeUpdate();
                            else
                                event.getSession().createSQLQuery("SET @userName = :userName, @application = 'CS-REST-API'")
                                        .setParameter("userName", restConnectionHolder.getUserName()).executeUpdate();
                        }
                    }
                });
    }
}
