/*
 * Runs external commands and returns their combined stdout and stderr as text, dropping empty
 * lines and ending each kept line with CRLF. The public helpers build sudo command lines for
 * dmidecode, hdparm and a privilege check. getValue pulls a field out of such output.
 */
package su.obvaza.meldevex.hardware;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class HardwareUtils {

    private final static String CRLF = "\r\n";

    private HardwareUtils() {
    }

    /**
     * The exit status is not checked, so a failing command shows up only as its output text.
     */
    private static String executeCommand(String ...command) throws IOException {
        ProcessBuilder processBuilder = new ProcessBuilder(command);
        processBuilder.redirectErrorStream(true);
        return readData(processBuilder.start());
    }

    /**
     * Reads until the process closes its output, using the platform default charset. For example,
     * a\n\nb\n becomes a\r\nb\r\n.
     */
    private static String readData(Process process) throws IOException {
        StringBuilder commandOutput = new StringBuilder();
        try (BufferedReader processOutput = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = processOutput.readLine()) != null) {
                if (!line.isEmpty()) {
                    commandOutput.append(line).append(CRLF);
                }
            }
        } catch (IOException e) {
            throw new IOException(e);
        }

        return commandOutput.toString();
    }

    /**
     * Returns the trimmed text between the key and the next CRLF. For example, key Serial: in
     * Serial:  X1\r\n gives X1.
     */
    public static String getValue(String key, String sourceStr) {
        int i = sourceStr.indexOf(key);
        return sourceStr.substring(i + key.length(), sourceStr.indexOf(CRLF, i + key.length())).trim();
    }

    public static boolean isSudo() throws IOException {
        // With -n, sudo fails with a message instead of prompting, while true prints nothing.
        // Empty output therefore means sudo works without a password.
        return executeCommand("sudo", "-n", "true").length() == 0;
    }

    public static String getDeviceInfo(String deviceName) throws IOException {
        return executeCommand("sudo", "hdparm", "-I", "/dev/" + deviceName);
    }

    public static String getDMIInfo(String keyValue) throws IOException {
        return executeCommand("sudo", "dmidecode", "-s", keyValue);
    }
}
