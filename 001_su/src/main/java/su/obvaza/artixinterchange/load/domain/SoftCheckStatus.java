package su.obvaza.artixinterchange.load.domain;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Status of a soft check as sent by the cash (body of POST /sales/softCheck).
 */
@Data
@NoArgsConstructor
public class SoftCheckStatus {
    private String softcheckid;
    private Integer status;
    private Date statusDate;
}
