/*
 * Lays out and maintains Puppet environment directories on disk. Each path starts from a base
 * directory read once from a system property. A directory name follows it, built from the cluster
 * id, node type, environment name and the first dash-separated segment of the config-tags group
 * code. Save methods write module manifests, templates, fact scripts and binary files under that
 * directory, delete methods remove them, and most built paths are checked by requireInside against
 * the directory they must lie in. saveConfiguration ties these together by writing into a uniquely
 * named sibling directory and then putting it in place of the live one, while two helpers convert
 * release versions between dotted text and a packed long.
 */
package su.obvaza.meldevex.rest.v2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetClass;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetClassTemplate;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFactConfig;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFile;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetSubclass;

public class EnvironmentUtils {
    private static final Logger log = LoggerFactory.getLogger(EnvironmentUtils.class);

    /**
     * Read once when the class loads; the trailing slash matters because environment names are
     * appended to it directly with no separator.
     */
    private static final String DEFAULT_PUPPET_ENVIRONMENTS_PATH =
            System.getProperty("su.obvaza.meldevex.rest.v2.environment.utils.default.puppet.environments.path",
                    "/etc/puppetlabs/code/environments/");
    /**
     * MODULES_PATH and the other segment constants carry their own slashes so they can be
     * concatenated straight onto an environment path that has none at its end.
     */
    private static final String MODULES_PATH = "/modules/";
    private static final String FILES_PATH = "/files/";
    private static final String MANIFESTS_PATH = "/manifests/";

    private static final String FACT_MODULE_NAME = "facts";
    /**
     * Relative to the modules directory: MODULES_PATH + LIB_FACTER_PATH gives
     * /modules/facts/lib/facter/, the place for fact scripts inside the facts module.
     */
    private static final String LIB_FACTER_PATH = FACT_MODULE_NAME + "/lib/facter/";
    private static final String TEMPLATES_PATH = "/templates/";
    private static final String ENVIRONMENT_CONF_FILE_NAME = "environment.conf";
    private static final String ENVIRONMENT_VERSION_FILE_NAME = "environment_version.sh";
    /**
     * Contents of environment.conf, pointing Puppet's config_version setting at the generated
     * script so the script's output becomes the environment's reported version.
     */
    private static final String ENVIRONMENT_CONF_FILE_BODY = "config_version = " + ENVIRONMENT_VERSION_FILE_NAME;


    /**
     * Holds only static helpers, so no instances are created.
     */
    private EnvironmentUtils() {
    }

    /**
     * Resolves both strings to absolute normalized paths so that .. segments are collapsed before
     * comparing; Path.startsWith compares whole name elements, so /base/ab is not inside /base/a.
     * On success the original, unnormalized string is returned so callers keep their own spelling;
     * otherwise IllegalArgumentException is thrown. Example: base /env and path /env/x/../../etc
     * normalize to /etc, which is rejected.
     */
    private static String requireInside(String baseDir, String path) {
        Path base = Paths.get(baseDir).toAbsolutePath().normalize();
        if (!Paths.get(path).toAbsolutePath().normalize().startsWith(base)) {
            throw new IllegalArgumentException("Path " + path + " is outside of " + baseDir);
        }
        return path;
    }

    /**
     * Joins the base and the built name with no separator, relying on the base ending in a slash,
     * then checks the result stays under the base, which rejects name parts containing .. segments
     * that climb out.
     */
    public static String getEnvironmentPath(String clusterId, PuppetNodeType nodeType, String environmentName,
                                            String configTagsGroupCode) {
        return requireInside(DEFAULT_PUPPET_ENVIRONMENTS_PATH, DEFAULT_PUPPET_ENVIRONMENTS_PATH
                + getEnvironmentName(clusterId, nodeType, environmentName, configTagsGroupCode));
    }

