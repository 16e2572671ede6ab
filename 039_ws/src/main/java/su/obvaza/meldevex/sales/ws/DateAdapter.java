/*
 * JAXB adapter between ISO 8601 text and java.util.Date, built on Joda-Time.
 */
package su.obvaza.meldevex.sales.ws;

import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.joda.time.DateTime;

public class DateAdapter extends XmlAdapter<String, Date> {

    @Override
    public Date unmarshal(String dateTime) throws Exception {
        return DateTime.parse(dateTime).toDate();
    }

    @Override
    public String marshal(Date date) throws Exception {
        // The offset comes from the JVM default zone, written with a colon by ZZ.
        return new DateTime(date).toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
    }
    
}
