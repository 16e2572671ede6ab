/*
 * Reads queued change messages for a scale. Each body is bzip2-compressed UTF-8 text made of JSON
 * blocks separated by delimiter lines, and ScaleDataExtractor turns every block into load actions
 * in a ScaleModernDict. Each message id and its properties go into the processed map, and
 * removeProcessed later deletes the given ids from the queue through the same CashManager. After
 * PLUs are unloaded, drivers that support Mertech reboot are restarted.
 */
package su.obvaza.meldevex.scale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.LineIterator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;

import su.obvaza.meldevex.MessageExtractorUtils;
import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.QueueMessage;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.scale.dict.ScaleModernDict;
import su.obvaza.netscales.NetScalesDriver;
import su.obvaza.netscales.exception.NetScalesException;
import su.obvaza.netscales.shtrih.mertech.MertechScaleReboot;

public class ScaleCommunication extends AbstractScaleCommunication {
    private static final Logger log = LoggerFactory.getLogger(ScaleCommunication.class);
    private static final String MDC_TYPE = "EXCHANGE_SCALES";

    /**
     * Selected by qualifier, so the bean named cashManagerOriginal is used both to fetch and to
     * remove messages.
     */
    @Autowired
    @Qualifier("cashManagerOriginal")
    private CashManager cashManager;
    @Value("${su.obvaza.meldevex.message.extractor.utils.service.ip:127.0.0.1}")
    private String messageServiceIP;
    @Value("${su.obvaza.meldevex.message.extractor.utils.service.port:8080}")
    private String messageServicePort;

    public ScaleCommunication() {
    }

    @Override
    protected void removeProcessed(final Scale scale, final Set<String> processed) {
        log.trace("begin remove messages from queue for scale: {}", scale.getCode());

        // Removes one queue message per id; an empty set removes nothing.
        for (final String id : processed) {
            cashManager.removeMessage(scale, id);
        }

        log.trace("end remove messages from queue for scale: {}", scale.getCode());
    }

    @Override
    protected void postUnloadPlu(final NetScalesDriver driver) throws NetScalesException {
        // Only drivers implementing MertechScaleReboot are rebooted; other drivers are left as
        // they are after unloading.
        if (driver instanceof MertechScaleReboot) {
            ((MertechScaleReboot) driver).reboot();
        }
    }

    @Override
    protected ScaleModernDict extractTmcScaleIds(final Scale scale,
                                                 final Map<String, Map<String, String>> processed) {
        final ScaleModernDict dict = new ScaleModernDict(scale, this.tmcScaleInformer, this.settingsHolder,
                                                         this.repriceScaleRepository, this.discountScalePriceEnable);

        log.trace("begin read messages from queue for scale:{}", scale.getCode());
        final List<QueueMessage> messages = cashManager.getMessages(scale, true);
        // ScaleDataExtractor compares this group code for scale-item commands, so messages for
        // other groups yield no entries.
        String scaleGroup = scale.getTmcscalegroupcode();
        JsonParser jsonParser = new JsonParser();

        for (final QueueMessage mess : messages) {
            log.trace("read message id:{}", mess.getId());
            byte[] body = MessageExtractorUtils.getContentFromMessage(scale, mess, cashManager, messageServiceIP,
                                                                      messageServicePort);
            try {
                final BZip2CompressorInputStream inputStream =
                        new BZip2CompressorInputStream(new ByteArrayInputStream(body));

                // Lines are buffered without separators until a delimiter line, and then the
                // buffer is parsed as one JSON element. For the lines {,
                // "command":"clearTmcScale", } and a delimiter, the buffer becomes
                // {"command":"clearTmcScale"} and yields one CLEAR entry. Text after the last
                // delimiter is never parsed.
                final LineIterator lineIterator = IOUtils.lineIterator(inputStream, StandardCharsets.UTF_8);
                final StringBuilder jsonBuffer = new StringBuilder();
                long count = 0;
                long readingErrors = 0;
                while (lineIterator.hasNext()) {
                    final String line = lineIterator.next();
                    if (MessageExtractorUtils.isDelimiter(line)) {
                        try {
                            final JsonElement root = jsonParser.parse(jsonBuffer.toString());
                            final Map<TmcScaleId, DictLoadAction> ids = ScaleDataExtractor.getId(root, scaleGroup);
                            if (ids != null) {
                                for (final Map.Entry<TmcScaleId, DictLoadAction> entry : ids.entrySet()) {
                                    dict.add(entry.getKey(), entry.getValue());
                                    // Counts entries rather than blocks, so a price command that
                                    // produces two ids adds 2.
                                    count++;
                                }
                            }
                        } catch (Exception exception) {
                            // A bad block is logged and counted but does not stop the message; the
                            // buffer is still reset below.
                            readingErrors++;
                            log.warn("Error while reading aif element: {}. {}",
                                    jsonBuffer, exception.getMessage(), exception);
                        }
                        // Reset after every delimiter, whether parsing succeeded or failed, so
                        // blocks never run together.
                        jsonBuffer.setLength(0);
                    } else {
                        jsonBuffer.append(line);
                    }
                }

                log.debug("count={}", count);
                if (readingErrors > 0) {
                    log.warn("reading errors={}", readingErrors);
                }
            } catch (Exception e) {
                // Failures outside a single block, such as a body that is not bzip2 data, are
                // logged and the rest of that message is dropped.
                log.error(e.getMessage(), e);
            }
            // Runs after the try, so the message is recorded as processed even when reading it
            // failed.
            processed.put(mess.getId(), mess.getMessageProperties());
        }
        log.trace("end read messages. ids size={}", dict.size());

        return dict;
    }

    @Override
    protected String getMDCType() {
        return MDC_TYPE;
    }
}
