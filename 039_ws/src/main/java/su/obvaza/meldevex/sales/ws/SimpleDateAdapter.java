/*
 * JAXB adapter for java.sql.Date; valueOf expects yyyy-[m]m-[d]d and throws
 * IllegalArgumentException otherwise, and marshal writes yyyy-mm-dd.
 */
package su.obvaza.meldevex.sales.ws;

import java.sql.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class SimpleDateAdapter extends XmlAdapter<String, Date> {

    @Override
    public Date unmarshal(String dateTime) throws Exception {
        return Date.valueOf(dateTime);
    }

    @Override
    public String marshal(Date date) throws Exception {
        return date.toString();
    }

}
