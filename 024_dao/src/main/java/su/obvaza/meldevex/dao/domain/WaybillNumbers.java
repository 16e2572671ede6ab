/*
 * Maps a waybillnumbers row keyed by the waybill number string, with shop, cash, shift, check and
 * serial fields and a time.
 */
package su.obvaza.meldevex.dao.domain;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity(name = "waybillNumbers")
@Table(name = "waybillnumbers")
public class WaybillNumbers {
    @Id
    private String waybillnumber;

    private int serialnum;

    private String shopcode;

    private String cashcode;

    private Integer shiftnum;

    private Integer checknum;

    private Date time;

    /**
     * Stored as the enum name text, so reordering UpdStatusType leaves saved rows valid.
     */
    @Enumerated(EnumType.STRING)
    private UpdStatusType waybillstatus;
}
