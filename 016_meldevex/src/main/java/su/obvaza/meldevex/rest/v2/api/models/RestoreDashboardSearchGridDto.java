/*
 * Holds what is needed to restore a dashboard search grid: the diagram type, the calling widget,
 * the grid to search, the selected sector's status and two filter maps. Fluent setters return the
 * instance so calls can be chained, and the put methods create a filter map on first use. The
 * static name sets list the six properties. updateFields checks a list of property names against
 * `fields`, then copies each named property from an edited instance onto a reference instance.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lombok generates the getters and setters that updateFields calls. It also generates equals and
 * hashCode over the six instance fields; static fields are left out.
 */
@lombok.Getter
@lombok.Setter
@lombok.EqualsAndHashCode
@lombok.ToString
public class RestoreDashboardSearchGridDto   {

    @Schema()
    @ApiModelProperty(value = "Тип диаграммы")
    private String diagramType = null;

    @Schema()
    @ApiModelProperty(value = "Имя диаграммы, которая вызвала форму поиска")
    private String widgetName = null;

    @Schema()
    @ApiModelProperty(value = "Грид в котором будет проводится поиск")
    private String tableSearch = null;

    @Schema()
    @ApiModelProperty(value = "Статус сектора диаграммы")
    private String statusSelectElementInDiagram = null;

    /**
     * Stays null until it is set or a first item is put. The setter stores the caller's map itself
     * rather than a copy.
     */
    @Schema()
    @ApiModelProperty(value = "коллекция фильтров для полей")
    private Map<String, Object> specifiedFilter = null;

    @Schema()
    @ApiModelProperty(value = "коллекция фильтров по фактам")
    private Map<String, Object> specifiedFactFilter = null;

    //список полей, которые должны иметь уникальное значение (pk)
    public static final Set<String> listUniqueFields = ImmutableSet.of(

    );
    //список всех полей
    public static final Set<String> fields = preparedFields();

