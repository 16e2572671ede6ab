/*
 * Spring Boot entry point that can delay startup until both MongoDB and MySQL answer. `main` first
 * copies the MySQL host, port, user and password into JVM system properties, then registers a
 * listener. When the application starts, that listener reads application.properties, builds a
 * MongoDB URI and a JDBC URL from the same property lookups, and polls both databases with growing
 * pauses. Progress goes to a timestamped log file that is truncated at the start of each check. If
 * either database stays unreachable, startup fails.
 */
package su.obvaza.meldevex.app;

import com.mongodb.MongoClient;
import com.mongodb.MongoClientURI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.data.mongo.MongoRepositoriesAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.liquibase.LiquibaseAutoConfiguration;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.boot.autoconfigure.security.SecurityAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.event.ApplicationStartingEvent;
import org.springframework.boot.web.support.SpringBootServletInitializer;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.messaging.simp.stomp.ConnectionLostException;

/**
 * Database, JPA, Liquibase, Mongo repository and security auto-configuration are all switched off,
 * and component scanning covers only the two listed packages.
 */
@SpringBootApplication(exclude = {MongoRepositoriesAutoConfiguration.class, DataSourceAutoConfiguration.class,
        HibernateJpaAutoConfiguration.class, LiquibaseAutoConfiguration.class, SecurityAutoConfiguration.class})
@ComponentScan({"su.obvaza.meldevex.rest.configuration", "su.obvaza.meldevex.rest.accounting"})
public class RestApplication extends SpringBootServletInitializer {

    private static final String DATABASE_NOT_AVIABLE = "Database not aviable";
    private static final String START_ERROR_LOG = "/var/log/obvaza/artixcs-rest/error.log";
    // Produces timestamps such as 2000-01-31T13:05:09.123+0000 for each log line.
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final String MYSQL_HOST_NAME = "mysql.host";
    private static final String MYSQL_PORT_NAME = "mysql.port";
    private static final String MYSQL_USER = "mysql.user";
    private static final String MYSQL_PASS = "mysql.password";

