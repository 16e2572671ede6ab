/*
 * Holds agent and subagent payment contact strings, with Lombok @Data generating accessors. Gson
 * reads and writes each field under its @SerializedName key. @Column and the class's @Table
 * annotation name paymentitem columns, and those names differ from the keys.
 */
package su.obvaza.artixinterchange.load.domain;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Column;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table(value = "paymentitem")
public class Agent {

    /**
     * The field name and JSON key are payingagentphones, but the column annotation says
     * agentphone. Editing either annotation changes only that side.
     */
    @Column(value = "agentphone")
    @SerializedName(value = "payingagentphones")
    private String payingagentphones;
    @Column(value = "providerphone")
    @SerializedName(value = "receivepaymentsoperatorphones")
    private String receivepaymentsoperatorphones;
    /**
     * The transferoperator fields carry subagent column names, so the JSON and column names do not
     * match word for word.
     */
    @Column(value = "subagentname")
    @SerializedName(value = "transferoperatorname")
    private String transferoperatorname;
    @Column(value = "subagentphone")
    @SerializedName(value = "transferoperatorphone")
    private String transferoperatorphone;
    @Column(value = "subagentinn")
    @SerializedName(value = "transferoperatorinn")
    private String transferoperatorinn;
    @Column(value = "subagentaddress")
    @SerializedName(value = "transferoperatoraddress")
    private String transferoperatoraddress;

}
