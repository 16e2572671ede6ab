/*
 * Holds one loyalty card as a REST model: identifier, group, owning client, number, validity and
 * multiplier periods, balances, discount, PIN, purchase count, status, home shop and options, all
 * nullable and null by default. Callers build it with the chainable setters or plain setters, and
 * the getters feed toString, equals and hashCode, which all cover the same twenty fields. Static
 * name sets list which properties exist and which may be edited. updateFields uses those sets to
 * copy only the named properties from an edited copy onto a reference copy, changing the reference
 * copy in place. getIdentifier exposes the card id through ObjectWithId.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Mutable bean with no invariants between fields: any mix of nulls and values is allowed, and
 * nothing here checks that begin dates precede end dates or that amounts are non-negative.
 */
public class CardDto implements ObjectWithId {

    /**
     * The card id is also what getIdentifier returns, so callers working through ObjectWithId see
     * this value or null.
     */
    @Schema
    @ApiModelProperty(value = "Идентификатор карты")
    private String idcard = null;

    @Schema
    @ApiModelProperty(value = "Идентификатор группы карт")
    private Integer idcardgroup = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private ClientDto client = null;

    @Schema
    @ApiModelProperty(value = "Номер карты")
    private String number = null;

    @Schema
    @JsonFormat(pattern="yyyy-MM-dd")
    @Valid
    @ApiModelProperty(value = "Начало периода валидности")
    private Date validitydatebeg = null;

    @Schema
    @JsonFormat(pattern="yyyy-MM-dd")
    @Valid
    @ApiModelProperty(value = "Окончание периода валидности")
    private Date validitydateend = null;

    /**
     * BigDecimal keeps its scale, which matters to equals and hashCode below: 1.0 and 1.00 are
     * different values there.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Баланс")
    private BigDecimal cardSum = null;

    /**
     * Plain Integer with no range check; the meaning of each number is not defined in this class.
     */
    @Schema
    @ApiModelProperty(value = "Состояние блокировки карты")
    private Integer blocked = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Последний известный актуальный баланс")
    private BigDecimal lastKnownBonusBalance = null;

    /**
     * Same date-only JSON format as the validity dates, so the balance date loses its time of day
     * on a round trip.
     */
    @Schema
    @JsonFormat(pattern="yyyy-MM-dd")
    @Valid
    @ApiModelProperty(value = "Дата последнего известного актуального баланса")
    private Date lastKnownBonusBalanceDate = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Мультипликатор карты")
    private BigDecimal multiplicator = null;

    @Schema
    @JsonFormat(pattern="yyyy-MM-dd")
    @Valid
    @ApiModelProperty(value = "Дата начала действия мультипликатора")
    private Date multiplicatorbeg = null;

    @Schema
    @JsonFormat(pattern="yyyy-MM-dd")
    @Valid
    @ApiModelProperty(value = "Дата окончания действия мультипликатора")
    private Date multiplicatorend = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Текущий мультипликатор карты")
    private BigDecimal multiplicatorcurrent = null;

    /**
     * Stored and copied like the other BigDecimal amounts; nothing here limits it to a percentage
     * range.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Текущий мультипликатор карты")
    private BigDecimal discountpercent = null;

    /**
     * Kept as a String rather than a number, so leading zeros survive and two PINs compare by
     * exact text.
     */
    @Schema
    @ApiModelProperty(value = "Пин-код")
    private String pincode = null;

    @Schema
    @ApiModelProperty(value = "Количество покупок")
    private Integer purchases = null;

    /**
     * The codes 0 to 3 appear only in the API description; the setters accept any Integer,
     * including null or values outside that list.
     */
    @Schema
    @ApiModelProperty(value = "Статус карты. 0 - Анонимная, доступно только начисление, 1 - Активная, доступно начисление и списание, 2 - Заблокирована, выполнение любых операций запрещено, 3 - возможна только оплата")
    private Integer cardstatus = null;

    @Schema
    @ApiModelProperty(value = "Код домашнего магазина")
    private String shopcode = null;