    /**
     * Builds clusterId_nodeType_environmentName_groupPrefix, where a null cluster id becomes an
     * empty string, the node type is in its string form, and the group prefix is the text before
     * the first dash. Example: cluster c1, environment prod and group code store-17 give
     * c1_<nodeType>_prod_store. A group code without a dash is used whole, and a null one throws
     * NullPointerException.
     */
    public static String getEnvironmentName(String clusterId, PuppetNodeType nodeType, String environmentName,
                                            String configTagsGroupCode) {
        return StringUtils.defaultString(clusterId) + "_" + nodeType + "_" + environmentName + "_" +
                configTagsGroupCode.split("-")[0];
    }

    /**
     * Angle brackets are stripped from the fact name before .rb is added, and the result must stay
     * inside the environment directory. Example: <uptime> becomes
     * .../modules/facts/lib/facter/uptime.rb.
     */
    public static String getFactPath(String clusterId, PuppetNodeType nodeType, String environmentName,
                                     String configTagsGroupCode, String factName) {
        String environmentPath = getEnvironmentPath(clusterId, nodeType, environmentName, configTagsGroupCode);
        return requireInside(environmentPath, environmentPath + MODULES_PATH +
                LIB_FACTER_PATH + factName.replaceAll("[<>]", "") + ".rb");
    }

    public static void deleteFact(String clusterId, PuppetNodeType nodeType, String environmentName,
                                  String configTagsGroupCode, String factName) {
        // deleteQuietly reports nothing when the file is missing or cannot be removed, though an
        // out-of-base path still throws from getFactPath.
        FileUtils.deleteQuietly(new File(getFactPath(clusterId, nodeType, environmentName, configTagsGroupCode, factName)));
    }

    public static void saveFact(String clusterId, PuppetNodeType nodeType, String environmentName,
                                String configTagsGroupCode, String factName, String factBody)
            throws IOException {
        File factFile = new File(getFactPath(clusterId, nodeType, environmentName, configTagsGroupCode, factName));
        // Overwrites any existing file because append is false; commons-io creates missing parent
        // directories, so the facts module tree appears on the first write.
        FileUtils.writeStringToFile(factFile, factBody, StandardCharsets.UTF_8, false);
    }

    public static void deletePuppetClassFromFS(PuppetClass puppetClass, Environment environment,
                                               String configTagsGroupCode)
            throws IOException {
        String environmentPath = getEnvironmentPath(environment.getClusterId(),
                environment.getNodeType(), environment.getName(), configTagsGroupCode);
        // Removes the whole module directory, including its manifests, templates and files
        // subdirectories.
        FileUtils.deleteDirectory(new File(requireInside(environmentPath, environmentPath
                + MODULES_PATH + puppetClass.getName())));
    }

    public static void deleteOnlyPuppetClassAndTemplatesFromFS(PuppetClass puppetClass, Environment environment,
                                                               String configTagsGroupCode)
            throws IOException {
        String environmentPath = getEnvironmentPath(environment.getClusterId(),
                environment.getNodeType(), environment.getName(), configTagsGroupCode);
        // Unlike deletePuppetClassFromFS, this keeps the module's files directory and anything
        // else in the module, removing only the manifests and templates subtrees.
        FileUtils.deleteDirectory(new File(requireInside(environmentPath, environmentPath +
                MODULES_PATH + puppetClass.getName() + MANIFESTS_PATH)));
        FileUtils.deleteDirectory(new File(requireInside(environmentPath, environmentPath +
                MODULES_PATH + puppetClass.getName() + TEMPLATES_PATH)));
    }