    // Used when the application is deployed as a WAR in a servlet container; `main` is not invoked
    // there, so the MySQL property copying and the availability listener only apply to the
    // executable start.
    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
        return application.sources(RestApplication.class);
    }

    // The order matters: the system properties must be set before the listener runs, so its
    // lookups and Spring's own property resolution see the same values.
    public static void main(String[] args) {
        SpringApplication app = new SpringApplication(RestApplication.class);
        initConfConnectToMysql();
        addInitListener(app);
        app.run(args);
    }

    // Each value resolves as system property first, then application.properties; only non-empty
    // results are copied into system properties, so an existing setting is never blanked. Spring's
    // environment gives system properties precedence over application.properties, so later
    // placeholder resolution sees these values.
    public static void initConfConnectToMysql() {
        File file = new File(START_ERROR_LOG);
        file.getParentFile().mkdirs();
        Properties configuration = getProperties(file, "application.properties");
        String mysqlHost = getEnviroment(configuration, MYSQL_HOST_NAME);
        String mysqlPort = getEnviroment(configuration, MYSQL_PORT_NAME);
        String mysqlUser = getEnviroment(configuration, MYSQL_USER);
        String mysqlPassword = getEnviroment(configuration, MYSQL_PASS);

        if (StringUtils.isNotEmpty(mysqlHost)) {
            System.setProperty(MYSQL_HOST_NAME, mysqlHost);
        }

        if (StringUtils.isNotEmpty(mysqlPort)) {
            System.setProperty(MYSQL_PORT_NAME, mysqlPort);
        }

        if (StringUtils.isNotEmpty(mysqlUser)) {
            System.setProperty(MYSQL_USER, mysqlUser);
        }

        if (StringUtils.isNotEmpty(mysqlPassword)) {
            System.setProperty(MYSQL_PASS, mysqlPassword);
        }

    }

    private static void addInitListener(SpringApplication app) {
        // The raw listener receives every application event, but the check runs only once, on
        // ApplicationStartingEvent, before the context is created.
        app.addListeners((ApplicationListener) event -> {
            if (event instanceof ApplicationStartingEvent) {
                File file = new File(START_ERROR_LOG);
                file.getParentFile().mkdirs();
                Properties configuration = getProperties(file, "application.properties");

                // The file value defaults to false; a non-empty database.availability.check system
                // property replaces it, so -Ddatabase.availability.check=true enables the check
                // even when the file says false.
                boolean isDatabaseAvailabilityCheck =
                        Boolean.parseBoolean((String) configuration.getOrDefault("database.availability.check", "false"));
                String vmValueDatabaseAvailabilityCheck = System.getProperty("database.availability.check");
                isDatabaseAvailabilityCheck = StringUtils.isEmpty(vmValueDatabaseAvailabilityCheck) ?
                        isDatabaseAvailabilityCheck : Boolean.parseBoolean(vmValueDatabaseAvailabilityCheck);

                if (isDatabaseAvailabilityCheck) {
                    // Written with append false, this truncates the log, so each checked start
                    // begins with a fresh file.
                    writeErrorLog(file, false, "Start check availability database");
                    String vmValueHostMongo = getEnviroment(configuration, "mongo.host");
                    String vmValuePortMongo = getEnviroment(configuration, "mongo.port");

                    String vmValueHostMysql = getEnviroment(configuration, MYSQL_HOST_NAME);
                    String vmValuePortMysql = getEnviroment(configuration, MYSQL_PORT_NAME);
                    String vmValueUserMysql = getEnviroment(configuration, MYSQL_USER);
                    String vmValuePassMysql = getEnviroment(configuration, MYSQL_PASS);

                    String mongoConnect = getMongoConnect(vmValueHostMongo, vmValuePortMongo, configuration);
                    //перекодировка пароля от mysql в URL
                    try {
                        if (vmValuePassMysql != null) {
                            // Encoding is applied only to the password, because it is placed into
                            // the JDBC URL as a query value; for example "a&b" becomes "a%26b".
                            vmValuePassMysql = URLEncoder.encode(vmValuePassMysql, StandardCharsets.UTF_8.name());
                        }
                    } catch (UnsupportedEncodingException e) {
                        writeErrorLog(file, true, "Can not encode mysql password to URL param");
                    }
                    String mysqlConnect = getMysqlConnect(file, vmValueHostMysql, vmValuePortMysql, vmValueUserMysql, vmValuePassMysql);
                    checkAviableDbLoop(file, mongoConnect, mysqlConnect);
                }
            }
        });
    }

    // Returns the JVM system property when it is set, otherwise the file value, which may be null.
    private static String getEnviroment(Properties configuration, String propertyName) {
        return System.getProperty(propertyName) == null ?
                configuration.getProperty(propertyName) : System.getProperty(propertyName);
    }

    private static String getMongoConnect(String hostMongo, String portMongo, Properties configuration) {
        String propertyValueMongoHost = configuration.getProperty("spring.data.mongodb.host");
        String mongoPort = configuration.getProperty("spring.data.mongodb.port");
        // A null port falls back to the spring.data.mongodb.port value, which goes through
        // getValueFromProperty as the host does.
        if (portMongo == null) {
            portMongo = getValueFromProperty(mongoPort, null);
        }
        return "mongodb://" + getValueFromProperty(propertyValueMongoHost, hostMongo) + ":" + portMongo;
    }

    // A file named resourceName in the working directory takes priority over the classpath copy.
    // Read errors are logged, and the possibly empty Properties are returned instead of thrown.
    private static Properties getProperties(File file, String resourceName) {
        Properties configuration = new Properties();
        File f = new File("./" + resourceName);
        try (InputStream inputStream = f.exists() && !f.isDirectory() ? new FileInputStream(f) :
                RestApplication.class.getClassLoader().getResourceAsStream(resourceName)) {
            configuration.load(inputStream);
        } catch (IOException e) {
            writeErrorLog(file, true, "Init get properties error " + e);
        }
        return configuration;
    }

    // Reads the urls.create.url template and assumes its first four ${...} placeholders are, in
    // order, host, port, user and password. A template with fewer placeholders leaves the
    // remaining values empty.
    private static String getMysqlConnect(File file, String hostMysql, String portMysql, String username, String password) {
        Properties configurationMysql = getProperties(file, "config/connection-properties.properties");

        String mysqlUrl = configurationMysql.getProperty("urls.create.url");

        String propertyValueMysqlHost = "";
        String propertyValueMysqlPort = "";
        String propertyValueMysqlUser = "";
        String propertyValueMysqlPassword = "";

        String propRexeg = "\\$\\{([^}]*)\\}";
        Pattern pattern = Pattern.compile(propRexeg);
        Matcher matcher = pattern.matcher(mysqlUrl);
        if (matcher.find()) propertyValueMysqlHost = matcher.group(1);
        if (matcher.find()) propertyValueMysqlPort = matcher.group(1);
        if (matcher.find()) propertyValueMysqlUser = matcher.group(1);
        if (matcher.find()) propertyValueMysqlPassword = matcher.group(1);

        // Each placeholder's own default is overridden by the caller's value when that value is
        // non-empty, so ${mysql.port:3306} becomes 3306 only if portMysql is empty.
        propertyValueMysqlHost = getValueFromProperty(propertyValueMysqlHost, hostMysql);
        propertyValueMysqlPort = getValueFromProperty(propertyValueMysqlPort, portMysql);
        propertyValueMysqlUser = getValueFromProperty(propertyValueMysqlUser, username);
        propertyValueMysqlPassword = getValueFromProperty(propertyValueMysqlPassword, password);
        // Each replaceFirst consumes the leftmost remaining placeholder, which is why the
        // replacements must follow the same order as the extraction above.
        mysqlUrl = mysqlUrl.replaceFirst(propRexeg, propertyValueMysqlHost)
                .replaceFirst(propRexeg, propertyValueMysqlPort)
                .replaceFirst(propRexeg, propertyValueMysqlUser)
                .replaceFirst(propRexeg, propertyValueMysqlPassword);
        return mysqlUrl;
    }

    private static void checkAviableDbLoop(File file, String mongoConnect, String mysqlUrl) {
        boolean resultAviableDB = false;
        int countCheck = 0;
        int maxCountCheck = 10;
        // the password is masked so it does not end up in the log file
        writeErrorLog(file, true, "Mysql url = " + mysqlUrl.replaceAll("(?i)(password=)[^&;]*", "$1***"));
        writeErrorLog(file, true, "MongoDb url = " + mongoConnect);
        // Each attempt sleeps 10 s times its attempt number, so the waits are 10, 20 … 100 s. Ten
        // failed attempts spend 550 s sleeping, and even a first-try success waits 10 s.
        while (!resultAviableDB && countCheck < maxCountCheck) {
            countCheck++;
            resultAviableDB = checkAviableDB(file, mongoConnect, mysqlUrl);
            try {
                Thread.sleep(10000L * countCheck);
            } catch (InterruptedException e) {
                writeErrorLog(file, true, "Exception in check aviable DB -" + e);
                Thread.currentThread().interrupt();
            }
        }
        if (!resultAviableDB) {
            writeErrorLog(file, true, DATABASE_NOT_AVIABLE);
            // An unchecked exception from the listener stops the application from starting when
            // the databases stay unreachable.
            throw new ConnectionLostException(DATABASE_NOT_AVIABLE);
        }
        writeErrorLog(file, true, "All database aviable");
    }

    // Strips ${ and } and keeps the text after the first colon. For example, ${mysql.host:db1}
    // becomes db1, while a value without a colon, such as mysql.host, is kept whole. A non-empty
    // vmValue always wins over the result.
    private static String getValueFromProperty(String propertyValue, String vmValue) {
        if (!StringUtils.isEmpty(propertyValue)) {
            propertyValue = propertyValue.replace("${", "").replace("}", "");
            String[] splitProperty = propertyValue.split(":");
            if (splitProperty.length > 1) {
                propertyValue = splitProperty[1];
            } else {
                propertyValue = splitProperty[0];
            }
        }
        return StringUtils.isEmpty(vmValue) ? propertyValue : vmValue;
    }

    private static boolean checkAviableDB(File file, String mongoConnect, String mysqlConnect) {
        boolean isMongoAviable = false;
        boolean isMysqlAviable = false;

        //Шаг 1. Проверка MongoDb
        try (MongoClient mongoClient = new MongoClient(new MongoClientURI(mongoConnect))) {
            writeErrorLog(file, true, "Adress check mongo - " + mongoClient.getAddress());
            isMongoAviable = true;
        } catch (Exception e) {
            writeErrorLog(file, true, "Database mongo unavailable!");
        }

        //Шаг 2. Проверка MySql
        String mysqlQuery = "SELECT VERSION()";
        // MySQL counts as available only if SELECT VERSION() returns a row. Both checks run on
        // every attempt, even after Mongo has failed, so the log shows both outcomes.
        try (Connection con = DriverManager.getConnection(mysqlConnect);
             Statement st = con.createStatement();
             ResultSet rs = st.executeQuery(mysqlQuery);) {
            if (rs.next()) {
                writeErrorLog(file, true, "Version check mysql - " + rs.getString(1));
                isMysqlAviable = true;
            }
        } catch (SQLException ex) {
            writeErrorLog(file, true, "Database mysql unavailable!");
        }

        return isMongoAviable && isMysqlAviable;
    }

    // Each call opens and closes the file and writes one timestamped line. Write failures are
    // swallowed, so logging cannot stop the startup check.
    private static void writeErrorLog(File file, boolean isAppend, String message) {
        try (FileWriter fWriter = new FileWriter(file, isAppend)) {
            Date currentTime = new Date();
            String parseDate = new SimpleDateFormat(DATE_FORMAT).format(currentTime);
            fWriter.append(parseDate + " " + message + "\n");
        } catch (IOException e) {
        }
    }
}
