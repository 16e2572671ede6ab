/*
 * A data-transfer object for a currency record in the REST API, holding a currency's code, name,
 * rounding settings, rates and payment options, with Bean Validation constraints and Swagger
 * metadata on each field. Values are filled through the setters or the fluent methods that return
 * the same instance. The static name sets list which field names exist, which are unique, and
 * which take part in single or multi updates. updateFields first checks requested names against
 * the full set, then copies just those fields from an edited instance onto a reference instance.
 * The nested enums map their constants to strings and back through fromValue.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Lombok adds toString, equals/hashCode over every instance field and a no-argument constructor,
 * so two DTOs are equal only when all fields match, including the contents of the payforbiddance
 * list. Lombok skips any getter or setter whose method is already written below.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class ValutDto implements ObjectWithId {

    @Schema(required = true, description = "")
    @NotNull

    @ApiModelProperty(value = "код валюты")
    private Integer code = null;

    @Schema(description = "")
    @Size(max=4)
    @ApiModelProperty(value = "обозначение (сокращенное наименование)")
    private String chr = null;

    /**
     * name must be present and at most 32 characters long, so an empty string passes but null does
     * not.
     */
    @Schema(required = true, description = "")
    @NotNull

    @Size(max=32)
    @ApiModelProperty(value = "наименование")
    private String name = null;

    /**
     * The enum-typed fields type, decpoint, round and operation accept only the constants of their
     * nested enums; they are not required.
     */
    @Schema(description = "")

    @ApiModelProperty(value = "тип валюты")
    private TypeEnum type = null;

    @Schema(description = "")

    @ApiModelProperty(value = "точность округления")
    private DecpointEnum decpoint = null;

    @Schema(description = "")

    @ApiModelProperty(value = "режим округления")
    private RoundEnum round = null;

    /**
     * mode, drawer, ishidden and stat are plain Integers with no constraint, so validation accepts
     * any integer value or null.
     */
    @Schema(description = "")

    @ApiModelProperty(value = "параметры валюты")
    private Integer mode = null;

    @Schema(description = "")

    @ApiModelProperty(value = "открывать денежный ящик")
    private Integer drawer = null;

    @Schema(description = "")

    @ApiModelProperty(value = "не показывать в меню кассира")
    private Integer ishidden = null;

    @Schema(description = "")

    @ApiModelProperty(value = "является ли базовой валютой")
    private Integer stat = null;

    /**
     * The rate pattern allows one to nine digits, optionally followed by a dot and exactly four
     * digits: "7" and "12.5000" match, while "12.5", "-1" and "1,0000" fail; null is not checked.
     */
    @Schema(description = "")
    @Pattern(regexp="^(\\d{1,9}([.]\\d{4})?)$")
    @ApiModelProperty(value = "курс относительно базовой валюты")
    private String rate = null;

    /**
     * ratecb follows the same nine-digit, four-decimal format rule as rate.
     */
    @Schema(description = "")
    @Pattern(regexp="^(\\d{1,9}([.]\\d{4})?)$")
    @ApiModelProperty(value = "курс ЦБ относительно базовой валюты")
    private String ratecb = null;

    @Schema(description = "")

    @ApiModelProperty(value = "тип операции")
    private OperationEnum operation = null;

    /**
     * payprocmodule is stored as a raw string; nothing in this class parses or validates its JSON
     * content.
     */
    @Schema(description = "")

    @ApiModelProperty(value = "дополнительные параметры валюты в формате JSON")
    private String payprocmodule = null;

    @Schema(description = "")

    @ApiModelProperty(value = "код продавца в платежном терминале")
    private Integer merchantid = null;

    @Schema(description = "")
    @Valid
    @ApiModelProperty(value = "список отделов, для которых запрещена оплата данной валютой")
    private List<PayforbiddanceDto> payforbiddance = null;

    @Schema(description = "")

    @ApiModelProperty(value = "путь до рабочей директории процессинга")
    private String payprocdir = null;

    /**
     * Only "code" is listed as unique, and ImmutableSet makes this set read-only.
     */
    public static final Set<String> listUniqueFields =
            ImmutableSet.of(
                "code"); 
    /**
     * fields holds every field name and is the set that checkAllFieldsAllowedInModel tests
     * requested names against; the HashSet behind it is mutable, and only the reference is final.
     */
    public static final Set<String> fields = preparedFields();
    /**
     * updatedFields has the same names as fields except payforbiddance.
     */
    public static final Set<String> updatedFields = updatedFields();
    /**
     * referencedFields is built from an empty argument list, so it starts empty.
     */
    public static final Set<String> referencedFields = referencedFields();
    /**
     * multiUpdatedFields holds the same names as updatedFields, so payforbiddance is again left
     * out.
     */
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();


    /**
     * Each builder copies a literal set into a fresh HashSet; the four static sets are separate
     * objects even where their contents match.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
			        "code", "chr", "name", "type", "decpoint", "round", "mode", "drawer", "ishidden", "stat", "rate", "ratecb", "operation", "payprocmodule", "merchantid", "payforbiddance", "payprocdir"
			    ));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
			        "code", "chr", "name", "type", "decpoint", "round", "mode", "drawer", "ishidden", "stat", "rate", "ratecb", "operation", "payprocmodule", "merchantid", "payprocdir"
			    ));
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
			        
			    ));
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
			        "code", "chr", "name", "type", "decpoint", "round", "mode", "drawer", "ishidden", "stat", "rate", "ratecb", "operation", "payprocmodule", "merchantid", "payprocdir"
			    ));
        return multiUpdatedFields;
    }

    /**
     * The fluent setters return this so calls can be chained, for example new
     * ValutDto().code(1).name("X"), with each call overwriting one field.
     */
    public ValutDto code(Integer code) {
        this.code = code;
        return this;
    }

    /**
     * Returns code as the generic identifier required by ObjectWithId, or null while code is
     * unset.
     */
    @Override
    public Object getIdentifier() {
        if (code == null) {
            return null;
        }
        return code;
    }

    public ValutDto chr(String chr) {
        this.chr = chr;
        return this;
    }

    public ValutDto name(String name) {
        this.name = name;
        return this;
    }

    public ValutDto type(TypeEnum type) {
        this.type = type;
        return this;
    }

    public ValutDto decpoint(DecpointEnum decpoint) {
        this.decpoint = decpoint;
        return this;
    }

    public ValutDto round(RoundEnum round) {
        this.round = round;
        return this;
    }

    public ValutDto mode(Integer mode) {
        this.mode = mode;
        return this;
    }

    public ValutDto drawer(Integer drawer) {
        this.drawer = drawer;
        return this;
    }

    public ValutDto ishidden(Integer ishidden) {
        this.ishidden = ishidden;
        return this;
    }

    public ValutDto stat(Integer stat) {
        this.stat = stat;
        return this;
    }

    public ValutDto rate(String rate) {
        this.rate = rate;
        return this;
    }

    public ValutDto ratecb(String ratecb) {
        this.ratecb = ratecb;
        return this;
    }

    public ValutDto operation(OperationEnum operation) {
        this.operation = operation;
        return this;
    }

    public ValutDto payprocmodule(String payprocmodule) {
        this.payprocmodule = payprocmodule;
        return this;
    }

    public ValutDto merchantid(Integer merchantid) {
        this.merchantid = merchantid;
        return this;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * up in this DTO.
     */
    public ValutDto payforbiddance(List<PayforbiddanceDto> payforbiddance) {
        this.payforbiddance = payforbiddance;
        return this;
    }

    /**
     * Creates an ArrayList on the first add while the list is null; otherwise it appends to
     * whatever list is held, including one passed in through payforbiddance or setPayforbiddance.
     */
    public ValutDto addPayforbiddanceItem(PayforbiddanceDto payforbiddanceItem) {
        if (this.payforbiddance == null) {
            this.payforbiddance = Lists.newArrayList();
        }
        this.payforbiddance.add(payforbiddanceItem);
        return this;
    }

    public ValutDto payprocdir(String payprocdir) {
        this.payprocdir = payprocdir;
        return this;
    }

    /**
     * The public entry point always runs the field-name check before copying.
     */
    public static ValutDto updateFields(ValutDto etalonValutDto, ValutDto editedValutDto, List<String> fields) {
        return updateFields(etalonValutDto, editedValutDto, fields, true);
    }

    /**
     * Mutates and returns etalonValutDto, copying only the named fields from editedValutDto. A
     * copied null overwrites the target, so listing "rate" while the edited rate is null clears
     * it. For fields ["name","rate"], only those two change and the rest keep their values.
     * Duplicate names just copy the same value again, and the order of names has no effect,
     * because each name touches one field.
     */
    protected static ValutDto updateFields(ValutDto etalonValutDto, ValutDto editedValutDto, List<String> fields,
                                               boolean checkFields) {
        // The check runs before any copy, so a rejected name list leaves etalonValutDto unchanged.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        for (String field : fields) {
            switch (field) {
				case "code":
                    etalonValutDto.setCode(editedValutDto.getCode());
                    break;
				case "chr":
                    etalonValutDto.setChr(editedValutDto.getChr());
                    break;
				case "name":
                    etalonValutDto.setName(editedValutDto.getName());
                    break;
				case "type":
                    etalonValutDto.setType(editedValutDto.getType());
                    break;
				case "decpoint":
                    etalonValutDto.setDecpoint(editedValutDto.getDecpoint());
                    break;
				case "round":
                    etalonValutDto.setRound(editedValutDto.getRound());
                    break;
				case "mode":
                    etalonValutDto.setMode(editedValutDto.getMode());
                    break;
				case "drawer":
                    etalonValutDto.setDrawer(editedValutDto.getDrawer());
                    break;
				case "ishidden":
                    etalonValutDto.setIshidden(editedValutDto.getIshidden());
                    break;
				case "stat":
                    etalonValutDto.setStat(editedValutDto.getStat());
                    break;
				case "rate":
                    etalonValutDto.setRate(editedValutDto.getRate());
                    break;
				case "ratecb":
                    etalonValutDto.setRatecb(editedValutDto.getRatecb());
                    break;
				case "operation":
                    etalonValutDto.setOperation(editedValutDto.getOperation());
                    break;
				case "payprocmodule":
                    etalonValutDto.setPayprocmodule(editedValutDto.getPayprocmodule());
                    break;
				case "merchantid":
                    etalonValutDto.setMerchantid(editedValutDto.getMerchantid());
                    break;
				// The list is copied by reference, so afterwards both DTOs share the same
				// payforbiddance list.
				case "payforbiddance":
                    etalonValutDto.setPayforbiddance(editedValutDto.getPayforbiddance());
                    break;
				case "payprocdir":
                    etalonValutDto.setPayprocdir(editedValutDto.getPayprocdir());
                    break;
                // Unknown names are skipped silently; this only happens when checkFields is false,
                // because the check would otherwise have thrown.
                default:
                    break;
            }
        }
        return etalonValutDto;
    }

    /**
     * Tests names against fields, not updatedFields, so "payforbiddance" is accepted. An empty
     * list returns true, and a null element returns false, because the set holds no null.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

    /**
     * код валюты
     * @return code
    **/

    public Integer getCode() {
        return code;
    }

    /**
     * обозначение (сокращенное наименование)
     * @return chr
    **/

    public String getChr() {
        return chr;
    }

    /**
     * наименование
     * @return name
    **/
    public String getName() {
        return name;
    }

    /**
     * тип валюты
     * @return type
    **/

    public TypeEnum getType() {
        return type;
    }

    /**
     * точность округления
     * @return decpoint
    **/

    public DecpointEnum getDecpoint() {
        return decpoint;
    }

    /**
     * режим округления
     * @return round
    **/

    public RoundEnum getRound() {
        return round;
    }

    /**
     * параметры валюты
     * @return mode
    **/

    public Integer getMode() {
        return mode;
    }

    /**
     * открывать денежный ящик
     * @return drawer
    **/

    public Integer getDrawer() {
        return drawer;
    }

    /**
     * не показывать в меню кассира
     * @return ishidden
    **/

    public Integer getIshidden() {
        return ishidden;
    }

    /**
     * является ли базовой валютой
     * @return stat
    **/

    public Integer getStat() {
        return stat;
    }

    /**
     * курс относительно базовой валюты
     * @return rate
    **/

    public String getRate() {
        return rate;
    }

    /**
     * курс ЦБ относительно базовой валюты
     * @return ratecb
    **/

    public String getRatecb() {
        return ratecb;
    }

    /**
     * тип операции
     * @return operation
    **/

    public OperationEnum getOperation() {
        return operation;
    }

    /**
     * дополнительные параметры валюты в формате JSON
     * @return payprocmodule
    **/

    public String getPayprocmodule() {
        return payprocmodule;
    }

    /**
     * код продавца в платежном терминале
     * @return merchantid
    **/

    public Integer getMerchantid() {
        return merchantid;
    }

    /**
     * список отделов, для которых запрещена оплата данной валютой
     * @return payforbiddance
    **/

    public List<PayforbiddanceDto> getPayforbiddance() {
        // Returns the held list itself rather than a copy, so a caller that modifies it changes
        // this DTO.
        return payforbiddance;
    }

    /**
     * путь до рабочей директории процессинга
     * @return payprocdir
    **/

    public String getPayprocdir() {
        return payprocdir;
    }

    /**
     * Set code
    **/
    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Set chr
    **/
    public void setChr(String chr) {
        this.chr = chr;
    }

    /**
     * Set name
    **/
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set type
    **/
    public void setType(TypeEnum type) {
        this.type = type;
    }

    /**
     * Set decpoint
    **/
    public void setDecpoint(DecpointEnum decpoint) {
        this.decpoint = decpoint;
    }

    /**
     * Set round
    **/
    public void setRound(RoundEnum round) {
        this.round = round;
    }

    /**
     * Set mode
    **/
    public void setMode(Integer mode) {
        this.mode = mode;
    }

    /**
     * Set drawer
    **/
    public void setDrawer(Integer drawer) {
        this.drawer = drawer;
    }

    /**
     * Set ishidden
    **/
    public void setIshidden(Integer ishidden) {
        this.ishidden = ishidden;
    }

    /**
     * Set stat
    **/
    public void setStat(Integer stat) {
        this.stat = stat;
    }

    /**
     * Set rate
    **/
    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * Set ratecb
    **/
    public void setRatecb(String ratecb) {
        this.ratecb = ratecb;
    }

    /**
     * Set operation
    **/
    public void setOperation(OperationEnum operation) {
        this.operation = operation;
    }

    /**
     * Set payprocmodule
    **/
    public void setPayprocmodule(String payprocmodule) {
        this.payprocmodule = payprocmodule;
    }

    /**
     * Set merchantid
    **/
    public void setMerchantid(Integer merchantid) {
        this.merchantid = merchantid;
    }

    /**
     * Set payforbiddance
    **/
    public void setPayforbiddance(List<PayforbiddanceDto> payforbiddance) {
        // Keeps the caller's list reference, so updateFields can leave two DTOs sharing one list.
        this.payforbiddance = payforbiddance;
    }

    /**
     * Set payprocdir
    **/
    public void setPayprocdir(String payprocdir) {
        this.payprocdir = payprocdir;
    }


    /**
     * тип валюты
     */
    public enum TypeEnum {
        
        /**
         * Each constant's string value equals its own name, so getValue, toString and name() all
         * give the same text.
         */
        CASH("CASH"),
        
        ELECTRONIC("ELECTRONIC"),
        
        PREPAYMENT("PREPAYMENT"),
        
        CREDIT("CREDIT"),
        
        OTHER_PAYMENT("OTHER_PAYMENT"),
        
        PAYMENT_SIXTH("PAYMENT_SIXTH"),
        
        PAYMENT_SEVENTH("PAYMENT_SEVENTH"),
        
        PAYMENT_EIGHTH("PAYMENT_EIGHTH"),
        
        PAYMENT_NINTH("PAYMENT_NINTH");

        /**
         * value is assigned only in the constructor, one per constant.
         */
        private String value;

        TypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Searches the constants in declaration order for an exact, case-sensitive match: "CASH"
         * gives CASH, while "cash", an unknown text or null gives null rather than an exception.
         */
        public static TypeEnum fromValue(String text) {
            for (TypeEnum b : TypeEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }

    /**
     * точность округления
     */
    public enum DecpointEnum {
        
        /**
         * Constants and string values match by name, the same as in TypeEnum.
         */
        TO_HUNDREDTHS("TO_HUNDREDTHS"),
        
        TO_TENTHS("TO_TENTHS"),
        
        TO_INTEGERS("TO_INTEGERS"),
        
        UP_TO_DOZENS("UP_TO_DOZENS"),
        
        UP_TO_HUNDREDS("UP_TO_HUNDREDS");

        private String value;

        DecpointEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Lookup works like TypeEnum.fromValue: an exact match, or null when nothing matches.
         */
        public static DecpointEnum fromValue(String text) {
            for (DecpointEnum b : DecpointEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }

    /**
     * режим округления
     */
    public enum RoundEnum {
        
        /**
         * Each constant's string value is identical to its name.
         */
        TO_UP("TO_UP"),
        
        MATHEMATICAL("MATHEMATICAL"),
        
        MATHEMATICAL_WITH_LOSS("MATHEMATICAL_WITH_LOSS"),
        
        TO_DOWN("TO_DOWN"),
        
        TO_DOWN_WITH_LOSS("TO_DOWN_WITH_LOSS");

        private String value;

        RoundEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * An exact-match lookup that returns null for unmatched or null text.
         */
        public static RoundEnum fromValue(String text) {
            for (RoundEnum b : RoundEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }

    /**
     * тип операции
     */
    public enum OperationEnum {
        
        /**
         * OperationEnum.CASH is a separate type from TypeEnum.CASH, so the two are not equal or
         * interchangeable, even though both have the value "CASH".
         */
        CASH("CASH"),
        
        CERTIFICATE("CERTIFICATE"),
        
        PROCESSING("PROCESSING");

        private String value;

        OperationEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Same linear exact-match lookup, returning null when no constant matches.
         */
        public static OperationEnum fromValue(String text) {
            for (OperationEnum b : OperationEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }

}
