/*
 * Implements HaspApi over an injected Aladdin Hasp handle, and every call logs in with the vendor
 * code first. getInfo reads the session key info as XML and unmarshals it into XmlInfo with JAXB.
 * decrypt runs the dongle's decryption on a copy of the input and returns the copy. A last error
 * code of 7, after login or after decryption, becomes HaspKeyNotFound, and other failures become a
 * plain HaspException.
 */
package su.obvaza.meldevex.hasp;

import Aladdin.Hasp;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.meldevex.hasp.info.XmlInfo;

public class SentinelHasp implements HaspApi {

    private static final Logger log = LoggerFactory.getLogger(SentinelHasp.class);

    private final Hasp hasp;

    public SentinelHasp(Hasp hasp) {
        this.hasp = hasp;
    }

    @Override
    public XmlInfo getInfo() throws HaspException {
        // Login is repeated on each call; no session is kept between calls.
        if (hasp.login(HaspVendor.VENDOR_CODE)) {
            String infoAsStr = hasp.getSessionInfo(Hasp.HASP_KEYINFO);
            if (hasp.getLastError() != 0) {
                throw new HaspException("Unable to get info");
            }
            try {
                // A new JAXBContext is created on every call.
                JAXBContext context = JAXBContext.newInstance(XmlInfo.class);
                Unmarshaller um = context.createUnmarshaller();
                StringReader reader = new StringReader(infoAsStr);
                return (XmlInfo) um.unmarshal(reader);
            } catch (JAXBException e) {
                // The JAXB cause is logged here but not attached to the thrown exception.
                log.error(e.getMessage(), e);
                throw new HaspException("Can't be read xml data");
            }
        } else if (hasp.getLastError() == 7) {
            throw new HaspKeyNotFound();
        } else {
            throw new HaspException("Hasp key can't be logged");
        }
    }

    @Override
    public byte[] decrypt(byte[] data) throws HaspException {
        // Input shorter than 16 bytes is rejected before any dongle access.
        if (data.length < 16) {
            throw new HaspException("Data size can't be less 16 bite");
        }
        if (hasp.login(HaspVendor.VENDOR_CODE)) {
            // The copy is passed to decrypt and then returned, so the caller's array is not
            // modified.
            byte[] buffer = new byte[data.length];
            System.arraycopy(data, 0, buffer, 0, data.length);
            boolean success = hasp.decrypt(buffer);
            if (!success) {
                if (hasp.getLastError() == 7) {
                    throw new HaspKeyNotFound();
                }
                throw new HaspException("Decrypting error");
            }
            return buffer;
        } else if (hasp.getLastError() == 7) {
            throw new HaspKeyNotFound();
        } else {
            throw new HaspException("Hasp key can't be logged " + hasp.getLastError());
        }
    }
}
