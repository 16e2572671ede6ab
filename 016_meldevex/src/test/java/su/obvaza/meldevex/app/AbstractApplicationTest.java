package su.obvaza.meldevex.app;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.net.InetSocketAddress;

import org.apache.commons.lang3.StringUtils;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.security.rest.RestRolesHandler;
import su.obvaza.meldevex.service.RestAuth;

/**
 * Base of the tests that run the server's jobs: the whole application context of RestApplication
 * (one per test JVM, kept by Spring's context cache, so subclasses add no configuration of their
 * own) on MariaDB at 127.0.0.1:3306 (application.properties) and an in-memory MongoDB
 * (mongo-java-server) started here on a free port. MockMvc runs the controllers without the
 * servlet filters, so the requests pass behind the licence filter and the authentication filters;
 * each request carries the root user that a local caller gets, and the thread holds the web user
 * with every right that the anonymous filter binds for it.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = RestApplication.class, properties = {"meldevex.tcp.port=0"})
public abstract class AbstractApplicationTest {

    protected static final Authentication ROOT =
            new UsernamePasswordAuthenticationToken("localhost_user", "", RestRolesHandler.ROOT_ROLES);

    static {
        MongoServer mongo = new MongoServer(new MemoryBackend());
        InetSocketAddress address = mongo.bind();
        System.setProperty("mongo.port", String.valueOf(address.getPort()));
        System.setProperty("spring.data.mongodb.port", String.valueOf(address.getPort()));
        Runtime.getRuntime().addShutdownHook(new Thread(mongo::shutdownNow));
    }

    @Autowired
    protected WebApplicationContext context;

    protected MockMvc mvc;

    @Before
    public void setUpMockMvc() {
        SecurityContextHolder.getContext().setAuthentication(ROOT);
        WebUser user = new WebUser();
        user.setName("dummy_webUser");
        user.setPassword("dummy_webUser");
        user.setUserRights(StringUtils.repeat("1", 63));
        RestAuth.setThreadWebUser(user);
        mvc = MockMvcBuilders.webAppContextSetup(context).defaultRequest(get("/").principal(ROOT)).build();
    }
}
