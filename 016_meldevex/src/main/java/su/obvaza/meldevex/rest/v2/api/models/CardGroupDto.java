/*
 * Carries one card group record across the v2 REST API as a mutable bean with twenty-two nullable
 * properties. Each property can be reached through Lombok-generated getters and setters and
 * through a chainable setter named after it. Static name sets list which properties exist and
 * which may be updated; the referenced and list-unique sets are empty. A partial update goes
 * through updateFields, which checks the requested names against the fields set, then copies only
 * those properties from an edited instance onto a reference instance and returns that changed
 * instance. The name sets are built once, during class initialization, so they are complete before
 * any caller can reach checkAllFieldsAllowedInModel.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class CardGroupDto {

    /**
     * Holds no names, so no property is declared unique; ImmutableSet rejects any attempt to add
     * to it later.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(

    );

    /**
     * Names every property of the model and is the set checkAllFieldsAllowedInModel tests against;
     * matching is case-sensitive, so valutCode is accepted but valutcode is not.
     */
    public static final Set<String> fields = preparedFields();

    /**
     * Holds the same twenty-two names as fields but is built by its own method, so it is a
     * distinct HashSet and changing it leaves the other sets untouched.
     */
    public static final Set<String> updatedFields = updatedFields();

    /**
     * Empty, because the builder adds an empty set, so no property is listed as referenced.
     */
    public static final Set<String> referencedFields = referencedFields();

    /**
     * Another distinct HashSet with the same twenty-two names as fields and updatedFields.
     */
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Builds a fresh mutable HashSet on each call; the constant keeps the one built at class
     * initialization, and since it is a HashSet any code holding it can add or remove names, which
     * changes what checkAllFieldsAllowedInModel accepts.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(
            Sets.newHashSet("idcardgroup", "name", "text", "cardmode", "prefixbeg", "prefixend", "lenbeg", "lenend", "regexpattern", "inputmask", "regexrule", "valutCode", "discounttype", "discountvalue", "pattern", "bonususecase", "showinfo", "notaddemptycard", "printinfo", "additionalregistration", "options", "searchrule")
        );
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(
            Sets.newHashSet("idcardgroup", "name", "text", "cardmode", "prefixbeg", "prefixend", "lenbeg", "lenend", "regexpattern", "inputmask", "regexrule", "valutCode", "discounttype", "discountvalue", "pattern", "bonususecase", "showinfo", "notaddemptycard", "printinfo", "additionalregistration", "options", "searchrule")
        );

        return updatedFields;
    }

    /**
     * Adding an empty set leaves the result empty while still returning a mutable HashSet like the
     * other builders.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(
            Sets.newHashSet()
        );

        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(
            Sets.newHashSet("idcardgroup", "name", "text", "cardmode", "prefixbeg", "prefixend", "lenbeg", "lenend", "regexpattern", "inputmask", "regexrule", "valutCode", "discounttype", "discountvalue", "pattern", "bonususecase", "showinfo", "notaddemptycard", "printinfo", "additionalregistration", "options", "searchrule")
        );

        return multiUpdatedFields;
    }

    /**
     * Идентификатор группы карт
     */
    @Schema
    @ApiModelProperty(value = "Идентификатор группы карт")
    private Integer idcardgroup = null;

    /**
     * имя
     */
    @Schema
    @ApiModelProperty(value = "имя")
    private String name = null;

    /**
     * текст
     */
    @Schema
    @ApiModelProperty(value = "текст")
    private String text = null;

    /**
     * флаги (авто рег. клиент, авто рег. карту)
     */
    @Schema
    @ApiModelProperty(value = "флаги (авто рег. клиент, авто рег. карту)")
    private Integer cardmode = null;

    /**
     * начало диап. префикса
     */
    @Schema
    @ApiModelProperty(value = "начало диап. префикса")
    private String prefixbeg = null;

    /**
     * конец диап. префикса
     */
    @Schema
    @ApiModelProperty(value = "конец диап. префикса")
    private String prefixend = null;

    /**
     * начало диап. длин
     */
    @Schema
    @ApiModelProperty(value = "начало диап. длин")
    private Integer lenbeg = null;

    /**
     * конец диап. длин
     */
    @Schema
    @ApiModelProperty(value = "конец диап. длин")
    private Integer lenend = null;

    /**
     * рег. выр-е
     */
    @Schema
    @ApiModelProperty(value = "рег. выр-е")
    private String regexpattern = null;

    /**
     * маска способа ввода карты
     */
    @Schema
    @ApiModelProperty(value = "маска способа ввода карты")
    private Integer inputmask = null;

    /**
     * Правила получения выделения значащей последовательности из номеров карты (регулярное выражение)
     */
    @Schema
    @ApiModelProperty(value = "Правила получения выделения значащей последовательности из номеров карты (регулярное выражение)")
    private String regexrule = null;

    /**
     * код валюты
     */
    @Schema
    @ApiModelProperty(value = "код валюты")
    private Integer valutCode = null;

    /**
     * Тип скидки
     */
    @Schema
    @ApiModelProperty(value = "Тип скидки")
    private Integer discounttype = null;

    /**
     * Размер скидки
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Размер скидки")
    private BigDecimal discountvalue = null;

    /**
     * Маска номеров карт в виде регулярного выражения
     */
    @Schema
    @ApiModelProperty(value = "Маска номеров карт в виде регулярного выражения")
    private String pattern = null;

    /**
     * Способ применения бонусов
     */
    @Schema
    @ApiModelProperty(value = "Способ применения бонусов")
    private Integer bonususecase = null;

    /**
     * Показывать информацию по карте после ввода
     */
    @Schema
    @ApiModelProperty(value = "Показывать информацию по карте после ввода")
    private Integer showinfo = null;

    /**
     * Признак не добавления пустой карты
     */
    @Schema
    @ApiModelProperty(value = "Признак не добавления пустой карты")
    private Integer notaddemptycard = null;

    /**
     * Печатать информацию по карте
     */
    @Schema
    @ApiModelProperty(value = "Печатать информацию по карте")
    private Integer printinfo = null;

    /**
     * Если поле установлено в 1, то при добавлении карты из этой группы будет запрошена доп.регистрация
     */
    @Schema
    @ApiModelProperty(value = "Если поле установлено в 1, то при добавлении карты из этой группы будет запрошена доп.регистрация")
    private Integer additionalregistration = null;

    /**
     * Правило поиска онлайн-карты
     * 0 - карта будет получена с удаленного сервера
     * 1 - поиск карты будет выполнен в БД кассы.
     */
    @Schema
    @ApiModelProperty(value = "Правило поиска онлайн-карты 0 - карта будет получена с удаленного сервера 1 - поиск карты будет выполнен в БД кассы.")
    private Integer options = null;

    /**
     * Правило поиска карт
     */
    @Schema
    @ApiModelProperty(value = "Правило поиска карт")
    private Integer searchrule = null;

    /**
     * Chainable setter that assigns and returns this, so calls can be strung together, for example
     * new CardGroupDto().idcardgroup(5).name("A"); every method down to searchrule follows the
     * same pattern and stores null or any value as given.
     */
    public CardGroupDto idcardgroup(Integer idcardgroup) {
        this.idcardgroup = idcardgroup;
        return this;
    }


    public CardGroupDto name(String name) {
        this.name = name;
        return this;
    }


    public CardGroupDto text(String text) {
        this.text = text;
        return this;
    }


    public CardGroupDto cardmode(Integer cardmode) {
        this.cardmode = cardmode;
        return this;
    }


    public CardGroupDto prefixbeg(String prefixbeg) {
        this.prefixbeg = prefixbeg;
        return this;
    }


    public CardGroupDto prefixend(String prefixend) {
        this.prefixend = prefixend;
        return this;
    }


    /**
     * No relation to lenend is enforced here, so a lenbeg of 20 with a lenend of 16 is stored as
     * given.
     */
    public CardGroupDto lenbeg(Integer lenbeg) {
        this.lenbeg = lenbeg;
        return this;
    }


    public CardGroupDto lenend(Integer lenend) {
        this.lenend = lenend;
        return this;
    }


    public CardGroupDto regexpattern(String regexpattern) {
        this.regexpattern = regexpattern;
        return this;
    }


    public CardGroupDto inputmask(Integer inputmask) {
        this.inputmask = inputmask;
        return this;
    }


    public CardGroupDto regexrule(String regexrule) {
        this.regexrule = regexrule;
        return this;
    }


    public CardGroupDto valutCode(Integer valutCode) {
        this.valutCode = valutCode;
        return this;
    }


    public CardGroupDto discounttype(Integer discounttype) {
        this.discounttype = discounttype;
        return this;
    }


    /**
     * The BigDecimal reference is stored as given, with no scale or sign check at this point.
     */
    public CardGroupDto discountvalue(BigDecimal discountvalue) {
        this.discountvalue = discountvalue;
        return this;
    }


    public CardGroupDto pattern(String pattern) {
        this.pattern = pattern;
        return this;
    }


    public CardGroupDto bonususecase(Integer bonususecase) {
        this.bonususecase = bonususecase;
        return this;
    }


    public CardGroupDto showinfo(Integer showinfo) {
        this.showinfo = showinfo;
        return this;
    }


    public CardGroupDto notaddemptycard(Integer notaddemptycard) {
        this.notaddemptycard = notaddemptycard;
        return this;
    }


    public CardGroupDto printinfo(Integer printinfo) {
        this.printinfo = printinfo;
        return this;
    }


    public CardGroupDto additionalregistration(Integer additionalregistration) {
        this.additionalregistration = additionalregistration;
        return this;
    }


    public CardGroupDto options(Integer options) {
        this.options = options;
        return this;
    }


    public CardGroupDto searchrule(Integer searchrule) {
        this.searchrule = searchrule;
        return this;
    }

    /**
     * Public entry point that always validates the field names before copying, by delegating with
     * checkFields set to true.
     */
    public static CardGroupDto updateFields(
            CardGroupDto etalonCardGroupDto,
            CardGroupDto editedCardGroupDto,
            List<String> fields
    ) {
        return updateFields(etalonCardGroupDto, editedCardGroupDto, fields, true);
    }

    /**
     * Copies the listed properties from editedCardGroupDto onto etalonCardGroupDto and returns
     * that same mutated instance. Example: fields ["name", "lenend"] with edited name "Gold" and
     * lenend 16 leaves the reference with name "Gold", lenend 16 and every other property as
     * before. A null on the edited side is copied like any value, so listing a property whose
     * edited value is null clears it. Duplicate names copy the same value twice with the same
     * result, and an empty list passes the check and returns the reference unchanged.
     */
    protected static CardGroupDto updateFields(
            CardGroupDto etalonCardGroupDto,
            CardGroupDto editedCardGroupDto,
            List<String> fields,
            boolean checkFields
    ) {
        // when checking is requested, every edit field must belong to the model
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            // Thrown before any property is copied, so a rejected request leaves the reference
            // instance unchanged; a null entry in the list also ends here, because
            // HashSet.contains(null) is false for this set of names.
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // Names are applied in list order, but each name touches only its own property, so the
        // order does not change the outcome.
        for (String field : fields) {
            // With no default branch, an unknown name is skipped silently when checkFields is
            // false, and a null entry makes the string switch throw NullPointerException.
            switch (field) {
                case "idcardgroup":
                    // The identifier is copied like any other property, so listing idcardgroup
                    // gives the reference instance the edited instance's id; the name is in
                    // fields, so the check never blocks it.
                    etalonCardGroupDto.setIdcardgroup(editedCardGroupDto.getIdcardgroup());
                    break;
                case "name":
                    etalonCardGroupDto.setName(editedCardGroupDto.getName());
                    break;
                case "text":
                    etalonCardGroupDto.setText(editedCardGroupDto.getText());
                    break;
                case "cardmode":
                    etalonCardGroupDto.setCardmode(editedCardGroupDto.getCardmode());
                    break;
                case "prefixbeg":
                    etalonCardGroupDto.setPrefixbeg(editedCardGroupDto.getPrefixbeg());
                    break;
                case "prefixend":
                    etalonCardGroupDto.setPrefixend(editedCardGroupDto.getPrefixend());
                    break;
                case "lenbeg":
                    etalonCardGroupDto.setLenbeg(editedCardGroupDto.getLenbeg());
                    break;
                case "lenend":
                    etalonCardGroupDto.setLenend(editedCardGroupDto.getLenend());
                    break;
                case "regexpattern":
                    etalonCardGroupDto.setRegexpattern(editedCardGroupDto.getRegexpattern());
                    break;
                case "inputmask":
                    etalonCardGroupDto.setInputmask(editedCardGroupDto.getInputmask());
                    break;
                case "regexrule":
                    etalonCardGroupDto.setRegexrule(editedCardGroupDto.getRegexrule());
                    break;
                // The only camel-case name, and the case label must match the sets exactly, so
                // renaming this property means changing the label and all three non-empty name
                // lists together.
                case "valutCode":
                    etalonCardGroupDto.setValutCode(editedCardGroupDto.getValutCode());
                    break;
                case "discounttype":
                    etalonCardGroupDto.setDiscounttype(editedCardGroupDto.getDiscounttype());
                    break;
                case "discountvalue":
                    // After this copy both instances share one BigDecimal reference; BigDecimal is
                    // immutable, so neither side can alter the other's value through it.
                    etalonCardGroupDto.setDiscountvalue(editedCardGroupDto.getDiscountvalue());
                    break;
                case "pattern":
                    etalonCardGroupDto.setPattern(editedCardGroupDto.getPattern());
                    break;
                case "bonususecase":
                    etalonCardGroupDto.setBonususecase(editedCardGroupDto.getBonususecase());
                    break;
                case "showinfo":
                    etalonCardGroupDto.setShowinfo(editedCardGroupDto.getShowinfo());
                    break;
                case "notaddemptycard":
                    etalonCardGroupDto.setNotaddemptycard(editedCardGroupDto.getNotaddemptycard());
                    break;
                case "printinfo":
                    etalonCardGroupDto.setPrintinfo(editedCardGroupDto.getPrintinfo());
                    break;
                case "additionalregistration":
                    etalonCardGroupDto.setAdditionalregistration(editedCardGroupDto.getAdditionalregistration());
                    break;
                case "options":
                    etalonCardGroupDto.setOptions(editedCardGroupDto.getOptions());
                    break;
                case "searchrule":
                    etalonCardGroupDto.setSearchrule(editedCardGroupDto.getSearchrule());
                    break;
            }
        }

        // Returns the argument itself, not a copy, so the caller's reference object already holds
        // the changes.
        return etalonCardGroupDto;
    }

    /**
     * Returns true when every name in editFields is in fields, including for an empty list, and
     * false once any name is unknown, differs in letter case or is null; for example ["name",
     * "valutcode"] yields false. The boxed result comes from a primitive boolean, so it is never
     * null.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

}
