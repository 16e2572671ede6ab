/*
 * Holds a soft check with its options and positions for JSON output, where the creation date is
 * written only as a preformatted string that setCreationDate computes whenever it receives a
 * non-null date.
 */
package su.obvaza.artixinterchange.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.Locale;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.springframework.format.datetime.DateFormatter;

@Getter
@Setter
public class SoftCheck {
    private String softcheckid;
    private SoftCheckOptions options;
    /**
     * The JsonIgnore on this getter keeps the Date object itself out of JSON output.
     */
    @Getter(onMethod_={@JsonIgnore})
    private Date creationDate;
    // only filled through setCreationDate
    @Setter(AccessLevel.NONE)
    private String creationDateString;
    private SoftCheckPosition[] invents;

    @Getter
    @Setter
    public static class SoftCheckOptions {
        private Boolean modifiable;
        private Boolean onlySoftCheck;
        private Boolean allowDiscountAndBonus;
        private Boolean allowOnlyExternalDiscount;
    }

    @JsonProperty("creationDate")
    public String getCreationDateString() {
        return creationDateString;
    }

    public void setCreationDate(Date creationDate) {
        // A null date leaves the earlier string in place, so clearing the date does not clear
        // creationDateString.
        if(creationDate != null)
            this.creationDateString = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS").print(
                    creationDate, Locale.getDefault());
        this.creationDate = creationDate;
    }
}
