/*
 * Builds a machine identifier on Linux and returns it as an uppercase MD5 hex digest. It reads
 * system and baseboard strings through sudo dmidecode, parses /proc/cpuinfo, takes MAC addresses
 * from /sys/class/net and gets disk ids from the /dev/disk/by-id links of each /sys/block device.
 * getId first checks for non-interactive sudo. It then joins the collected values with no
 * separators in a fixed order: product, board, CPU, MAC, disk. MAC and disk lists are sorted, so
 * directory listing order does not change the digest, and every collector failure becomes a
 * HardwareException.
 */
package su.obvaza.meldevex.hardware;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
import org.springframework.stereotype.Component;

/**
 * Exposed as the Spring bean named hardware. The class holds no state, and getId is its only
 * public entry point.
 */
@Component("hardware")
public class Hardware {

    private static final String CPU_PATH = "/proc/cpuinfo";

    private static final String HDD_PATH = "/sys/block";

    private static final String MAC_PATH = "/sys/class/net";

    private static final String HDD_ID_PATH = "/dev/disk/by-id";

    /**
     * Collects five dmidecode system strings in a fixed order. Trimming strips the CRLF that
     * readData appends to each output line, and an IOException from any call drops the whole list.
     */
    private static List<String> getProductInfo() throws HardwareException {
        List<String> productInfo = new ArrayList<>();
        try {
            productInfo.add(HardwareUtils.getDMIInfo("system-manufacturer").trim());
            productInfo.add(HardwareUtils.getDMIInfo("system-product-name").trim());
            productInfo.add(HardwareUtils.getDMIInfo("system-version").trim());
            productInfo.add(HardwareUtils.getDMIInfo("system-serial-number").trim());
            productInfo.add(HardwareUtils.getDMIInfo("system-uuid").trim());
            return productInfo;
        } catch (IOException e) {
            throw new HardwareException("Can't get product info", e);
        }
    }

    /**
     * Same pattern as getProductInfo, but for four baseboard strings.
     */
    private static List<String> getBoardInfo() throws HardwareException {
        List<String> boardInfo = new ArrayList<>();
        try {
            boardInfo.add(HardwareUtils.getDMIInfo("baseboard-manufacturer").trim());
            boardInfo.add(HardwareUtils.getDMIInfo("baseboard-product-name").trim());
            boardInfo.add(HardwareUtils.getDMIInfo("baseboard-version").trim());
            boardInfo.add(HardwareUtils.getDMIInfo("baseboard-serial-number").trim());
            return boardInfo;
        } catch (IOException e) {
            throw new HardwareException("Can't get board info", e);
        }
    }

    /**
     * Only the first processor block of cpuinfo is kept as key/value pairs, split at the first
     * colon. cpuNum counts blank lines, so two blocks each ending in a blank line give 2. A key
     * that is absent stays null and is appended to the id as the text null.
     */
    private static List<String> getCpuInfo() throws HardwareException {
        List<String> cpuInfo = new ArrayList<>();
        try {
            String data = FileUtils.readFileToString(new File(CPU_PATH), StandardCharsets.UTF_8);
            int nextPos = 0;
            int prevPos = 0;
            int cpuNum = 0;
            Map<String, String> params = new HashMap<>();
            while ((nextPos = data.indexOf('\n', prevPos)) != -1) {
                String line = data.substring(prevPos, nextPos).trim();
                if (line == null || line.isEmpty()) {
                    ++cpuNum;
                } else {
                    if (cpuNum == 0) {
                        int i = line.indexOf(':');
                        params.put(line.substring(0, i).trim(), line.substring(i + 1, line.length()).trim());
                    }
                }
                // Moves past the newline. Text after the last newline is never parsed.
                prevPos = nextPos + 1;
            }
            cpuInfo.add(params.get("model"));
            cpuInfo.add(params.get("cpu family"));
            cpuInfo.add(params.get("model name"));
            cpuInfo.add(params.get("vendor_id"));
            cpuInfo.add(String.valueOf(cpuNum));
            return cpuInfo;
        } catch (IOException e) {
            throw new HardwareException("Can't get CPU info", e);
        }
    }

