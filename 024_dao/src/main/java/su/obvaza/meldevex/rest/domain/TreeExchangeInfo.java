/*
 * A middle server's last tree exchange: its update time and state. SummaryMiddleServerRecord is
 * built from it.
 */
package su.obvaza.meldevex.rest.domain;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;

@Data
@NoArgsConstructor
public class TreeExchangeInfo {
    private String middleServerId;
    private Date updateTime;
    private MeldeVexMode.MiddleServerState state;
}
