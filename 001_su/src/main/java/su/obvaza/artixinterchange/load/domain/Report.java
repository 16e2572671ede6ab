/*
 * Lombok data holder for a workshift report with its raw data, text and timestamp.
 */
package su.obvaza.artixinterchange.load.domain;

import java.util.Date;

import lombok.Data;

@Data
public class Report {
    private Integer reportid;
    private Integer workshiftid;
    private String name;
    private String rawdata;
    private Date reportdatetime;
    private String reporttext;
}
