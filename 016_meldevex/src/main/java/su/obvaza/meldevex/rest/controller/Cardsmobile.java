/*
 * Turns a scanned barcode into a card number using vendor settings passed as a JSON string.
 * getCardNumber parses that JSON through jsonToExtendedParams with the injected Jackson mapper. It
 * then builds an HMAC-SHA256 barcode verifier from the barcode prefix and the hex-decoded vendor
 * key, and verifies the barcode within the configured interval. Any failure in parsing or setup is
 * rethrown as InvalidKeyException.
 */
package su.obvaza.meldevex.rest.controller;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.security.InvalidKeyException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

import ru.cardsmobile.tools.HexString;
import ru.cardsmobile.totp.BarcodeVerifier;
import ru.cardsmobile.totp.exceptions.GeneralVerifierException;

import su.obvaza.meldevex.dao.domain.ExtendedParams;

@Component
public class Cardsmobile {

    private static final Logger log = LoggerFactory.getLogger(Cardsmobile.class);

    @Autowired
    @Qualifier("jacksonObjectMapper")
    private ObjectMapper mapper;

    public String getCardNumber(String barcode, String json)
            throws GeneralVerifierException, InvalidKeyException {

        ExtendedParams extendedParams;
        BarcodeVerifier verifier;
        // Every exception in these three steps is caught below, including the
        // IllegalArgumentException and IllegalStateException thrown by jsonToExtendedParams, so
        // callers see only InvalidKeyException for bad settings.
        try {
            extendedParams = jsonToExtendedParams(json);
            verifier = BarcodeVerifier.createInstance(Mac.getInstance("HMACSHA256"),
                    extendedParams.getBarcodePrefix(), 3);
            verifier.init(new SecretKeySpec(HexString.parseHexString(extendedParams.getVendorKey()), ""));
        } catch (Exception e) {
            log.error("Bad vendor key.", e);
            throw new InvalidKeyException(String.format("Can't init cardsmobile verifier. " +
                    "See logs on server.: %s", e.getMessage()));
        }
       // This call sits outside the try, so a GeneralVerifierException from verification reaches
       // the caller unwrapped.
       return verifier.verifyAndExtractCardNumber(barcode, extendedParams.getActualBarcodeInterval());
    }

    private ExtendedParams jsonToExtendedParams(String json) {
        // Null or empty JSON is refused here with IllegalArgumentException before the mapper is
        // called.
        Assert.isTrue(StringUtils.isNotEmpty(json),
                "extendedparams must't be null and empty");
        ExtendedParams result = null;
        try {
            result = mapper.readValue(json, ExtendedParams.class);
        } catch (IOException e) {
            log.error("Can't convert json string to ExtendedParams object. {}",
                    e.getMessage(), e);
            throw new IllegalStateException("Can't convert json string to ExtendedParams object");
        }
        // Jackson returns null for the JSON literal null. getCardNumber needs all three fields, so
        // a missing one is refused here rather than failing later in the verifier.
        if (result == null
                || result.getVendorKey() == null
                || result.getBarcodePrefix() == null
                || result.getActualBarcodeInterval() == null) {
            log.error("One or more params don't set in extendedparams. {}", result);
            throw new IllegalArgumentException("One or more params don't set in extendedparams");
        }
        return result;
    }

}
