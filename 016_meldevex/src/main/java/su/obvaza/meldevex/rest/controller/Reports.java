/*
 * Builds the debt report as HTML from a compiled Jasper file. When the bean starts, init reads the
 * data loader's load modes once into isPgSQL. That flag then picks both the Jasper file in dept
 * and the connection manager in createReport, so the report and the database always match.
 * createReport opens a connection, fills the report with the request parameters, exports it to an
 * HTML string, and turns any exception into a fixed message.
 */
package su.obvaza.meldevex.rest.controller;

import java.io.StringWriter;
import java.io.Writer;
import java.sql.Connection;

import javax.annotation.PostConstruct;
import javax.servlet.ServletContext;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.HtmlExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleHtmlExporterConfiguration;
import net.sf.jasperreports.export.SimpleHtmlExporterOutput;
import net.sf.jasperreports.export.SimpleHtmlReportConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.artixinterchange.load.DataLoader;
import su.obvaza.artixinterchange.load.LoadMode;
import su.obvaza.meldevex.connection.InnerConnectionManager;

@RestController
public class Reports {

    private static final Logger log = LoggerFactory.getLogger(Reports.class);

    private static final String JASPER_PATH_MYSQL = "reports/Dept.jasper";
    private static final String JASPER_PATH_PGSQL = "reports/DeptPGSQL.jasper";

    @Autowired
    private ServletContext servletContext;

    @Autowired
    private DataLoader aiDataLoader;

    @Autowired
    @Qualifier("createConnectionManager")
    private InnerConnectionManager mysqlConnectionManager;

    @Autowired
    @Qualifier("createPostgreConnectionManager")
    private InnerConnectionManager pgsqlConnectionManager;

    /**
     * Stays false until init runs, so MySQL is the default.
     */
    private boolean isPgSQL = false;

    /**
     * Определяет, строятся ли отчёты по PostgreSQL.
     */
    @PostConstruct
    public void init() {
        // True only when PostgreSQL global is the single load mode. For example, {GLOBAL_PSQL,
        // STORE_MYSQL} has size 2, which gives false and sends reports to MySQL.
        isPgSQL = aiDataLoader.getLoadModes().size() == 1 && aiDataLoader.getLoadModes().contains(LoadMode.GLOBAL_PSQL);
    }

    /**
     * Метод возвращает готовый менеджер коннектов.
     *
     * @return менеджер коннектов для текущей СУБД.
     */
    private InnerConnectionManager getConnectionManager() {
        // Uses the same flag as dept, so the Jasper file and the connection it queries belong to
        // the same database.
        if (isPgSQL) {
            return pgsqlConnectionManager;
        } else {
            return mysqlConnectionManager;
        }
    }

    /**
     * Контроллер для отчёта.
     *
     * @param param произвольный список параметров.
     * @return готовый html.
     */
    @PutMapping(value = "/reports/dept")
    public String dept(@RequestBody ModelMap param) {
        if (isPgSQL) {
            log.trace("Create report on PostgreSQL");
            return createReport(servletContext.getRealPath(JASPER_PATH_PGSQL), param);
        } else {
            log.trace("Create report on MySQL");
            return createReport(servletContext.getRealPath(JASPER_PATH_MYSQL), param);
        }
    }

    /**
     * Формирует html-отчёт по файлу jasper.
     *
     * @param path  путь к файлу с отчётом.
     * @param param параметры.
     * @return сгенерированный со всеми полагающимися настройками html.
     */
    public String createReport(String path, ModelMap param) {
        String res;
        // Try-with-resources closes the connection after filling and export, also when either step
        // throws.
        try (Connection connection = getConnectionManager().getConnection()) {
            //Без режима магазина отчёт строится по всем магазинам
            if (!aiDataLoader.getLoadModes().contains(LoadMode.STORE_MYSQL)) {
                // Writes into the caller's map and replaces any storeId the client sent.
                param.put("storeId", "All");
            }
            SimpleHtmlReportConfiguration reportExportConfiguration = new SimpleHtmlReportConfiguration();
            reportExportConfiguration.setWhitePageBackground(Boolean.FALSE);
            reportExportConfiguration.setRemoveEmptySpaceBetweenRows(Boolean.TRUE);
            SimpleHtmlExporterConfiguration exporterConfiguration = new SimpleHtmlExporterConfiguration();
            // With an empty header and footer the output is only the report body, not a full HTML
            // page.
            exporterConfiguration.setHtmlHeader("");
            exporterConfiguration.setHtmlFooter("");
            log.info("params={}", param);
            // Loads the compiled report from the file path and runs its query with param as report
            // parameters over the open connection.
            JasperPrint jasperPrint = JasperFillManager.fillReport(path, param, connection);
            HtmlExporter exporterHTML;
            exporterHTML = new HtmlExporter();
            SimpleExporterInput exporterInput = new SimpleExporterInput(jasperPrint);
            Writer writer = new StringWriter();
            SimpleHtmlExporterOutput output = new SimpleHtmlExporterOutput(writer);
            exporterHTML.setExporterInput(exporterInput);
            exporterHTML.setExporterOutput(output);
            // Both overloads are called: one sets the exporter-level configuration and the next
            // sets the per-report configuration, so neither replaces the other.
            exporterHTML.setConfiguration(exporterConfiguration);
            exporterHTML.setConfiguration(reportExportConfiguration);
            exporterHTML.exportReport();
            res = writer.toString();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // This text is returned in place of HTML, so callers get an ordinary string rather
            // than an error.
            res = "Couldn't create report.";
        }
        return res;
    }

}