    /**
     * Keeps /sys/block entries that are not symlinks, or whose link target has no virtual
     * component, so devices under devices/virtual are dropped. Names are sorted for a stable
     * order.
     */
    private static List<String> getHDDNames() throws IOException {
        List<String> hddNames = new ArrayList<>();
        File path = new File(HDD_PATH);
        File[] listFiles = path.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                String name = file.getName();
                Path link = Paths.get(file.getAbsolutePath());
                if (!Files.isSymbolicLink(link) || (!Files.readSymbolicLink(link).toString().contains("virtual"))) {
                    hddNames.add(name);
                }
            }
        }
        Collections.sort(hddNames);
        return hddNames;
    }

    /**
     * Appends the by-id names of each disk in sorted disk-name order. A disk with no by-id link
     * adds nothing.
     */
    private static List<String> getHDDInfo() throws HardwareException {
        List<String> hddInfo = new ArrayList<>();
        try {
            for (String name : getHDDNames()) {
                hddInfo.addAll(getHDDId("/dev/" + name));
            }
            return hddInfo;
        } catch (IOException e) {
            throw new HardwareException("Can't get HDD info", e);
        }
    }

    private static List<String> getHDDId(String hddName) throws HardwareException {
        List<String> listIds = new ArrayList<>();
        try {
            File path = new File(HDD_ID_PATH);
            // If the by-id directory is absent, the result is an empty list rather than an error.
            if (path.exists()) {
                File[] listFiles = path.listFiles();
                if (listFiles != null) {
                    for (File file : listFiles) {
                        Path link = Paths.get(file.getAbsolutePath());
                        if (Files.isSymbolicLink(link)) {
                            // By-id targets are relative, for example ../../sda. Resolving against
                            // /dev/disk/by-id and normalizing gives /dev/sda, which must equal
                            // hddName exactly, so partition links such as ../../sda1 do not match.
                            Path p = Paths.get(path.getAbsolutePath()).resolve(Files.readSymbolicLink(link)).normalize();
                            if (hddName.equals(p.toString())) {
                                listIds.add(file.getName());
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new HardwareException("Can't get HDD id", e);
        }
        Collections.sort(listIds);
        return listIds;
    }

    /**
     * Skips interfaces whose sysfs link points into a virtual device path, and names containing
     * RNDIS. It then reads each address file, drops empty ones and sorts the rest. One unreadable
     * address file fails the whole call.
     */
    private static List<String> getMacAddress() throws HardwareException {
        List<String> macAddress = new ArrayList<>();
        try {
            File path = new File(MAC_PATH);
            File[] listFiles = path.listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    String name = file.getName();
                    Path link = Paths.get(file.getAbsolutePath());
                    if (Files.isSymbolicLink(link) && (Files.readSymbolicLink(link).toString().contains("virtual"))
                            || name.contains("RNDIS")) {
                        continue;
                    }
                    String address = FileUtils.readFileToString(new File(file.getAbsolutePath() + "/address"),
                            StandardCharsets.UTF_8).trim();
                    if (!address.isEmpty()) {
                        macAddress.add(address);
                    }
                }
            }
        } catch (IOException e) {
            throw new HardwareException("Can't get MAC address info", e);
        }
        Collections.sort(macAddress);
        return macAddress;
    }

    /**
     * md5Hex encodes the string as UTF-8 and yields 32 lowercase hex characters, which are
     * uppercased here.
     */
    private static String hash(String id) {
        return DigestUtils.md5Hex(id).toUpperCase();
    }

    /**
     * Any change to a collector's values or to this order changes the resulting id.
     */
    public String getId() throws HardwareException {
        try {
            // Runs before any collector, because each dmidecode call goes through sudo.
            if (!HardwareUtils.isSudo()) {
                throw new HardwareException("Must use root privileges");
            }
        } catch (IOException e) {
            throw new HardwareException("Can't get root info", e);
        }
        StringBuilder id = new StringBuilder();
        for (String str : getProductInfo()) {
            id.append(str);
        }
        for (String str : getBoardInfo()) {
            id.append(str);
        }
        for (String str : getCpuInfo()) {
            id.append(str);
        }
        for (String str : getMacAddress()) {
            id.append(str);
        }
        for (String str : getHDDInfo()) {
            id.append(str);
        }
        return hash(id.toString());
    }
}
