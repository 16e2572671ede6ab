/*
 * Carries one cash register's data through the REST v2 API. It adds network, terminal, exchange,
 * password and type properties to the ones it inherits from ConfigurableEndpointDto. Static name
 * sets, built once when the class loads, list the properties the model exposes, allows to update
 * singly or in bulk, and treats as references; each set is merged with the parent set of the same
 * name. updateFields checks a list of property names against the exposed set. It then copies those
 * properties from an edited instance onto a reference instance and hands names it does not match
 * to the parent's copy routine.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

public class CashDto extends ConfigurableEndpointDto {
    /**
     * Validation rejects a value that starts or ends with a space or is longer than 32 characters;
     * under Bean Validation rules a null ip passes both constraints.
     */
    @Schema
    @Pattern(
            regexp = "^(?! ).*(?<! )$"
    )
    @Size(
            max = 32
    )
    @ApiModelProperty("")
    private String ip = null;

    @Schema
    @ApiModelProperty("")
    private String terminalId = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private List<ExchangeTypeDto> saleExchangeTypes = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private ExchangeStatusDto saleLastLoadStatus = null;

    /**
     * Jackson reads and writes this date with milliseconds and a numeric zone offset such as
     * +0300; the two date fields below use the same pattern.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("")
    private Date saleLastLoadDate = null;

    @Schema
    /** Дата и время последнего документа, полученного с кассы */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("")
    private Date lastDocumentDate = null;

    @Schema
    /** Дата и время закрытия смены, полученного с кассы */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("")
    private Date lastShiftEndDate = null;

    @Schema
    @ApiModelProperty("Уникальный идентификатор, собранный на основе оборудования, установленного на кассе")
    private String hardwareId = null;

    @Schema
    @ApiModelProperty("")
    private String passwordVNC = null;

    @Schema
    @ApiModelProperty("")
    private String passwordSSH = null;

    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty("")
    private CashTypeDto type = null;

    /**
     * Holds the single name "code", which is not one of the properties declared in this class.
     */
    public final static Set<String> listUniqueFields =
            ImmutableSet.of("code");
    /**
     * Java initializes ConfigurableEndpointDto before this class, so the parent sets these helpers
     * read are already filled; the four sets are built in this order.
     */
    public final static Set<String> fields = preparedFields();
    public final static Set<String> updatedFields = updatedFields();
    public final static Set<String> referencedFields = referencedFields();
    public final static Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Every instance made through this constructor is marked with the CASH tree object type before
     * any caller sees it.
     */
    public CashDto() {
        super();
        this.setTreeObjectType(TreeObjectTypeDto.CASH);
    }

    /**
     * Unions the eleven properties declared here with the parent's exposed names; a HashSet merges
     * any name both lists share and keeps no order.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();

        preparedFields.addAll(Sets.newHashSet("ip",
            "terminalId",
            "saleExchangeTypes",
            "saleLastLoadStatus",
            "saleLastLoadDate",
            "lastDocumentDate",
            "lastShiftEndDate",
            "hardwareId",
            "passwordVNC",
            "passwordSSH",
            "type"
        ));

        preparedFields.addAll(ConfigurableEndpointDto.fields);

        return preparedFields;
    }

    /**
     * Only ip, saleExchangeTypes, the two passwords and type may be updated from this class;
     * terminalId, hardwareId, the load status and the dates are left out, and the parent's
     * updatable names are added.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(Sets.newHashSet("ip",
            "saleExchangeTypes",
            "passwordVNC",
            "passwordSSH",
            "type"
        ));

        updatedFields.addAll(ConfigurableEndpointDto.updatedFields);
        
        return updatedFields;
    }

    /**
     * The own list is empty, so the result holds exactly the names in the parent's
     * referencedFields.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();

        referencedFields.addAll(Sets.newHashSet(
        ));

        referencedFields.addAll(ConfigurableEndpointDto.referencedFields);
        
        return referencedFields;
    }

    /**
     * Holds the same own names as updatedFields minus ip, plus the parent's bulk-updatable names.
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();

        multiUpdatedFields.addAll(Sets.newHashSet("saleExchangeTypes",
            "passwordVNC",
            "passwordSSH",
            "type"
        ));

        multiUpdatedFields.addAll(ConfigurableEndpointDto.multiUpdatedFields);

        return multiUpdatedFields;
    }

    /**
     * IP адрес кассы
     **/
    public CashDto ip(String ip) {
        this.ip = ip;
        return this;
    }

    public CashDto saleExchangeTypes(List<ExchangeTypeDto> saleExchangeTypes) {
        this.saleExchangeTypes = saleExchangeTypes;
        return this;
    }

    /**
     * Creates the list on the first add, so an item can be added even when no list was set before.
     */
    public CashDto addSaleExchangeTypesItem(ExchangeTypeDto saleExchangeTypesItem) {
        if (saleExchangeTypes == null) {
            saleExchangeTypes = Lists.newArrayList();
        }

        saleExchangeTypes.add(saleExchangeTypesItem);
        return this;
    }

    /**
     * Пароль от VNC
     **/
    public CashDto passwordVNC(String passwordVNC) {
        this.passwordVNC = passwordVNC;
        return this;
    }

    /**
     * Пароль от SSH
     **/
    public CashDto passwordSSH(String passwordSSH) {
        this.passwordSSH = passwordSSH;
        return this;
    }

    /**
     * Тип кассы
     **/
    public CashDto type(CashTypeDto type) {
        this.type = type;
        return this;
    }

    /**
     * Public entry point; it always checks the names before copying.
     */
    public static CashDto updateFields(
        CashDto etalonCashDto,
        CashDto editedCashDto,
        List<String> fields
    ) {
        return updateFields(etalonCashDto, editedCashDto, fields, true);
    }

    /**
     * Copies the named properties from editedCashDto onto etalonCashDto in list order and returns
     * etalonCashDto. Lists and Dates are assigned by reference, so both objects then share them.
     * The check uses the exposed set, not updatedFields, so a name such as terminalId is accepted
     * here.
     */
    protected static CashDto updateFields(
        CashDto etalonCashDto,
        CashDto editedCashDto,
        List<String> fields,
        boolean checkFields
    ) {
        // For ["ip", "foo"] the check fails on "foo" and the method throws before copying
        // anything, so the reference object is unchanged.
        if (checkFields
                && !checkAllFieldsAllowedInModel(fields)) {

            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        for (String field : fields) {
            switch (field) {
                case "ip":
                    etalonCashDto.setIp(editedCashDto.getIp());
                    break;
                case "terminalId":
                    etalonCashDto.setTerminalId(editedCashDto.getTerminalId());
                    break;
                case "saleExchangeTypes":
                    etalonCashDto.setSaleExchangeTypes(editedCashDto.getSaleExchangeTypes());
                    break;
                case "saleLastLoadStatus":
                    etalonCashDto.setSaleLastLoadStatus(editedCashDto.getSaleLastLoadStatus());
                    break;
                case "saleLastLoadDate":
                    etalonCashDto.setSaleLastLoadDate(editedCashDto.getSaleLastLoadDate());
                    break;
                case "lastDocumentDate":
                    etalonCashDto.setLastDocumentDate(editedCashDto.getLastDocumentDate());
                    break;
                case "lastShiftEndDate":
                    etalonCashDto.setLastShiftEndDate(editedCashDto.getLastShiftEndDate());
                    break;
                case "hardwareId":
                    etalonCashDto.setHardwareId(editedCashDto.getHardwareId());
                    break;
                case "passwordVNC":
                    etalonCashDto.setPasswordVNC(editedCashDto.getPasswordVNC());
                    break;
                case "passwordSSH":
                    etalonCashDto.setPasswordSSH(editedCashDto.getPasswordSSH());
                    break;
                case "type":
                    etalonCashDto.setType(editedCashDto.getType());
                    break;
                // A name not matched above goes to the parent's updateFields with checking turned
                // off; that call gets the whole list, not just this name, each time such a name
                // appears.
                default:
                    ConfigurableEndpointDto.updateFields(
                        etalonCashDto,
                        editedCashDto,
                        fields,
                        false
                    );
                    break;
            }
        }

        return etalonCashDto;
    }

    /**
     * containsAll makes an empty list pass, so updateFields then returns the reference object
     * untouched. A list that holds null fails, because the set has no null entry.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return CashDto.fields.containsAll(editFields);
    }

    /**
     * IP адрес кассы
     **/

    public String getIp() {
        return ip;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public List<ExchangeTypeDto> getSaleExchangeTypes() {
        return saleExchangeTypes;
    }

    public ExchangeStatusDto getSaleLastLoadStatus() {
        return saleLastLoadStatus;
    }

    public Date getSaleLastLoadDate() {
        return saleLastLoadDate;
    }

    public Date getLastDocumentDate() {
        return lastDocumentDate;
    }

    public Date getLastShiftEndDate() {
        return lastShiftEndDate;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    /**
     * Пароль от VNC
     **/

    public String getPasswordVNC() {
        return passwordVNC;
    }

    /**
     * Пароль от SSH
     **/

    public String getPasswordSSH() {
        return passwordSSH;
    }

    /**
     * Тип кассы
     **/

    public CashTypeDto getType() {
        return type;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setSaleExchangeTypes(List<ExchangeTypeDto> saleExchangeTypes) {
        this.saleExchangeTypes = saleExchangeTypes;
    }

    public void setSaleLastLoadStatus(ExchangeStatusDto saleLastLoadStatus) {
        this.saleLastLoadStatus = saleLastLoadStatus;
    }

    /**
     * Repeats the field's date pattern on the setter so Jackson applies it when reading JSON
     * through this method.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setSaleLastLoadDate(Date saleLastLoadDate) {
        this.saleLastLoadDate = saleLastLoadDate;
    }

    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setLastDocumentDate(Date lastDocumentDate) {
        this.lastDocumentDate = lastDocumentDate;
    }

    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setLastShiftEndDate(Date lastShiftEndDate) {
        this.lastShiftEndDate = lastShiftEndDate;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setPasswordVNC(String passwordVNC) {
        this.passwordVNC = passwordVNC;
    }

    public void setPasswordSSH(String passwordSSH) {
        this.passwordSSH = passwordSSH;
    }

    public void setType(CashTypeDto type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Only the properties declared here are printed. A password that is set shows as "***" and
        // an absent one as null, so password values never appear in this output.
        return "CashDto(ip=" + this.getIp() + ", terminalId=" + this.getTerminalId() + ", saleExchangeTypes=" + this.getSaleExchangeTypes() + ", saleLastLoadStatus=" + this.getSaleLastLoadStatus() + ", saleLastLoadDate=" + this.getSaleLastLoadDate() + ", lastDocumentDate=" + this.getLastDocumentDate() + ", lastShiftEndDate=" + this.getLastShiftEndDate() + ", hardwareId=" + this.getHardwareId() + ", passwordVNC=" + (this.getPasswordVNC() == null ? null : "***") + ", passwordSSH=" + (this.getPasswordSSH() == null ? null : "***") + ", type=" + this.getType() + ")";
    }

    /**
     * Past the type checks, the result rests only on super.equals, so the properties declared in
     * this class play no part in equality.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof CashDto)) {
            return false;
        } else {
            CashDto other = (CashDto)o;
            // canEqual is called on the other object so that a subclass which overrides it can
            // refuse equality from either side.
            if (!other.canEqual(this)) {
                return false;
            } else if (!super.equals(o)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof CashDto;
    }

    /**
     * Uses only the parent's hash, which matches equals ignoring this class's own properties.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