    //создание списка всех полей
    private static Set<String> preparedFields(){
        // These six names must match the case labels in updateFields character for character.
        // checkAllFieldsAllowedInModel tests names against this set, and the switch then matches
        // the same strings.
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
        "diagramType","widgetName","tableSearch","statusSelectElementInDiagram","specifiedFilter","specifiedFactFilter"
    ));
        return preparedFields;
    }

    //список обновляемых полей
    public static final Set<String> updatedFields = updatedFields();
    private static Set<String> updatedFields(){
        // Holds the same six names as `fields`, built as a separate HashSet.
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
        "diagramType","widgetName","tableSearch","statusSelectElementInDiagram","specifiedFilter","specifiedFactFilter"
    ));
        return updatedFields;
    }

    //список полей ссылочной целостности
    public static final Set<String> referencedFields = referencedFields();
    private static Set<String> referencedFields(){
        // Starts empty because no property here is listed as a reference.
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
    ));
        return referencedFields;
    }

    //список полей множественного обновления
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    private static Set<String> multiUpdatedFields(){
        // Also holds all six property names, the same as `fields`.
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
        "diagramType","widgetName","tableSearch","statusSelectElementInDiagram","specifiedFilter","specifiedFactFilter"
    ));
        return multiUpdatedFields;
    }


    /**
     * Fluent form of the setter, for example `new
     * RestoreDashboardSearchGridDto().diagramType("pie").widgetName("w1")`.
     */
    public RestoreDashboardSearchGridDto diagramType(String diagramType) {
        this.diagramType = diagramType;
        return this;
    }

    public RestoreDashboardSearchGridDto widgetName(String widgetName) {
        this.widgetName = widgetName;
        return this;
    }

    public RestoreDashboardSearchGridDto tableSearch(String tableSearch) {
        this.tableSearch = tableSearch;
        return this;
    }

    public RestoreDashboardSearchGridDto statusSelectElementInDiagram(String statusSelectElementInDiagram) {
        this.statusSelectElementInDiagram = statusSelectElementInDiagram;
        return this;
    }

    public RestoreDashboardSearchGridDto specifiedFilter(Map<String, Object> specifiedFilter) {
        this.specifiedFilter = specifiedFilter;
        return this;
    }

    /**
     * Creates the HashMap lazily, so callers need not set up the map first. Putting an existing
     * key replaces its value.
     */
    public RestoreDashboardSearchGridDto putSpecifiedFilterItem(String key, Object specifiedFilterItem) {
        if (this.specifiedFilter == null) {
            this.specifiedFilter = Maps.newHashMap();
        }
        this.specifiedFilter.put(key, specifiedFilterItem);
        return this;
    }

    public RestoreDashboardSearchGridDto specifiedFactFilter(Map<String, Object> specifiedFactFilter) {
        this.specifiedFactFilter = specifiedFactFilter;
        return this;
    }

    public RestoreDashboardSearchGridDto putSpecifiedFactFilterItem(String key, Object specifiedFactFilterItem) {
        if (this.specifiedFactFilter == null) {
            this.specifiedFactFilter = Maps.newHashMap();
        }
        this.specifiedFactFilter.put(key, specifiedFactFilterItem);
        return this;
    }

    /**
     * The public entry point always checks the names before copying.
     */
    public static RestoreDashboardSearchGridDto updateFields(RestoreDashboardSearchGridDto etalonRestoreDashboardSearchGridDto, RestoreDashboardSearchGridDto editedRestoreDashboardSearchGridDto, List<String> fields) {
        return updateFields(etalonRestoreDashboardSearchGridDto, editedRestoreDashboardSearchGridDto, fields, true);
    }

    protected static RestoreDashboardSearchGridDto updateFields(RestoreDashboardSearchGridDto etalonRestoreDashboardSearchGridDto, RestoreDashboardSearchGridDto editedRestoreDashboardSearchGridDto, List<String> fields, boolean checkFields) {
        // A list with any unknown name throws before anything is copied, so a bad list never
        // leaves a half-updated object.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");

        // Names are handled in list order, and a repeated name just copies again. With checking
        // off, a name that matches no case is silently ignored.
        for (String field : fields) {
            switch (field) {
                // simple property diagramType
                case "diagramType":
                    etalonRestoreDashboardSearchGridDto.setDiagramType(editedRestoreDashboardSearchGridDto.getDiagramType());
                    break;
                // simple property widgetName
                case "widgetName":
                    etalonRestoreDashboardSearchGridDto.setWidgetName(editedRestoreDashboardSearchGridDto.getWidgetName());
                    break;
                // simple property tableSearch
                case "tableSearch":
                    etalonRestoreDashboardSearchGridDto.setTableSearch(editedRestoreDashboardSearchGridDto.getTableSearch());
                    break;
                // simple property statusSelectElementInDiagram
                case "statusSelectElementInDiagram":
                    etalonRestoreDashboardSearchGridDto.setStatusSelectElementInDiagram(editedRestoreDashboardSearchGridDto.getStatusSelectElementInDiagram());
                    break;
                // simple property specifiedFilter
                case "specifiedFilter":
                    // Assigns the edited instance's map by reference. Afterwards both DTOs share
                    // one map, so a later put on either one shows in both.
                    etalonRestoreDashboardSearchGridDto.setSpecifiedFilter(editedRestoreDashboardSearchGridDto.getSpecifiedFilter());
                    break;
                // simple property specifiedFactFilter
                case "specifiedFactFilter":
                    etalonRestoreDashboardSearchGridDto.setSpecifiedFactFilter(editedRestoreDashboardSearchGridDto.getSpecifiedFactFilter());
                    break;
            }
        }
        // Returns the mutated reference instance itself, not a new object.
        return etalonRestoreDashboardSearchGridDto;
    }

    /**
     * True for an empty list; order and repeats do not matter. For example, ["widgetName","x"]
     * gives false because "x" is not in `fields`.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

}