    /**
     * Opaque Integer passed through unchanged; no bits or values are interpreted in this class.
     */
    @Schema
    @ApiModelProperty(value = "Дополнительные параметры")
    private Integer options = null;

    /**
     * Empty immutable set: no property of this model is declared unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Every property name this model knows, in the exact spelling used by updateFields;
     * checkAllFieldsAllowedInModel tests edit lists against this set, so a new field must be added
     * here and to the switch.
     */
    public static final Set<String> fields = preparedFields();
    /**
     * Same twenty names as fields; no method in this class reads it.
     */
    public static final Set<String> updatedFields = updatedFields();
    /**
     * Empty, because no property here is marked as a reference.
     */
    public static final Set<String> referencedFields = referencedFields();
    /**
     * Same twenty names as fields, built by its own helper.
     */
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Builds a new HashSet on each call and fills it from a literal list; it runs once, when the
     * static field is initialised.
     */
    private static Set<String> preparedFields(){
        Set<String> preparedFields = Sets.newHashSet();
        // Names must match the switch labels in updateFields character for character, including
        // the capital S in cardSum and the capitals in lastKnownBonusBalance.
        preparedFields.addAll(Sets.newHashSet("idcard","idcardgroup","client","number","validitydatebeg","validitydateend","cardSum","blocked","lastKnownBonusBalance","lastKnownBonusBalanceDate","multiplicator","multiplicatorbeg","multiplicatorend","multiplicatorcurrent","discountpercent","pincode","purchases","cardstatus","shopcode","options"));

        return preparedFields;
    }

    /**
     * Returns a set equal in content to preparedFields but a distinct object.
     */
    private static Set<String> updatedFields(){
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("idcard","idcardgroup","client","number","validitydatebeg","validitydateend","cardSum","blocked","lastKnownBonusBalance","lastKnownBonusBalanceDate","multiplicator","multiplicatorbeg","multiplicatorend","multiplicatorcurrent","discountpercent","pincode","purchases","cardstatus","shopcode","options"));

