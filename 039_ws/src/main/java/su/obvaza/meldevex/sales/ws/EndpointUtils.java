/*
 * Unwraps optional JAXB elements, mapping an absent or xsi:nil element to null so data providers
 * get plain values.
 */
package su.obvaza.meldevex.sales.ws;

import java.util.Date;

import javax.xml.bind.JAXBElement;

public class EndpointUtils {

    private EndpointUtils () {
        // Throws even when reached through reflection.
        throw new IllegalAccessError("Utility class");
    }

    public static String getStringFromJAXB(JAXBElement<String> element) {
        if (element == null || element.isNil()) {
            return null;
        }
        return element.getValue();
    }

    public static Date getDateFromJAXB(JAXBElement<Date> calendar) {
        if (calendar == null || calendar.isNil()) {
            return null;
        }
        return calendar.getValue();
    }

}
