/*
 * Parses the text of a sales file into lists of shifts, documents and security log records. Lines
 * outside sections are skipped; a section runs from its begin marker to its end marker, and within
 * it "---" lines separate one JSON object from the next. Each object is read by Gson with the
 * names of its fields matched in lower case.
 */
package su.obvaza.artixinterchange.load.impl;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import ru.selnedor.meldevex.artixinterchange.load.ObvazaInterchangeConsts;
import su.obvaza.artixinterchange.load.LoadDataFormatException;
import su.obvaza.artixinterchange.load.Loader;
import su.obvaza.artixinterchange.load.domain.CashDocument;
import su.obvaza.artixinterchange.load.domain.SecurityLog;
import su.obvaza.artixinterchange.load.domain.ShiftInfo;

/**
 * Reads a sales file uploaded by a cash: sections between the Loader markers, each holding JSON
 * objects (field names lower-cased, as the cash's command stream) separated by "---" lines.
 */
public class SalesFileParser {

    private static final String DELIMITER = "---";
    /**
     * Maps each Java field to its lower-cased name, so field statusDate is read from key
     * "statusdate"; dates use the shared sales date format.
     */
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(f -> f.getName().toLowerCase())
            .setDateFormat(ObvazaInterchangeConsts.OBVAZA_SALES_DATE_FORMAT)
            .create();

    private final List<ShiftInfo> shifts = new ArrayList<>();
    private final List<CashDocument> documents = new ArrayList<>();
    private final List<SecurityLog> securityLogs = new ArrayList<>();

    public static SalesFileParser parse(String content) {
        SalesFileParser parser = new SalesFileParser();
        // Splits on LF or CRLF; markers are compared after trimming.
        String[] lines = content.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (Loader.SHIFT_DATA_MARKER_BEGIN.equals(line)) {
                // read returns the end marker's index, and the loop's i++ then moves past it.
                i = read(lines, i, Loader.SHIFT_DATA_MARKER_END, ShiftInfo.class, parser.shifts);
            } else if (Loader.SALES_DATA_MARKER_BEGIN.equals(line)) {
                i = read(lines, i, Loader.SALES_DATA_MARKER_END, CashDocument.class, parser.documents);
            } else if (Loader.SECURITYLOG_DATA_MARKER_BEGIN.equals(line)) {
                i = read(lines, i, Loader.SECURITYLOG_DATA_MARKER_END, SecurityLog.class, parser.securityLogs);
            }
        }
        return parser;
    }

    /**
     * Reads the objects of the section that begins at line begin; returns the line of its end marker.
     */
    private static <T> int read(String[] lines, int begin, String endMarker, Class<T> type, List<T> into) {
        // Collects the lines of the current object until a delimiter or the end marker.
        StringBuilder object = new StringBuilder();
        for (int i = begin + 1; i < lines.length; i++) {
            String line = lines[i].trim();
            if (DELIMITER.equals(line) || endMarker.equals(line)) {
                // Skips empty chunks, so consecutive delimiters or a delimiter right before the
                // end marker add no object.
                if (object.length() > 0) {
                    try {
                        into.add(GSON.fromJson(object.toString(), type));
                    } catch (JsonParseException e) {
                        // Malformed JSON becomes LoadDataFormatException, which fails the whole
                        // file.
                        throw new LoadDataFormatException(e);
                    }
                    object.setLength(0);
                }
                if (endMarker.equals(line)) {
                    return i;
                }
            } else if (!line.isEmpty()) {
                // Blank lines are dropped; other lines are kept trimmed, with a newline.
                object.append(line).append('\n');
            }
        }
        throw new LoadDataFormatException("No " + endMarker + " after line " + (begin + 1));
    }

    public List<ShiftInfo> getShifts() {
        // Returns the live list; the loader sets cash and shift ids on its elements.
        return shifts;
    }

    public List<CashDocument> getDocuments() {
        return documents;
    }

    public List<SecurityLog> getSecurityLogs() {
        return securityLogs;
    }
}