        return updatedFields;
    }

    /**
     * Produces an empty HashSet; adding an empty set leaves it empty.
     */
    private static Set<String> referencedFields(){
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());

        return referencedFields;
    }

    /**
     * Third copy of the full name list; keep it in step with preparedFields when fields change.
     */
    private static Set<String> multiUpdatedFields(){
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("idcard","idcardgroup","client","number","validitydatebeg","validitydateend","cardSum","blocked","lastKnownBonusBalance","lastKnownBonusBalanceDate","multiplicator","multiplicatorbeg","multiplicatorend","multiplicatorcurrent","discountpercent","pincode","purchases","cardstatus","shopcode","options"));
        return multiUpdatedFields;
    }


    /**
     * Chainable setter: assigns and returns this, so calls can be strung together, e.g. new
     * CardDto().idcard("x").number("y").
     */
    public CardDto idcard(String idcard) {
        this.idcard = idcard;
        return this;
    }

    /**
     * Returns idcard as is; both branches give the same result, so a missing id surfaces as null.
     */
    @Override
    public Object getIdentifier() {
        if (idcard == null) {
            return null;
        } else {
            return idcard;
        }
    }

    public CardDto idcardgroup(Integer idcardgroup) {
        this.idcardgroup = idcardgroup;
        return this;
    }

    /**
     * Stores the reference given, so later changes to that ClientDto are seen through this card.
     */
    public CardDto client(ClientDto client) {
        this.client = client;
        return this;
    }

    public CardDto number(String number) {
        this.number = number;
        return this;
    }

    public CardDto validitydatebeg(Date validitydatebeg) {
        this.validitydatebeg = validitydatebeg;
        return this;
    }

    public CardDto validitydateend(Date validitydateend) {
        this.validitydateend = validitydateend;
        return this;
    }

    public CardDto cardSum(BigDecimal cardSum) {
        this.cardSum = cardSum;
        return this;
    }
    public CardDto blocked(Integer blocked) {
        this.blocked = blocked;
        return this;
    }
    public CardDto lastKnownBonusBalance(BigDecimal lastKnownBonusBalance) {
        this.lastKnownBonusBalance = lastKnownBonusBalance;
        return this;
    }
    public CardDto lastKnownBonusBalanceDate(Date lastKnownBonusBalanceDate) {
        this.lastKnownBonusBalanceDate = lastKnownBonusBalanceDate;
        return this;
    }
    public CardDto multiplicator(BigDecimal multiplicator) {
        this.multiplicator = multiplicator;
        return this;
    }
    public CardDto multiplicatorbeg(Date multiplicatorbeg) {
        this.multiplicatorbeg = multiplicatorbeg;
        return this;
    }
    public CardDto multiplicatorend(Date multiplicatorend) {
        this.multiplicatorend = multiplicatorend;
        return this;
    }
    public CardDto multiplicatorcurrent(BigDecimal multiplicatorcurrent) {
        this.multiplicatorcurrent = multiplicatorcurrent;
        return this;
    }
    public CardDto discountpercent(BigDecimal discountpercent) {
        this.discountpercent = discountpercent;
        return this;
    }
    public CardDto pincode(String pincode) {
        this.pincode = pincode;
        return this;
    }
    public CardDto purchases(Integer purchases) {
        this.purchases = purchases;
        return this;
    }
    public CardDto cardstatus(Integer cardstatus) {
        this.cardstatus = cardstatus;
        return this;
    }
    public CardDto shopcode(String shopcode) {
        this.shopcode = shopcode;
        return this;
    }
    public CardDto options(Integer options) {
        this.options = options;
        return this;
    }

    /**
     * Public entry point that always checks the names first; an unknown name such as "cardsum"
     * (wrong case) throws IllegalArgumentException before anything is copied.
     */
    public static CardDto updateFields(CardDto etalonCardDto, CardDto editedCardDto, List<String> fields){
        return updateFields(etalonCardDto, editedCardDto, fields, true);
    }

    /**
     * Copies each listed property from editedCardDto onto etalonCardDto and returns etalonCardDto
     * itself, not a copy; with checkFields false the name check is skipped.
     */
    protected static CardDto updateFields(CardDto etalonCardDto, CardDto editedCardDto, List<String> fields, boolean checkFields){
        // The check runs before the null test, so a bad name list throws even when there is
        // nothing to copy.
        if(checkFields && !checkAllFieldsAllowedInModel(fields)){
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // A missing edit leaves the reference object untouched and returns it.
        if (editedCardDto == null) {
            return etalonCardDto;
        }
        // Names are applied in list order; a repeated name copies the same value twice with the
        // same result, and an empty list copies nothing.
        for (String field : fields) {
            // No default branch: with checkFields false, names the switch does not know are
            // skipped silently.
            switch (field){
                case "idcard":
                    // The edited value is copied even when it is null, so listing a field clears
                    // it; e.g. etalon number "A", edited number null, fields ["number"] gives
                    // etalon number null.
                    etalonCardDto.setIdcard(editedCardDto.getIdcard());
                    break;
                case "idcardgroup":
                    etalonCardDto.setIdcardgroup(editedCardDto.getIdcardgroup());
                break;
                // Copies the ClientDto reference, so both cards then share one client object.
                case "client":
                    etalonCardDto.setClient(editedCardDto.getClient());
                    break;
                case "number":
                    etalonCardDto.setNumber(editedCardDto.getNumber());
                    break;
                case "validitydatebeg":
                    etalonCardDto.setValiditydatebeg(editedCardDto.getValiditydatebeg());
                    break;
                case "validitydateend":
                    etalonCardDto.setValiditydateend(editedCardDto.getValiditydateend());
                    break;
                case "cardSum":
                    etalonCardDto.setCardSum(editedCardDto.getCardSum());
                    break;
                case "blocked":
                    etalonCardDto.setBlocked(editedCardDto.getBlocked());
                    break;
                case "lastKnownBonusBalance":
                    etalonCardDto.setLastKnownBonusBalance(editedCardDto.getLastKnownBonusBalance());
                    break;
                case "lastKnownBonusBalanceDate":
                    etalonCardDto.setLastKnownBonusBalanceDate(editedCardDto.getLastKnownBonusBalanceDate());
                    break;
                case "multiplicator":
                    etalonCardDto.setMultiplicator(editedCardDto.getMultiplicator());
                    break;
                case "multiplicatorbeg":
                    etalonCardDto.setMultiplicatorbeg(editedCardDto.getMultiplicatorbeg());
                    break;
                case "multiplicatorend":
                    etalonCardDto.setMultiplicatorend(editedCardDto.getMultiplicatorend());
                    break;
                case "multiplicatorcurrent":
                    etalonCardDto.setMultiplicatorcurrent(editedCardDto.getMultiplicatorcurrent());
                    break;
                case "discountpercent":
                    etalonCardDto.setDiscountpercent(editedCardDto.getDiscountpercent());
                    break;
                case "pincode":
                    etalonCardDto.setPincode(editedCardDto.getPincode());
                    break;
                case "purchases":
                    etalonCardDto.setPurchases(editedCardDto.getPurchases());
                    break;
                case "cardstatus":
                    etalonCardDto.setCardstatus(editedCardDto.getCardstatus());
                    break;
                case "shopcode":
                    etalonCardDto.setShopcode(editedCardDto.getShopcode());
                    break;
                case "options":
                    etalonCardDto.setOptions(editedCardDto.getOptions());
                    break;
            }
        }

        // Returned object is the same instance passed as etalonCardDto, now changed.
        return etalonCardDto;
    }

    /**
     * True only if every entry is one of the twenty names; an empty list gives true, and matching
     * is case-sensitive.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

    /**
     * Getters return the stored references directly, so a caller holding the returned Date can
     * change this card's date.
     */
    public String getIdcard() {
        return idcard;
    }

    public Integer getIdcardgroup() {
        return idcardgroup;
    }

    public ClientDto getClient() {
        return client;
    }

    public String getNumber() {
        return number;
    }

    public Date getValiditydatebeg() {
        return validitydatebeg;
    }

    public Date getValiditydateend() {
        return validitydateend;
    }

    /**
     * These getters feed toString, equals and hashCode, so they decide what counts as the card's
     * state.
     */
    public BigDecimal getCardSum() { return cardSum; }
    public Integer getBlocked() { return blocked; }
    public BigDecimal getLastKnownBonusBalance() { return lastKnownBonusBalance; }
    public Date getLastKnownBonusBalanceDate() { return lastKnownBonusBalanceDate; }
    public BigDecimal getMultiplicator() { return multiplicator; }
    public Date getMultiplicatorbeg() { return multiplicatorbeg; }
    public Date getMultiplicatorend() { return multiplicatorend; }
    public BigDecimal getMultiplicatorcurrent() { return multiplicatorcurrent; }
    public BigDecimal getDiscountpercent() { return discountpercent; }
    public String getPincode() { return pincode; }
    public Integer getPurchases() { return purchases; }
    public Integer getCardstatus() { return cardstatus; }
    public String getShopcode() { return shopcode; }
    public Integer getOptions() { return options; }

    /**
     * Plain setters; updateFields writes through them.
     */
    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIdcardgroup(Integer idcardgroup) {
        this.idcardgroup = idcardgroup;
    }

    public void setClient(ClientDto client) {
        this.client = client;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Format on the setter as well as on the field, so Jackson reads this property as
     * year-month-day either way.
     */
    @JsonFormat(pattern="yyyy-MM-dd")
    public void setValiditydatebeg(Date validitydatebeg) {
        this.validitydatebeg = validitydatebeg;
    }

    @JsonFormat(pattern="yyyy-MM-dd")
    public void setValiditydateend(Date validitydateend) {
        this.validitydateend = validitydateend;
    }


    public void setCardSum(BigDecimal cardSum) { this.cardSum = cardSum; }
    public void setBlocked(Integer blocked) { this.blocked = blocked; }
    public void setLastKnownBonusBalance(BigDecimal lastKnownBonusBalance) { this.lastKnownBonusBalance = lastKnownBonusBalance; }
    /**
     * Same date-only input format as the other dates.
     */
    @JsonFormat(pattern="yyyy-MM-dd")
    public void setLastKnownBonusBalanceDate(Date lastKnownBonusBalanceDate) { this.lastKnownBonusBalanceDate = lastKnownBonusBalanceDate; }
    public void setMultiplicator(BigDecimal multiplicator) { this.multiplicator = multiplicator; }
    @JsonFormat(pattern="yyyy-MM-dd")
    public void setMultiplicatorbeg(Date multiplicatorbeg) { this.multiplicatorbeg = multiplicatorbeg; }
    @JsonFormat(pattern="yyyy-MM-dd")
    public void setMultiplicatorend(Date multiplicatorend) { this.multiplicatorend = multiplicatorend; }
    public void setMultiplicatorcurrent(BigDecimal multiplicatorcurrent) { this.multiplicatorcurrent = multiplicatorcurrent; }
    public void setDiscountpercent(BigDecimal discountpercent) { this.discountpercent = discountpercent; }
    public void setPincode(String pincode) { this.pincode = pincode; }
    public void setPurchases(Integer purchases) { this.purchases = purchases; }
    public void setCardstatus(Integer cardstatus) { this.cardstatus = cardstatus; }
    public void setShopcode(String shopcode) { this.shopcode = shopcode; }
    public void setOptions(Integer options) { this.options = options; }

    @Override
    public String toString() {
        // Lists all twenty properties in declaration order through the getters; the client appears
        // through ClientDto.toString, and nulls print as "null".
        return "CardDto(idcard=" + this.getIdcard() + ", idcardgroup=" + this.getIdcardgroup() + ", client=" + this.getClient() + ", number=" + this.getNumber() + ", validitydatebeg=" + this.getValiditydatebeg() + ", validitydateend=" + this.getValiditydateend() + ", cardSum=" + this.getCardSum() + ", blocked=" + this.getBlocked() + ", lastKnownBonusBalance=" + this.getLastKnownBonusBalance() + ", lastKnownBonusBalanceDate=" + this.getLastKnownBonusBalanceDate() + ", multiplicator=" + this.getMultiplicator() + ", multiplicatorbeg=" + this.getMultiplicatorbeg() + ", multiplicatorend=" + this.getMultiplicatorend() + ", multiplicatorcurrent=" + this.getMultiplicatorcurrent() + ", discountpercent=" + this.getDiscountpercent() + ", pincode=" + this.getPincode() + ", purchases=" + this.getPurchases() + ", cardstatus=" + this.getCardstatus() + ", shopcode=" + this.getShopcode() + ", options=" + this.getOptions() + ")";
    }

    /**
     * Value equality over all twenty properties, each compared null-safely with equals of its own
     * type.
     */
    @Override
    public boolean equals(final Object o) {
        // Same instance short-cuts to true without reading any field.
        if (o == this) return true;
        // Also rejects null, since null is not an instance of CardDto.
        if (!(o instanceof CardDto)) return false;
        final CardDto other = (CardDto) o;
        // canEqual lets a subclass that overrides it refuse equality with a plain CardDto, keeping
        // the relation symmetric.
        if (!other.canEqual((Object) this)) return false;
        // Integer fields are compared first, then the object fields.
        final Object this$idcardgroup = this.getIdcardgroup();
        final Object other$idcardgroup = other.getIdcardgroup();
        // Two nulls are equal; a null against a value is not.
        if (this$idcardgroup == null ? other$idcardgroup != null : !this$idcardgroup.equals(other$idcardgroup)) return false;
        final Object this$blocked = this.getBlocked();
        final Object other$blocked = other.getBlocked();
        if (this$blocked == null ? other$blocked != null : !this$blocked.equals(other$blocked)) return false;
        final Object this$purchases = this.getPurchases();
        final Object other$purchases = other.getPurchases();
        if (this$purchases == null ? other$purchases != null : !this$purchases.equals(other$purchases)) return false;
        final Object this$cardstatus = this.getCardstatus();
        final Object other$cardstatus = other.getCardstatus();
        if (this$cardstatus == null ? other$cardstatus != null : !this$cardstatus.equals(other$cardstatus)) return false;
        final Object this$options = this.getOptions();
        final Object other$options = other.getOptions();
        if (this$options == null ? other$options != null : !this$options.equals(other$options)) return false;
        final Object this$idcard = this.getIdcard();
        final Object other$idcard = other.getIdcard();
        if (this$idcard == null ? other$idcard != null : !this$idcard.equals(other$idcard)) return false;
        // Client equality is delegated to ClientDto.equals.
        final Object this$client = this.getClient();
        final Object other$client = other.getClient();
        if (this$client == null ? other$client != null : !this$client.equals(other$client)) return false;
        final Object this$number = this.getNumber();
        final Object other$number = other.getNumber();
        if (this$number == null ? other$number != null : !this$number.equals(other$number)) return false;
        // Date.equals compares the stored millisecond instants, so two dates on the same day but
        // at different times differ.
        final Object this$validitydatebeg = this.getValiditydatebeg();
        final Object other$validitydatebeg = other.getValiditydatebeg();
        if (this$validitydatebeg == null ? other$validitydatebeg != null : !this$validitydatebeg.equals(other$validitydatebeg)) return false;
        final Object this$validitydateend = this.getValiditydateend();
        final Object other$validitydateend = other.getValiditydateend();
        if (this$validitydateend == null ? other$validitydateend != null : !this$validitydateend.equals(other$validitydateend)) return false;
        // BigDecimal.equals also compares scale, so cards with cardSum 5.0 and 5.00 are not equal.
        final Object this$cardSum = this.getCardSum();
        final Object other$cardSum = other.getCardSum();
        if (this$cardSum == null ? other$cardSum != null : !this$cardSum.equals(other$cardSum)) return false;
        final Object this$lastKnownBonusBalance = this.getLastKnownBonusBalance();
        final Object other$lastKnownBonusBalance = other.getLastKnownBonusBalance();
        if (this$lastKnownBonusBalance == null ? other$lastKnownBonusBalance != null : !this$lastKnownBonusBalance.equals(other$lastKnownBonusBalance)) return false;
        final Object this$lastKnownBonusBalanceDate = this.getLastKnownBonusBalanceDate();
        final Object other$lastKnownBonusBalanceDate = other.getLastKnownBonusBalanceDate();
        if (this$lastKnownBonusBalanceDate == null ? other$lastKnownBonusBalanceDate != null : !this$lastKnownBonusBalanceDate.equals(other$lastKnownBonusBalanceDate)) return false;
        final Object this$multiplicator = this.getMultiplicator();
        final Object other$multiplicator = other.getMultiplicator();
        if (this$multiplicator == null ? other$multiplicator != null : !this$multiplicator.equals(other$multiplicator)) return false;
        final Object this$multiplicatorbeg = this.getMultiplicatorbeg();
        final Object other$multiplicatorbeg = other.getMultiplicatorbeg();
        if (this$multiplicatorbeg == null ? other$multiplicatorbeg != null : !this$multiplicatorbeg.equals(other$multiplicatorbeg)) return false;
        final Object this$multiplicatorend = this.getMultiplicatorend();
        final Object other$multiplicatorend = other.getMultiplicatorend();
        if (this$multiplicatorend == null ? other$multiplicatorend != null : !this$multiplicatorend.equals(other$multiplicatorend)) return false;
        final Object this$multiplicatorcurrent = this.getMultiplicatorcurrent();
        final Object other$multiplicatorcurrent = other.getMultiplicatorcurrent();
        if (this$multiplicatorcurrent == null ? other$multiplicatorcurrent != null : !this$multiplicatorcurrent.equals(other$multiplicatorcurrent)) return false;
        final Object this$discountpercent = this.getDiscountpercent();
        final Object other$discountpercent = other.getDiscountpercent();
        if (this$discountpercent == null ? other$discountpercent != null : !this$discountpercent.equals(other$discountpercent)) return false;
        final Object this$pincode = this.getPincode();
        final Object other$pincode = other.getPincode();
        if (this$pincode == null ? other$pincode != null : !this$pincode.equals(other$pincode)) return false;
        final Object this$shopcode = this.getShopcode();
        final Object other$shopcode = other.getShopcode();
        if (this$shopcode == null ? other$shopcode != null : !this$shopcode.equals(other$shopcode)) return false;
        // Reached only when all twenty properties matched.
        return true;
    }

    /**
     * Hook used by equals; subclasses can override it so both sides must accept the comparison.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CardDto;
    }

    /**
     * Mixes the same twenty properties equals compares, in the same order, so equal cards always
     * get equal hashes.
     */
    @Override
    public int hashCode() {
        // Multiplier for each step: result = result * 59 + hash of the next property.
        final int PRIME = 59;
        // Seed value; with all fields null the first step gives 1 * 59 + 43 = 102 and the second
        // 102 * 59 + 43 = 6061.
        int result = 1;
        final Object $idcardgroup = this.getIdcardgroup();
        // A null property contributes the fixed 43 instead of a hash.
        result = result * PRIME + ($idcardgroup == null ? 43 : $idcardgroup.hashCode());
        final Object $blocked = this.getBlocked();
        result = result * PRIME + ($blocked == null ? 43 : $blocked.hashCode());
        final Object $purchases = this.getPurchases();
        result = result * PRIME + ($purchases == null ? 43 : $purchases.hashCode());
        final Object $cardstatus = this.getCardstatus();
        result = result * PRIME + ($cardstatus == null ? 43 : $cardstatus.hashCode());
        final Object $options = this.getOptions();
        result = result * PRIME + ($options == null ? 43 : $options.hashCode());
        final Object $idcard = this.getIdcard();
        result = result * PRIME + ($idcard == null ? 43 : $idcard.hashCode());
        final Object $client = this.getClient();
        result = result * PRIME + ($client == null ? 43 : $client.hashCode());
        final Object $number = this.getNumber();
        result = result * PRIME + ($number == null ? 43 : $number.hashCode());
        final Object $validitydatebeg = this.getValiditydatebeg();
        result = result * PRIME + ($validitydatebeg == null ? 43 : $validitydatebeg.hashCode());
        final Object $validitydateend = this.getValiditydateend();
        result = result * PRIME + ($validitydateend == null ? 43 : $validitydateend.hashCode());
        final Object $cardSum = this.getCardSum();
        // BigDecimal.hashCode depends on scale too, matching equals: 5.0 and 5.00 usually hash
        // differently.
        result = result * PRIME + ($cardSum == null ? 43 : $cardSum.hashCode());
        final Object $lastKnownBonusBalance = this.getLastKnownBonusBalance();
        result = result * PRIME + ($lastKnownBonusBalance == null ? 43 : $lastKnownBonusBalance.hashCode());
        final Object $lastKnownBonusBalanceDate = this.getLastKnownBonusBalanceDate();
        result = result * PRIME + ($lastKnownBonusBalanceDate == null ? 43 : $lastKnownBonusBalanceDate.hashCode());
        final Object $multiplicator = this.getMultiplicator();
        result = result * PRIME + ($multiplicator == null ? 43 : $multiplicator.hashCode());
        final Object $multiplicatorbeg = this.getMultiplicatorbeg();
        result = result * PRIME + ($multiplicatorbeg == null ? 43 : $multiplicatorbeg.hashCode());
        final Object $multiplicatorend = this.getMultiplicatorend();
        result = result * PRIME + ($multiplicatorend == null ? 43 : $multiplicatorend.hashCode());
        final Object $multiplicatorcurrent = this.getMultiplicatorcurrent();
        result = result * PRIME + ($multiplicatorcurrent == null ? 43 : $multiplicatorcurrent.hashCode());
        final Object $discountpercent = this.getDiscountpercent();
        result = result * PRIME + ($discountpercent == null ? 43 : $discountpercent.hashCode());
        final Object $pincode = this.getPincode();
        result = result * PRIME + ($pincode == null ? 43 : $pincode.hashCode());
        final Object $shopcode = this.getShopcode();
        result = result * PRIME + ($shopcode == null ? 43 : $shopcode.hashCode());
        // int arithmetic wraps on overflow, so after twenty steps the result may be negative; that
        // is expected for a hash.
        return result;
    }
}
