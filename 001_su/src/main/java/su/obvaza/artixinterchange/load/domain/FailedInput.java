/*
 * Mutable bean of input fields; Lombok @Data generates accessors, field-wise equals and hashCode,
 * and toString.
 */
package su.obvaza.artixinterchange.load.domain;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class FailedInput {
    private Integer failedinputid;
    private Integer workshiftid;
    private String scode;
    private String data;
    private String rawdata;
    private Integer inputsource;
    private Date dtime;
    /**
     * Wrapper types let fields stay null until set.
     */
    private Integer success;
    private String message;
    private Integer datatype;
}
