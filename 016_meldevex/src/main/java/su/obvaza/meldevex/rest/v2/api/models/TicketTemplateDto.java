/*
 * Model for a template made of a name, a body held as an XML string and an id, standing on its own
 * rather than extending ServerObjectDto. Its static name sets are written out in full: all three
 * names may be checked and edited, only xml and id are in the multi-update set, and none are
 * referenced. updateFields validates a list of names against the fields set, then copies each
 * named value from an edited copy onto a reference copy, which it returns. equals, hashCode and
 * toString cover all three values, and getIdentifier exposes the id through ObjectWithId.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;

import su.obvaza.meldevex.common.rest.ObjectWithId;

public class TicketTemplateDto implements ObjectWithId {

    /**
     * Marked required for the schema and for validation, but the setter and fluent method store a
     * null name as given.
     */
    @Schema(required = true)
    @ApiModelProperty(value = "наименование шаблона")
    @NotNull
    private String name = null;

    @Schema
    @ApiModelProperty(value = "тело шаблона")
    private String xml = null;

    @Schema
    @ApiModelProperty(value = "")
    private String id = null;

    /**
     * Uniqueness here rests on the id, not on the name as in the tag models.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "id");

    private static Set<String> preparedFields() {

        Set<String> preparedFields = Sets.newHashSet();

        preparedFields.addAll(Sets.newHashSet(
                "name",
                "xml",
                "id"));

        return preparedFields;
    }

    public static final Set<String> fields = preparedFields();

    private static Set<String> updatedFields() {

        Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(Sets.newHashSet(
                "name",
                "xml",
                "id"));

        return updatedFields;
    }

    public static final Set<String> updatedFields = updatedFields();

    private static Set<String> referencedFields() {

        Set<String> referencedFields = Sets.newHashSet();

        referencedFields.addAll(Sets.newHashSet(

        ));

        return referencedFields;
    }

    public static final Set<String> referencedFields = referencedFields();

    /**
     * Holds xml and id but not name.
     */
    private static Set<String> multiUpdatedFields() {

        Set<String> multiUpdatedFields = Sets.newHashSet();

        multiUpdatedFields.addAll(Sets.newHashSet(
                "xml",
                "id"));

        return multiUpdatedFields;
    }

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    public TicketTemplateDto name(String name) {
        this.name = name;
        return this;
    }

    public TicketTemplateDto xml(String xml) {
        this.xml = xml;
        return this;
    }

    public TicketTemplateDto id(String id) {
        this.id = id;
        return this;
    }

    /**
     * Returns the id as is, null included; both branches of the conditional yield the same value.
     */
    @Override
    public Object getIdentifier() {
        return id == null ? null : id;
    }

    public static TicketTemplateDto updateFields(
            TicketTemplateDto etalonTicketTemplateDto,
            TicketTemplateDto editedTicketTemplateDto,
            List<String> fields) {
        return updateFields(etalonTicketTemplateDto,
                editedTicketTemplateDto, fields, true);
    }

    /**
     * With checkFields true an unknown name throws before anything is copied: ["name", "body"]
     * fails, while ["name", "id"] copies both values, nulls included, from the edited object. A
     * null edited object leaves the reference unchanged and still returns it.
     */
    protected static TicketTemplateDto updateFields(
            TicketTemplateDto etalonTicketTemplateDto,
            TicketTemplateDto editedTicketTemplateDto,
            List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException(
                    "The edit fields array do not match with fields of the object.");
        }
        for (String field : fields) {
            // There is no default branch, so with checking off an unknown name is passed over
            // without effect.
            switch (field) {
                case "name":
                    if (editedTicketTemplateDto != null) {
                        etalonTicketTemplateDto.setName(
                                editedTicketTemplateDto.getName());
                    }
                    break;
                case "xml":
                    if (editedTicketTemplateDto != null) {
                        etalonTicketTemplateDto.setXml(
                                editedTicketTemplateDto.getXml());
                    }
                    break;
                case "id":
                    if (editedTicketTemplateDto != null) {
                        etalonTicketTemplateDto.setId(
                                editedTicketTemplateDto.getId());
                    }
                    break;
            }
        }
        return etalonTicketTemplateDto;
    }

    /**
     * True for an empty list; any name other than name, xml or id makes it false.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return TicketTemplateDto.fields.containsAll(editFields);
    }


    /**
     * Возвращает наименование шаблона
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Возвращает тело шаблона
     *
     * @return String
     */
    public String getXml() {
        return xml;
    }


    public String getId() {
        return id;
    }

    /**
     * Устанавливает наименование шаблона
     *
     * @param name
     *            String
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Устанавливает тело шаблона
     *
     * @param xml
     *            String
     */
    public void setXml(String xml) {
        this.xml = xml;
    }


    public void setId(String id) {
        this.id = id;
    }


    @Override
    public String toString() {
        return "TicketTemplateDto(name=" + this.getName() + ", xml="
                + this.getXml() + ", id=" + this.getId() + ")";
    }


    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof TicketTemplateDto))
            return false;
        TicketTemplateDto other = (TicketTemplateDto)o;
        // Symmetric type check, then the three values are compared in turn, with null equal only
        // to null.
        if (!other.canEqual(this))
            return false;
        Object this$name = this.getName(), other$name = other.getName();
        if ((this$name == null) ? (other$name != null) : !this$name.equals(other$name))
            return false;
        Object this$xml = this.getXml(), other$xml = other.getXml();
        if ((this$xml == null) ? (other$xml != null) : !this$xml.equals(other$xml))
            return false;
        Object this$id = this.getId(), other$id = other.getId();
        return !((this$id == null) ? (other$id != null) : !this$id.equals(other$id));
    }


    protected boolean canEqual(Object other) {
        return other instanceof TicketTemplateDto;
    }


    @Override
    public int hashCode() {
        int PRIME = 59;
        // Starts at 1 and folds in each value with multiplier 59, using 43 for null: with all
        // three null the hash is ((1*59+43)*59+43)*59+43 = 357642.
        int result = 1;
        Object $name = this.getName();
        result = result * 59 + (($name == null) ? 43 : $name.hashCode());
        Object $xml = this.getXml();
        result = result * 59 + (($xml == null) ? 43 : $xml.hashCode());
        Object $id = this.getId();
        result = result * 59 + (($id == null) ? 43 : $id.hashCode());
        return result;
    }
}
