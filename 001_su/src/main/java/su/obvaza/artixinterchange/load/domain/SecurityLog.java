/*
 * Holds one security log entry for a cash register and sends its operation time to JSON as a
 * formatted string. Setting optime also fills optimeString, and Jackson writes that string under
 * the key optime while the Date getter is ignored.
 */
package su.obvaza.artixinterchange.load.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.Locale;

import lombok.Data;
import org.springframework.format.datetime.DateFormatter;

@Data
public class SecurityLog {
    private String optimeString;
    private String storeId;
    private String cashcode;
    private Long crightsid;
    private Integer shiftnum;
    private Integer shifttype;
    private String cashiercard;
    private String cashiername;
    private String actorcard;
    private String actorname;
    private String op;
    private Integer isgoodsitem;
    private Date optime;
    private Integer opcode;
    private String commandname;
    private String clusterId;
    private String identifier;

    /**
     * Written by hand, so Lombok does not generate this setter; a null Date leaves the previous
     * optimeString in place.
     */
    public void setOptime(Date optimeDaTE) {
        if (optimeDaTE != null) {
            this.optimeString = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS").print(optimeDaTE, Locale.getDefault());
        }
        this.optime = optimeDaTE;
    }

    @JsonProperty("optime")
    public String getOptimeString() {
        return optimeString;
    }

    @JsonIgnore
    public Date getOptime() {
        return optime;
    }
}
