/*
 * Summarises one middle server for a status table. The record starts from a TreeExchangeInfo, and
 * callers then fill in the title, the central view of the state and the summary state.
 */
package su.obvaza.meldevex.rest.domain;

import java.util.Date;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode.MiddleServerState;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A middle server's last tree exchange info together with its state as the central server sees it.
 */
@Data
@NoArgsConstructor
public class SummaryMiddleServerRecord {

    public enum SummaryMiddleServerState {
        OK, NOT_LINK, NOT_INIT_ON_CCS, MIDDLE_SERVER_STATE_CONFLICT
    }

    private String middleServerId;
    private String middleServerTitle;
    private Date updateTime;
    private MiddleServerState state;
    private MiddleServerState stateOnCentral;
    private SummaryMiddleServerState summaryMiddleServerState;

    /**
     * Takes only the id, update time and state from info, so the title, stateOnCentral and
     * summaryMiddleServerState stay null until they are set.
     */
    public SummaryMiddleServerRecord(TreeExchangeInfo info) {
        // A null info yields a record whose fields are all null, the same as the no-args
        // constructor.
        if (info != null) {
            this.middleServerId = info.getMiddleServerId();
            this.updateTime = info.getUpdateTime();
            this.state = info.getState();
        }
    }
}
