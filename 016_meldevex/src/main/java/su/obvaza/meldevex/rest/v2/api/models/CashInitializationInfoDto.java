/*
 * Holds the data a cash register gets when it is initialized: the puppet server's IP and port, the
 * cash id, the last shift and receipt numbers and the shift open and close times. It extends no
 * model class, so its static name sets list only its own seven properties, and every one of them
 * may be updated both singly and in bulk. updateFields checks a list of names against the exposed
 * set and then copies those properties from an edited instance onto a reference one. equals and
 * hashCode cover all seven values.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

public class CashInitializationInfoDto {
    @Schema
    @ApiModelProperty("IP адрес puppet сервера")
    private String puppetServerIp = null;

    /**
     * Held as a nullable Integer with no range constraint, so validation accepts any int,
     * including zero or a negative number, as well as null.
     */
    @Schema
    @ApiModelProperty("Порт puppet сервера")
    private Integer puppetServerPort = null;

    @Schema
    @ApiModelProperty("Идентификатор кассы")
    private String cashId = null;

    @Schema
    @ApiModelProperty("Номер последней смены")
    private Integer shiftNum = null;

    @Schema
    @ApiModelProperty("Номер последнего чека")
    private Integer checkNum = null;

    /**
     * Jackson reads and writes this date with milliseconds and a numeric zone offset; shiftTimeEnd
     * below uses the same pattern.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата открытия смены")
    private Date shiftTimeBeg = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата закрытия смены")
    private Date shiftTimeEnd = null;

    /**
     * No property is marked unique for this model, so the set is empty.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of();
    /**
     * There is no parent set to merge, so each helper returns only this class's own names, built
     * in this order when the class loads.
     */
    public final static Set<String> fields = preparedFields();
    public final static Set<String> updatedFields = updatedFields();
    public final static Set<String> referencedFields = referencedFields();
    public final static Set<String> multiUpdatedFields = multiUpdatedFields();

    public CashInitializationInfoDto() {
        super();
    }

    /**
     * The exposed set holds all seven properties; updatedFields and multiUpdatedFields below hold
     * the same seven names.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();

        preparedFields.addAll(Sets.newHashSet("puppetServerIp",
            "puppetServerPort",
            "cashId",
            "shiftNum",
            "checkNum",
            "shiftTimeBeg",
            "shiftTimeEnd"
        ));

        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(Sets.newHashSet("puppetServerIp",
            "puppetServerPort",
            "cashId",
            "shiftNum",
            "checkNum",
            "shiftTimeBeg",
            "shiftTimeEnd"
        ));

        return updatedFields;
    }

    /**
     * No property is a reference, so the result is an empty set.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();

        referencedFields.addAll(Sets.newHashSet(
        ));

        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();

        multiUpdatedFields.addAll(Sets.newHashSet("puppetServerIp",
            "puppetServerPort",
            "cashId",
            "shiftNum",
            "checkNum",
            "shiftTimeBeg",
            "shiftTimeEnd"
        ));

        return multiUpdatedFields;
    }

    /**
     * IP адрес puppet сервера
     **/
    public CashInitializationInfoDto puppetServerIp(String puppetServerIp) {
        this.puppetServerIp = puppetServerIp;
        return this;
    }

    /**
     * Порт puppet сервера
     **/
    public CashInitializationInfoDto puppetServerPort(Integer puppetServerPort) {
        this.puppetServerPort = puppetServerPort;
        return this;
    }

    /**
     * Идентификатор кассы
     **/
    public CashInitializationInfoDto cashId(String cashId) {
        this.cashId = cashId;
        return this;
    }

    /**
     * Номер последней смены
     **/
    public CashInitializationInfoDto shiftNum(Integer shiftNum) {
        this.shiftNum = shiftNum;
        return this;
    }

    /**
     * Номер последнего чека
     **/
    public CashInitializationInfoDto checkNum(Integer checkNum) {
        this.checkNum = checkNum;
        return this;
    }

    /**
     * Дата открытия смены
     **/
    public CashInitializationInfoDto shiftTimeBeg(Date shiftTimeBeg) {
        this.shiftTimeBeg = shiftTimeBeg;
        return this;
    }

    /**
     * Дата закрытия смены
     **/
    public CashInitializationInfoDto shiftTimeEnd(Date shiftTimeEnd) {
        this.shiftTimeEnd = shiftTimeEnd;
        return this;
    }

    /**
     * Public entry point; it always checks the names against the exposed set before copying.
     */
    public static CashInitializationInfoDto updateFields(
        CashInitializationInfoDto etalonCashInitializationInfoDto,
        CashInitializationInfoDto editedCashInitializationInfoDto,
        List<String> fields
    ) {
        return updateFields(etalonCashInitializationInfoDto, editedCashInitializationInfoDto, fields, true);
    }

    /**
     * Copies each listed property from the edited object onto the reference one in list order and
     * returns the reference. For ["cashId", "shiftNum"] both values are copied. For ["cashId",
     * "port"] the check fails on "port" and nothing is copied.
     */
    protected static CashInitializationInfoDto updateFields(
        CashInitializationInfoDto etalonCashInitializationInfoDto,
        CashInitializationInfoDto editedCashInitializationInfoDto,
        List<String> fields,
        boolean checkFields
    ) {
        if (checkFields
                && !checkAllFieldsAllowedInModel(fields)) {

            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        for (String field : fields) {
            // There is no default branch. With checking off, an unknown name is skipped without
            // error, while a null name makes the String switch throw NullPointerException.
            switch (field) {
                case "puppetServerIp":
                    // Copies whatever the edited object holds, including null, so listing a name
                    // can clear the reference value.
                    etalonCashInitializationInfoDto.setPuppetServerIp(editedCashInitializationInfoDto.getPuppetServerIp());
                    break;
                case "puppetServerPort":
                    etalonCashInitializationInfoDto.setPuppetServerPort(editedCashInitializationInfoDto.getPuppetServerPort());
                    break;
                case "cashId":
                    etalonCashInitializationInfoDto.setCashId(editedCashInitializationInfoDto.getCashId());
                    break;
                case "shiftNum":
                    etalonCashInitializationInfoDto.setShiftNum(editedCashInitializationInfoDto.getShiftNum());
                    break;
                case "checkNum":
                    etalonCashInitializationInfoDto.setCheckNum(editedCashInitializationInfoDto.getCheckNum());
                    break;
                case "shiftTimeBeg":
                    etalonCashInitializationInfoDto.setShiftTimeBeg(editedCashInitializationInfoDto.getShiftTimeBeg());
                    break;
                case "shiftTimeEnd":
                    etalonCashInitializationInfoDto.setShiftTimeEnd(editedCashInitializationInfoDto.getShiftTimeEnd());
                    break;
            }
        }

        return etalonCashInitializationInfoDto;
    }

    /**
     * containsAll makes an empty list pass, so updateFields then returns the reference unchanged.
     * A list with a null element fails, because the set holds no null.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return CashInitializationInfoDto.fields.containsAll(editFields);
    }

    /**
     * IP адрес puppet сервера
     **/

    public String getPuppetServerIp() {
        return puppetServerIp;
    }

    /**
     * Порт puppet сервера
     **/

    public Integer getPuppetServerPort() {
        return puppetServerPort;
    }

    /**
     * Идентификатор кассы
     **/

    public String getCashId() {
        return cashId;
    }

    /**
     * Номер последней смены
     **/

    public Integer getShiftNum() {
        return shiftNum;
    }

    /**
     * Номер последнего чека
     **/

    public Integer getCheckNum() {
        return checkNum;
    }

    /**
     * Дата открытия смены
     **/

    public Date getShiftTimeBeg() {
        return shiftTimeBeg;
    }

    /**
     * Дата закрытия смены
     **/

    public Date getShiftTimeEnd() {
        return shiftTimeEnd;
    }

    public void setPuppetServerIp(String puppetServerIp) {
        this.puppetServerIp = puppetServerIp;
    }

    public void setPuppetServerPort(Integer puppetServerPort) {
        this.puppetServerPort = puppetServerPort;
    }

    public void setCashId(String cashId) {
        this.cashId = cashId;
    }

    public void setShiftNum(Integer shiftNum) {
        this.shiftNum = shiftNum;
    }

    public void setCheckNum(Integer checkNum) {
        this.checkNum = checkNum;
    }

    /**
     * Applies the date pattern when Jackson reads a value through the setter as well as through
     * the field.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setShiftTimeBeg(Date shiftTimeBeg) {
        this.shiftTimeBeg = shiftTimeBeg;
    }

    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setShiftTimeEnd(Date shiftTimeEnd) {
        this.shiftTimeEnd = shiftTimeEnd;
    }

    @Override
    public String toString() {
        // Prints all seven values; a null value shows as null, and dates use Date.toString rather
        // than the JSON pattern.
        return "CashInitializationInfoDto(puppetServerIp=" + this.getPuppetServerIp() + ", puppetServerPort=" + this.getPuppetServerPort() + ", cashId=" + this.getCashId() + ", shiftNum=" + this.getShiftNum() + ", checkNum=" + this.getCheckNum() + ", shiftTimeBeg=" + this.getShiftTimeBeg() + ", shiftTimeEnd=" + this.getShiftTimeEnd() + ")";
    }

    /**
     * Compares all seven properties null-safely in a fixed order and returns false at the first
     * mismatch. Two nulls count as equal, while a null against a value does not.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof CashInitializationInfoDto)) {
            return false;
        } else {
            CashInitializationInfoDto other = (CashInitializationInfoDto)o;
            // canEqual is asked of the other object so that a subclass which narrows it can refuse
            // equality from either side.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Leaving this labeled block through break means the ports match, either both null
                // or equal; falling through to the return false means they differ.
                puppetServerPortMatches: {
                    Object this$puppetServerPort = this.getPuppetServerPort();
                    Object other$puppetServerPort = other.getPuppetServerPort();
                    if (this$puppetServerPort == null) {
                        if (other$puppetServerPort == null) {
                            break puppetServerPortMatches;
                        }
                    } else if (this$puppetServerPort.equals(other$puppetServerPort)) {
                        break puppetServerPortMatches;
                    }

                    return false;
                }

                Object this$shiftNum = this.getShiftNum();
                Object other$shiftNum = other.getShiftNum();
                if (this$shiftNum == null) {
                    if (other$shiftNum != null) {
                        return false;
                    }
                } else if (!this$shiftNum.equals(other$shiftNum)) {
                    return false;
                }

                Object this$checkNum = this.getCheckNum();
                Object other$checkNum = other.getCheckNum();
                if (this$checkNum == null) {
                    if (other$checkNum != null) {
                        return false;
                    }
                } else if (!this$checkNum.equals(other$checkNum)) {
                    return false;
                }

                Object this$puppetServerIp = this.getPuppetServerIp();
                Object other$puppetServerIp = other.getPuppetServerIp();
                if (this$puppetServerIp == null) {
                    if (other$puppetServerIp != null) {
                        return false;
                    }
                } else if (!this$puppetServerIp.equals(other$puppetServerIp)) {
                    return false;
                }

                Object this$cashId = this.getCashId();
                Object other$cashId = other.getCashId();
                if (this$cashId == null) {
                    if (other$cashId != null) {
                        return false;
                    }
                } else if (!this$cashId.equals(other$cashId)) {
                    return false;
                }

                // Date.equals compares millisecond instants, so two dates are equal when their
                // getTime values match, whatever zone was used to parse them.
                Object this$shiftTimeBeg = this.getShiftTimeBeg();
                Object other$shiftTimeBeg = other.getShiftTimeBeg();
                if (this$shiftTimeBeg == null) {
                    if (other$shiftTimeBeg != null) {
                        return false;
                    }
                } else if (!this$shiftTimeBeg.equals(other$shiftTimeBeg)) {
                    return false;
                }

                Object this$shiftTimeEnd = this.getShiftTimeEnd();
                Object other$shiftTimeEnd = other.getShiftTimeEnd();
                if (this$shiftTimeEnd == null) {
                    if (other$shiftTimeEnd != null) {
                        return false;
                    }
                } else if (!this$shiftTimeEnd.equals(other$shiftTimeEnd)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof CashInitializationInfoDto;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each property in the same order as equals, multiplies by 59 and
        // adds the property's hash, or 43 when it is null. Equal objects therefore get equal
        // hashes. With every property null: 1*59+43=102, then 102*59+43=6061, then
        // 6061*59+43=357642, and so on; int overflow simply wraps.
        int PRIME = 59;
        int result = 1;
        Object $puppetServerPort = this.getPuppetServerPort();
        // Integer.hashCode is the value itself, so a port of 100 gives 1*59+100=159 at this step.
        result = result * 59 + ($puppetServerPort == null ? 43 : $puppetServerPort.hashCode());
        Object $shiftNum = this.getShiftNum();
        result = result * 59 + ($shiftNum == null ? 43 : $shiftNum.hashCode());
        Object $checkNum = this.getCheckNum();
        result = result * 59 + ($checkNum == null ? 43 : $checkNum.hashCode());
        Object $puppetServerIp = this.getPuppetServerIp();
        result = result * 59 + ($puppetServerIp == null ? 43 : $puppetServerIp.hashCode());
        Object $cashId = this.getCashId();
        result = result * 59 + ($cashId == null ? 43 : $cashId.hashCode());
        Object $shiftTimeBeg = this.getShiftTimeBeg();
        result = result * 59 + ($shiftTimeBeg == null ? 43 : $shiftTimeBeg.hashCode());
        Object $shiftTimeEnd = this.getShiftTimeEnd();
        result = result * 59 + ($shiftTimeEnd == null ? 43 : $shiftTimeEnd.hashCode());
        return result;
    }
}
