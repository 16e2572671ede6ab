/*
 * Carries one schedule between the REST layer and its callers: an id, a type, an expression, lists
 * of unload elements, tags and shop labels, action and terminal ids, and a full-unload flag.
 * Lombok generates the plain getters and setters, and fluent methods return this so calls can be
 * chained. Static name sets describe which properties exist, which are updatable and which hold
 * lists. updateFields copies the named properties from an edited instance onto a target through
 * those getters and setters, after checking the names against the fields set.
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

import lombok.Data;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Data
public class ScheduleDto implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "")
    private String id = null;

    @Schema
    @ApiModelProperty(value = "")
    @Valid
    private ScheduleTypeDto type = null;

    @Schema
    @ApiModelProperty(value = "")
    private String expression = null;

    @Schema
    @ApiModelProperty(value = "")
    @Valid
    private List<UnloadElementDto> elements = null;

    @Schema
    @ApiModelProperty(value = "")
    private String actionId = null;

    @Schema
    @ApiModelProperty(value = "")
    private String terminalId = null;

    @Schema
    @ApiModelProperty(value = "")
    @Valid
    private List<TagDto> tags = null;

    @Schema
    @ApiModelProperty(value = "")
    private Boolean isFullUnload = null;

    @Schema
    @ApiModelProperty(value = "")
    @Valid
    private List<ShopLabelDto> shopLabels = null;

    /**
     * Empty, so no property is declared unique within a list.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Holds all nine property names and is what checkAllFieldsAllowedInModel tests against, so a
     * new property needs its name here and a matching case in updateFields.
     */
    public final static Set<String> fields = preparedFields();
    /**
     * Every name except id; multiUpdatedFields below holds the same eight names.
     */
    public final static Set<String> updatedFields = updatedFields();
    /**
     * Exactly the three list-valued properties: elements, tags and shopLabels.
     */
    public final static Set<String> referencedFields = referencedFields();
    public final static Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();

        preparedFields.addAll(Sets.newHashSet("id", "type", "expression", "elements", "actionId", "terminalId", "tags", "isFullUnload", "shopLabels"));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(Sets.newHashSet("type", "expression", "elements", "actionId", "terminalId", "tags", "isFullUnload", "shopLabels"));
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();

        referencedFields.addAll(Sets.newHashSet("elements", "tags", "shopLabels"));
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();

        multiUpdatedFields.addAll(Sets.newHashSet("type", "expression", "elements", "actionId", "terminalId", "tags", "isFullUnload", "shopLabels"));
        return multiUpdatedFields;
    }

    @Override
    public Object getIdentifier() {
        if (id == null) {
            return null;
        }
        return id;
    }

    public ScheduleDto type(ScheduleTypeDto type) {
        this.type = type;
        return this;
    }

    public ScheduleDto expression(String expression) {
        this.expression = expression;
        return this;
    }

    public ScheduleDto elements(List<UnloadElementDto> elements) {
        this.elements = elements;
        return this;
    }

    /**
     * Creates the list on first use; after elements(list) it appends to that same list object,
     * since the setter stores the reference as given.
     */
    public ScheduleDto addElementsItem(UnloadElementDto elementsItem) {
        if (this.elements == null) {
            this.elements = Lists.newArrayList();
        }
        this.elements.add(elementsItem);
        return this;
    }

    public ScheduleDto actionId(String actionId) {
        this.actionId = actionId;
        return this;
    }

    public ScheduleDto terminalId(String terminalId) {
        this.terminalId = terminalId;
        return this;
    }

    public ScheduleDto tags(List<TagDto> tags) {
        this.tags = tags;
        return this;
    }

    public ScheduleDto addTagsItem(TagDto tagsItem) {
        if (this.tags == null) {
            this.tags = Lists.newArrayList();
        }
        this.tags.add(tagsItem);
        return this;
    }

    public ScheduleDto isFullUnload(Boolean isFullUnload) {
        this.isFullUnload = isFullUnload;
        return this;
    }

    public ScheduleDto shopLabels(List<ShopLabelDto> shopLabels) {
        this.shopLabels = shopLabels;
        return this;
    }

    public ScheduleDto addShopLabelsItem(ShopLabelDto shopLabelsItem) {
        if (this.shopLabels == null) {
            this.shopLabels = Lists.newArrayList();
        }
        this.shopLabels.add(shopLabelsItem);
        return this;
    }

    /**
     * Copies the listed fields from the edited DTO into the current one.
     * The field list is first checked by the {@link #checkAllFieldsAllowedInModel} method.
     *
     * @param etalonScheduleDto the current DTO that receives the values
     * @param editedScheduleDto the edited DTO that supplies the values
     * @param fields         the names of all modified fields
     * @return the current DTO with the listed fields updated
     */

    public static ScheduleDto updateFields(ScheduleDto etalonScheduleDto, ScheduleDto editedScheduleDto, List<String> fields) {
        return ScheduleDto.updateFields(etalonScheduleDto, editedScheduleDto, fields, true);
    }

    /**
     * Validation runs before the null check, so an unknown name throws even when the edited DTO is
     * null. With checkFields false, unknown names are not rejected and simply match no case below.
     */
    protected static ScheduleDto updateFields(ScheduleDto etalonScheduleDto, ScheduleDto editedScheduleDto,
                                              List<String> fields, boolean checkFields) {
        if (checkFields && !ScheduleDto.checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // A null edited DTO leaves the target untouched and returns it.
        if (editedScheduleDto == null) {
            return etalonScheduleDto;
        }

        // Only the listed properties change; for fields ["expression", "tags"] the target gets the
        // edited expression and tags while keeping its own type, elements and the rest. List
        // values are assigned by reference, so both DTOs then share the same list. A repeated name
        // just copies the same value again, and "id" is accepted here because fields includes it.
        for (String field : fields) {
            switch (field) {
                case "id":
                    etalonScheduleDto.setId(editedScheduleDto.getId());
                    break;
                case "type":
                    etalonScheduleDto.setType(editedScheduleDto.getType());
                    break;
                case "expression":
                    etalonScheduleDto.setExpression(editedScheduleDto.getExpression());
                    break;
                case "elements":
                    etalonScheduleDto.setElements(editedScheduleDto.getElements());
                    break;
                case "actionId":
                    etalonScheduleDto.setActionId(editedScheduleDto.getActionId());
                    break;
                case "terminalId":
                    etalonScheduleDto.setTerminalId(editedScheduleDto.getTerminalId());
                    break;
                case "tags":
                    etalonScheduleDto.setTags(editedScheduleDto.getTags());
                    break;
                case "isFullUnload":
                    etalonScheduleDto.setIsFullUnload(editedScheduleDto.getIsFullUnload());
                    break;
                case "shopLabels":
                    etalonScheduleDto.setShopLabels(editedScheduleDto.getShopLabels());
                    break;
            }
        }

        return etalonScheduleDto;
    }

    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // An empty list passes, so updateFields with no names returns the target unchanged;
        // duplicate names also pass.
        return fields.containsAll(editFields);
    }

}
