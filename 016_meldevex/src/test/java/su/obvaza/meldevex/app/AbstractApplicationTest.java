package su.obvaza.meldevex.app;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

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
        // Sales file directories of this JVM only: the load-sales scheduler of any other server or
        // test JVM on this machine takes files from the configured shared directory.
        try {
            Path sales = Files.createTempDirectory("meldevex-sales");
            for (String directory : new String[]{"upload", "broken", "error", "processed", "skipped"}) {
                System.setProperty("sales.directory." + directory, Files.createDirectory(sales.resolve(directory)).toString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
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

    /**
     * A stored web user of this name with every right, and a principal naming it: the v2
     * controllers look their caller up among the stored users, and the shop rules need one.
     */
    protected Authentication storedRootUser(String name) {
        WebUser user = new WebUser();
        user.setName(name);
        user.setPassword(name);
        user.setUserRights(StringUtils.repeat("1", 63));
        context.getBean("webUserRepositoryService", su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository.class).save(user);
        return new UsernamePasswordAuthenticationToken(name, "", RestRolesHandler.ROOT_ROLES);
    }
}