    /**
     * Writes subclass manifests first, then templates, then init.pp through
     * saveOnlyPuppetClassOnFS; a null or empty subclass or template list is skipped. An
     * IOException from any write stops the sequence and leaves files already written in place.
     */
    public static void savePuppetClassOnFS(PuppetClass puppetClass, Environment environment,
                                           String configTagsGroupCode)
            throws IOException {
        if (puppetClass.getSubclasses() != null && !puppetClass.getSubclasses().isEmpty()) {
            for (PuppetSubclass subclass : puppetClass.getSubclasses()) {
                String environmentPath = getEnvironmentPath(environment.getClusterId(),
                        environment.getNodeType(), environment.getName(), configTagsGroupCode);
                // A subclass named a::b is stored as manifests/b.pp, the file name coming from
                // getSubClassName.
                File subclassFile = new File(requireInside(environmentPath, environmentPath + MODULES_PATH +
                        puppetClass.getName() + MANIFESTS_PATH + getSubClassName(subclass.getName()) + ".pp"));
                FileUtils.writeStringToFile(subclassFile, subclass.getBody(), StandardCharsets.UTF_8, false);
            }
        }

        if (puppetClass.getTemplates() != null && !puppetClass.getTemplates().isEmpty()) {
            for (PuppetClassTemplate config : puppetClass.getTemplates()) {
                String environmentPath = getEnvironmentPath(environment.getClusterId(),
                        environment.getNodeType(), environment.getName(), configTagsGroupCode);
                // Templates get the .erb extension and go under the module's templates directory.
                File configFile = new File(requireInside(environmentPath, environmentPath +
                        MODULES_PATH + puppetClass.getName() + TEMPLATES_PATH + config.getName() + ".erb"));
                FileUtils.writeStringToFile(configFile, config.getBody(), StandardCharsets.UTF_8, false);
            }
        }

        saveOnlyPuppetClassOnFS(puppetClass.getName(), puppetClass.getBody(), environment, configTagsGroupCode);
    }

    public static void saveOnlyPuppetClassOnFS(String name, String body, Environment environment,
                                               String configTagsGroupCode)
            throws IOException {
        String environmentPath = getEnvironmentPath(environment.getClusterId(),
                environment.getNodeType(), environment.getName(), configTagsGroupCode);
        // The main class body is always written to manifests/init.pp of the module named by name.
        File puppetClassFile = new File(requireInside(environmentPath, environmentPath + MODULES_PATH + name +
                MANIFESTS_PATH + "init.pp"));
        FileUtils.writeStringToFile(puppetClassFile, body, StandardCharsets.UTF_8, false);
    }

    /**
     * Drops everything up to and including the first ::, so a::b gives b and a::b::c gives b::c. A
     * name without :: is returned unchanged, and null throws.
     */
    public static String getSubClassName(String fullSubclassName) {
        String subclassName = fullSubclassName;
        int delemiterIndex = fullSubclassName.indexOf("::");
        if (delemiterIndex != -1) {
            subclassName = fullSubclassName.substring(delemiterIndex + 2);
        }
        return subclassName;
    }

