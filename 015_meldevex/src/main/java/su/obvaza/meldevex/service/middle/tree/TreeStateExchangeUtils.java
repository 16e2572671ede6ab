/*
 * Decodes tree-state message bodies written by TreeStateExchangeImpl. getExtractedBody turns BZip2
 * bytes back into UTF-8 text, and getObjectsFromJson splits that text into class groups and parses
 * each item with Gson. Both sides share the splitter constants, the date pattern and the highest
 * supported version.
 */
package su.obvaza.meldevex.service.middle.tree;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.lang3.StringUtils;

@Slf4j
public abstract class TreeStateExchangeUtils {

    /**
     * Throwing here stops instantiation even through reflection.
     */
    private TreeStateExchangeUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Последняя поддерживаемая версия обмена дерева.
     */
    public static final Integer LAST_TREE_EXCHANGE_SUPPORT_VERSION = 11;

    private static final Gson gson;

    static {
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
    }

    /**
     * Разделитель репозиториев в json.
     */
    public static final String RECORD_SPLITTER_REPOSITORY = "\n!!!------repository-------!!!\n";
    /**
     * Разделитель элементов в json.
     */
    public static final String RECORD_SPLITTER_ITEM = "\n!!!------item-------!!!\n";

    /**
     * Splits on the repository splitter, then each part on the item splitter. The first piece is
     * the class name loaded with Class.forName, and the rest are its JSON items. split drops
     * trailing empty strings, so the splitter after the last item adds no empty entry. Empty or
     * null input gives an empty map, an unknown class name throws ClassNotFoundException, and a
     * class appearing twice keeps only its last list.
     */
    public static Map<Class<?>, List<?>> getObjectsFromJson(String inputJson)
            throws ClassNotFoundException, JsonParseException {
        Map<Class<?>, List<?>> result = Maps.newLinkedHashMap();
        if (StringUtils.isNotEmpty(inputJson)) {
            String[] splittedRepository = inputJson.split(RECORD_SPLITTER_REPOSITORY);

            for (String someRepository : splittedRepository) {
                String[] splittedObjects = someRepository.split(RECORD_SPLITTER_ITEM);
                Class<?> objectType = Class.forName(splittedObjects[0]);
                List<Object> listRepository = Lists.newArrayList();
                for (int i = 1; i < splittedObjects.length; i++) {
                    String jsonObject = splittedObjects[i];
                    log.trace("json string: {}", jsonObject);
                    listRepository.add(gson.fromJson(jsonObject, objectType));
                }
                result.put(objectType, listRepository);
            }
        }
        return result;
    }

    /**
     * Reads the decompressed stream in 4096-byte chunks until read returns -1, then decodes the
     * bytes as UTF-8, matching the encoding used when the body was built.
     */
    public static String getExtractedBody(byte[] body) throws IOException {
        try (BZip2CompressorInputStream inputStream = new BZip2CompressorInputStream(
                new ByteArrayInputStream(body))) {
            try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while (-1 != (n = inputStream.read(buffer))) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        }
    }
}
