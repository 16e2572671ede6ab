/*
 * Carries one puppet fact's configuration (its name, Russian title, body, system flag, type and
 * history flag) and declares validation rules on those values. The static block merges this
 * class's field names with the parent's into four sets, which tell callers which names can be
 * edited, referenced or changed in bulk. updateFields copies the named fields from an edited
 * instance onto a reference instance and hands any other name to the parent's version. equals and
 * hashCode also include the parent's state through the super calls.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@Schema(description = "Конфигурация puppet-факта. Задает инструкцию, которая собирает информацию о каждом узле перед применением конфигурации. Эта информация сохраняется на сервере.")
public class PuppetFactConfigDto extends PuppetObjectDto {

    /**
     * Holds only nameFact; nameFact is also the one own field left out of multiUpdatedFields
     * below.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("nameFact");

    /**
     * The pattern needs at least two characters: the first from a-z, 0-9, underscore or hyphen,
     * and the rest may also use angle brackets. With the size limit the length is 2 to 32. So
     * "os_family" matches, while "a" (too short) and "<os>" (bad first character) do not. A null
     * value passes the pattern and size checks, so only NotNull rejects it.
     */
    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^[a-z0-9_-][a-z0-9_<>-]+$")
    @Size(max = 32)
    @ApiModelProperty("")
    private String nameFact = null;
    /**
     * The lookahead and lookbehind reject a leading or trailing space, so " Имя" fails, while "Имя
     * факта" and an empty string pass.
     */
    @Schema
    @Pattern(regexp = "^(?! ).*(?<! )$")
    @ApiModelProperty("Название паппет факта на русском языке")
    private String nameRu = null;
    @Schema
    @ApiModelProperty("Тело паппет факта, в котором описывается какая информация должна собраться с конечного узла.")
    private String body = null;
    @Schema
    @ApiModelProperty("Признак того стандартный ли это факт (системный) или написан собственноручно")
    private Boolean system = null;
    /**
     * Valid makes validation of this object also run the constraints declared inside the nested
     * type.
     */
    @Schema
    @Valid
    @ApiModelProperty("")
    private PuppetFactTypeDto type = null;
    @Schema
    @ApiModelProperty("Признак сохранять ли историю для данного факта")
    private Boolean saveHistory = null;

    /**
     * The four sets are filled once in the static block below and then stay fixed.
     */
    public static final Set<String> fields;
    public static final Set<String> updatedFields;
    public static final Set<String> referencedFields;
    public static final Set<String> multiUpdatedFields;
    /**
     * Merges the six own names with the parent's names. The superclass is initialised before this
     * class, so PuppetObjectDto.fields is already set when this runs.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "nameFact",
                "nameRu",
                "body",
                "system",
                "type",
                "saveHistory"));
        preparedFields.addAll(PuppetObjectDto.fields);
        return preparedFields;
    }
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "nameFact",
                "nameRu",
                "body",
                "system",
                "type",
                "saveHistory"));
        updatedFields.addAll(PuppetObjectDto.updatedFields);
        return updatedFields;
    }
    /**
     * Adds no names of its own, so the result holds exactly the parent's referenced names.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
        ));
        referencedFields.addAll(PuppetObjectDto.referencedFields);
        return referencedFields;
    }
    /**
     * Same as updatedFields except that nameFact is left out.
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "nameRu",
                "body",
                "system",
                "type",
                "saveHistory"));
        multiUpdatedFields.addAll(PuppetObjectDto.multiUpdatedFields);
        return multiUpdatedFields;
    }
    static {
        fields = preparedFields();
        updatedFields = updatedFields();
        referencedFields = referencedFields();
        multiUpdatedFields = multiUpdatedFields();
    }

    /**
     * The fluent setters below return this, so calls can be chained while building an instance.
     */
    public PuppetFactConfigDto nameFact(String nameFact) {
        this.nameFact = nameFact;
        return this;
    }
    public PuppetFactConfigDto nameRu(String nameRu) {
        this.nameRu = nameRu;
        return this;
    }
    public PuppetFactConfigDto body(String body) {
        this.body = body;
        return this;
    }
    public PuppetFactConfigDto system(Boolean system) {
        this.system = system;
        return this;
    }
    public PuppetFactConfigDto type(PuppetFactTypeDto type) {
        this.type = type;
        return this;
    }
    public PuppetFactConfigDto saveHistory(Boolean saveHistory) {
        this.saveHistory = saveHistory;
        return this;
    }

    /**
     * The public entry point always checks the names against fields first.
     */
    public static PuppetFactConfigDto updateFields(PuppetFactConfigDto etalonPuppetFactConfigDto, PuppetFactConfigDto editedPuppetFactConfigDto, List<String> fields) {
        return updateFields(etalonPuppetFactConfigDto, editedPuppetFactConfigDto, fields, true);
    }
    /**
     * Mutates the reference instance in place and returns it. A value is copied even when it is
     * null, so listing a field whose edited value is null clears it. An empty list changes
     * nothing. When checkFields is true, an unknown name throws before anything is copied.
     */
    protected static PuppetFactConfigDto updateFields(PuppetFactConfigDto etalonPuppetFactConfigDto, PuppetFactConfigDto editedPuppetFactConfigDto, List<String> fields, boolean checkFields) {
        if (checkFields) {
            if (!checkAllFieldsAllowedInModel(fields)) {
                throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
            }
        }

        for (String field : fields) {
            switch (field) {
                case "nameFact":
                    etalonPuppetFactConfigDto.setNameFact(editedPuppetFactConfigDto.getNameFact());
                    break;
                case "nameRu":
                    etalonPuppetFactConfigDto.setNameRu(editedPuppetFactConfigDto.getNameRu());
                    break;
                case "body":
                    etalonPuppetFactConfigDto.setBody(editedPuppetFactConfigDto.getBody());
                    break;
                case "system":
                    etalonPuppetFactConfigDto.setSystem(editedPuppetFactConfigDto.getSystem());
                    break;
                case "type":
                    etalonPuppetFactConfigDto.setType(editedPuppetFactConfigDto.getType());
                    break;
                case "saveHistory":
                    etalonPuppetFactConfigDto.setSaveHistory(editedPuppetFactConfigDto.getSaveHistory());
                    break;
                // Any name not handled above goes to the parent with the whole list and checking
                // off. The parent is called once for each such name, so a list like ["body", x,
                // y], where x and y are parent fields, calls it twice.
                default:
                    PuppetObjectDto.updateFields(etalonPuppetFactConfigDto, editedPuppetFactConfigDto, fields, false);
            }
        }
        return  etalonPuppetFactConfigDto;
    }

    /**
     * Returns true when every name in editFields is in fields. Repeated names do not matter, and
     * an empty list gives true.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

    public String getNameFact() {
        return nameFact;
    }
    public String getNameRu() {
        return nameRu;
    }
    public String getBody() {
        return body;
    }
    public Boolean getSystem() {
        return system;
    }
    public PuppetFactTypeDto getType() {
        return type;
    }
    public Boolean getSaveHistory() {
        return saveHistory;
    }

    public void setNameFact(String nameFact) {
        this.nameFact = nameFact;
    }
    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }
    public void setBody(String body) {
        this.body = body;
    }
    public void setSystem(Boolean system) {
        this.system = system;
    }
    public void setType(PuppetFactTypeDto type) {
        this.type = type;
    }
    public void setSaveHistory(Boolean saveHistory) {
        this.saveHistory = saveHistory;
    }

    @Override
    public String toString() {
        // Prints only this class's six fields; the parent's fields are not included.
        return "PuppetFactConfigDto(nameFact=" + getNameFact() + ", nameRu=" + getNameRu() + ", body=" + getBody() + ", system=" + getSystem() + ", type=" + getType() + ", saveHistory=" + getSaveHistory() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PuppetFactConfigDto)) return false;
        final PuppetFactConfigDto other = (PuppetFactConfigDto) o;
        // canEqual lets a subclass refuse equality, which keeps the check symmetric when
        // subclasses are compared.
        if (!other.canEqual((Object) this)) return false;
        // The parent's fields are compared first; the six own fields are then checked one by one,
        // and a null value equals only null.
        if (!super.equals(o)) return false;
        final Object this$system = this.getSystem();
        final Object other$system = other.getSystem();
        if (this$system == null ? other$system != null : !this$system.equals(other$system)) return false;
        final Object this$saveHistory = this.getSaveHistory();
        final Object other$saveHistory = other.getSaveHistory();
        if (this$saveHistory == null ? other$saveHistory != null : !this$saveHistory.equals(other$saveHistory)) return false;
        final Object this$nameFact = this.getNameFact();
        final Object other$nameFact = other.getNameFact();
        if (this$nameFact == null ? other$nameFact != null : !this$nameFact.equals(other$nameFact)) return false;
        final Object this$nameRu = this.getNameRu();
        final Object other$nameRu = other.getNameRu();
        if (this$nameRu == null ? other$nameRu != null : !this$nameRu.equals(other$nameRu)) return false;
        final Object this$body = this.getBody();
        final Object other$body = other.getBody();
        if (this$body == null ? other$body != null : !this$body.equals(other$body)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof PuppetFactConfigDto;
    }

    @Override
    public int hashCode() {
        // Each of the six fields folds in as result*59 plus its hash, or 43 when it is null, and
        // int overflow wraps silently. For example, with every field null and a super hash of 0,
        // the first step gives 0*59+43 = 43 and the second gives 43*59+43 = 2580.
        final int PRIME = 59;
        int result = super.hashCode();
        final Object $system = this.getSystem();
        result = result * PRIME + ($system == null ? 43 : $system.hashCode());
        final Object $saveHistory = this.getSaveHistory();
        result = result * PRIME + ($saveHistory == null ? 43 : $saveHistory.hashCode());
        final Object $nameFact = this.getNameFact();
        result = result * PRIME + ($nameFact == null ? 43 : $nameFact.hashCode());
        final Object $nameRu = this.getNameRu();
        result = result * PRIME + ($nameRu == null ? 43 : $nameRu.hashCode());
        final Object $body = this.getBody();
        result = result * PRIME + ($body == null ? 43 : $body.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        return result;
    }
}