    /**
     * Writes environment.conf and an executable environment_version.sh that prints configVersion
     * in single quotes, both in the environment root. IOException is logged rather than thrown, so
     * callers such as saveConfiguration carry on even if these files were not written.
     */
    public static void createFilesForConfigurationVersionControl(String clusterId, PuppetNodeType nodeType,
                                                                 String environmentName, String configTagsGroupCode,
                                                                 String configVersion) {
        try {
            FileUtils.writeStringToFile(
                    new File(getEnvironmentPath(clusterId, nodeType, environmentName, configTagsGroupCode)
                            + "/" + ENVIRONMENT_CONF_FILE_NAME),
                    ENVIRONMENT_CONF_FILE_BODY, StandardCharsets.UTF_8, false);

            File environmentVersionFile =
                    new File(getEnvironmentPath(clusterId, nodeType, environmentName, configTagsGroupCode)
                            + "/" + ENVIRONMENT_VERSION_FILE_NAME);
            FileUtils.writeStringToFile(environmentVersionFile, "echo '" + configVersion + "'", StandardCharsets.UTF_8,
                    false);
            // ownerOnly set to false grants execute permission to everyone; a false result is only
            // logged.
            boolean result = environmentVersionFile.setExecutable(true, false);
            if (!result) {
                log.warn("couldn't set exutable for file");
            }
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * Writes raw bytes to modules/<className>/files/<puppetFileCode>, overwriting any old file and
     * creating parent directories as needed.
     */
    public static void savePuppetFileOnFS(String className, String puppetFileCode, byte[] body, Environment environment,
                                          String configTagsGroupCode) throws IOException {
        FileUtils.writeByteArrayToFile(new File(getPuppetFilePath(className, puppetFileCode,
                environment, configTagsGroupCode)), body);
    }

    /**
     * Deletes the file quietly, then walks up to three directory levels above it, removing each
     * level that exists and has become empty; the walk stops at the first level that still has
     * entries. Example: for code a.txt the levels are files, the class module directory and
     * modules; for code x/a.txt they are x, files and the module directory.
     */
    public static void deletePuppetFileFromFS(String className, String puppetFileCode, Environment environment,
                                              String configTagsGroupCode) {
        File puppetFile = new File(getPuppetFilePath(className, puppetFileCode, environment, configTagsGroupCode));
        log.trace("delete file {}", puppetFile.getAbsolutePath());
        FileUtils.deleteQuietly(puppetFile);

        if (puppetFile.getParent() != null) {
            File confTagDir = new File(puppetFile.getParent());
            // ArrayUtils.isEmpty is true for a null listing as well as an empty one.
            if (confTagDir.isDirectory() && ArrayUtils.isEmpty(confTagDir.list())) {
                FileUtils.deleteQuietly(confTagDir);

                File paramDir = new File(confTagDir.getParent());
                if (paramDir.isDirectory() && ArrayUtils.isEmpty(paramDir.list())) {
                    FileUtils.deleteQuietly(paramDir);

                    File filesDir = new File(paramDir.getParent());
                    if (filesDir.isDirectory() && ArrayUtils.isEmpty(filesDir.list())) {
                        FileUtils.deleteQuietly(filesDir);
                    }
                }
            }
        }
    }

    public static String getPuppetFilePath(String className, String puppetFileCode, Environment environment,
                                               String configTagsGroupCode) {
        String environmentPath = getEnvironmentPath(environment.getClusterId(), environment.getNodeType(),
                environment.getName(), configTagsGroupCode);
        // className and the code are appended directly, so a code containing slashes places the
        // file in nested subdirectories; requireInside keeps the result under the environment.
        return requireInside(environmentPath, environmentPath + MODULES_PATH + className + FILES_PATH
                + puppetFileCode);
    }

    public static void deleteConfiguration(String clusterId, PuppetNodeType nodeType, String environmentName,
                                           String configTagsGroupCode) throws IOException {
        String environmentPath = getEnvironmentPath(clusterId, nodeType, environmentName, configTagsGroupCode);
        log.info("Delete {} from file system", environmentPath);
        // Removes the whole environment tree, including environment.conf and the version script.
        FileUtils.deleteDirectory(new File(environmentPath));
    }

    /**
     * Builds the new environment in a temporary directory and touches the live one only after
     * every class, fact and file has been written, so an exception from any of those writes leaves
     * the live directory as it was.
     */
    public static void saveConfiguration(String clusterId, PuppetNodeType nodeType, String environmentName,
                                         String configTagsGroupCode, List<PuppetClass> puppetClasses,
                                         List<PuppetFactConfig> puppetFacts, Map<PuppetFile, String> puppetFiles,
                                         String version) throws IOException {
        String environmentDirName = getEnvironmentName(clusterId, nodeType, environmentName, configTagsGroupCode);
        log.info("Save environment {} on file system", environmentDirName);
        Environment tmpEnvironment = new Environment();
        // A random UUID appended to the environment name gives a uniquely named sibling under the
        // same base, for example prod becomes prod followed by the UUID, so the final rename stays
        // within one parent directory.
        tmpEnvironment.setName(environmentName + UUID.randomUUID());
        tmpEnvironment.setClusterId(clusterId);
        tmpEnvironment.setNodeType(nodeType);

        for (PuppetClass puppetClass: puppetClasses) {
            EnvironmentUtils.savePuppetClassOnFS(puppetClass, tmpEnvironment, configTagsGroupCode);
        }
        for (PuppetFactConfig puppetFact: puppetFacts) {
            EnvironmentUtils.saveFact(tmpEnvironment.getClusterId(), tmpEnvironment.getNodeType(),
                    tmpEnvironment.getName(), configTagsGroupCode, puppetFact.getNameFact(), puppetFact.getBody());
        }
        // Each map entry pairs a PuppetFile, giving code and bytes, with the name of the class
        // whose files directory receives it.
        for (Map.Entry<PuppetFile, String> entry: puppetFiles.entrySet()) {
            EnvironmentUtils.savePuppetFileOnFS(entry.getValue(), entry.getKey().getCode(), entry.getKey().getBody(),
                    tmpEnvironment, configTagsGroupCode);
        }
        File environmentDir = new File(getEnvironmentPath(clusterId, nodeType, environmentName, configTagsGroupCode));
        File tmpEnvironmentDir = new File(getEnvironmentPath(tmpEnvironment.getClusterId(),
                tmpEnvironment.getNodeType(), tmpEnvironment.getName(), configTagsGroupCode));
        EnvironmentUtils.createFilesForConfigurationVersionControl(tmpEnvironment.getClusterId(),
                tmpEnvironment.getNodeType(), tmpEnvironment.getName(), configTagsGroupCode, version);

        // The live directory is removed before the rename so the target name is free; if renameTo
        // then fails, the temporary directory is left in place and IOException is thrown naming
        // both directories.
        FileUtils.deleteDirectory(environmentDir);
        if (!tmpEnvironmentDir.renameTo(environmentDir)) {
            String tmpEnvironmentDirName = getEnvironmentName(tmpEnvironment.getClusterId(),
                    tmpEnvironment.getNodeType(), tmpEnvironment.getName(), configTagsGroupCode);
            throw new IOException("Couldn't rename directory from " + tmpEnvironmentDirName + " to " + environmentDirName);
        }
    }

    /**
     * Splits the number into base-1000 groups from the right, filling the slots from last to
     * first, and formats them with the pattern for the node type. Example: 1002003004 for a
     * non-MCS type gives 1.2.3-4, and 1002003 for MCS gives 1.2.3. Groups are not zero-padded, so
     * 1000000000 becomes 1.0.0-0.
     */
    public static String longVersionToStr(long version, PuppetNodeType nodeType) {
        String versionFormat = "%s.%s.%s-%s";
        int countDigits = 4;
        if (nodeType == PuppetNodeType.MCS) {
            versionFormat = "%s.%s.%s";
            countDigits = 3;
        }

        String[] digits = new String[countDigits];
        int digitNum = digits.length - 1;
        long d;
        while (version >= 1_000) {
            d = version % 1_000;
            digits[digitNum] = String.valueOf(d);
            digitNum--;
            // Subtracting the remainder first makes the division exact; the leftmost group, below
            // 1000, is placed by the line after the loop.
            version = (version - d) / 1_000;
        }

        digits[digitNum] = String.valueOf(version);

        return String.format(versionFormat, digits);
    }

    /**
     * Inverse of longVersionToStr: splits on the literal characters of the format, pads each part
     * to three digits and parses the joined string. Example: 1.2.3-4 gives 001002003004, that is
     * 1002003004, and 1.2.3 gives 1002003. A non-numeric or empty part returns null instead of
     * throwing.
     */
    public static Long strVersionToLong(String value) {
        String versionFormat = "%s.%s.%s-%s";
        StringBuilder splitChars = new StringBuilder();
        // Splitting the format on %s leaves the separators dot, dot and dash; joined into [..-]
        // they form a character class whose trailing dash is literal.
        Arrays.stream(versionFormat.split("%s")).forEach(splitChars::append);
        StringBuilder version = new StringBuilder();
        try {
            for (String v : value.split("[" + splitChars + "]")) {
                version.append(String.format("%03d", Integer.valueOf(v)));
            }

            return Long.valueOf(version.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
