/*
 * Represents an environment in the v2 REST model. On top of the ServerObjectDto state it holds a
 * sort order, a node type, four maps from puppet object identifier to object type, a restore flag
 * and date, and a display title. The static name sets (all fields, updatable, referenced,
 * multi-updatable) each merge this class's own names with the parent's set of the same role.
 * updateFields uses those names to copy chosen values from an edited instance onto a reference
 * instance and hands any name it does not handle to the parent. equals and hashCode chain to the
 * parent first and then cover the same nine fields.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.validation.Valid;

/**
 * Every instance field starts as null, so a freshly built instance reports all of them absent
 * until a setter or fluent method runs. toString, equals and hashCode read the values through the
 * getters rather than the fields.
 */
@Schema(description = "Окружение. " +
        "Изменение всех паппет объектов (PuppetObject) выполняется в рамках одного окружения. " +
        "Окружение предоставляет возможность изменять конфигурации и все, что с ними связано только для ограниченного числа узлов. " +
        "Один узел может принадлежать только одному окружению. " +
        "Для корректной работы должно быть не меньше двух окружений: " +
        "Разработка (обязательное окружение, без которого невозможна работа. В этом окружении настраиваются конфигурации и все, что с нимим связано. В это окружение не может входить ни один узел) и любое окружение, в которое могут входить узлы." +
"")
public class EnvironmentDto extends ServerObjectDto {

    /**
     * Gets or Sets order
     */
    @Schema
    @ApiModelProperty(value = "")
    private Integer order = null;

    /**
     * Gets or Sets nodeType
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private PuppetNodeTypeDto nodeType = null;

    /**
     * Идентификаторы и типы паппет объектов, которые были распространены из этого окружения
     **/
    @Schema
    @Valid
    @ApiModelProperty(value = "Паппет объекты, которые были распространены из этого окружения")
    private Map<String, PuppetObjectTypeDto> propagatedPuppetObjectIds = null;

    /**
     * Идентификаторы и типы новых паппет объектов, не распространенных в следующее окружение
     **/
    @Schema
    @Valid
    @ApiModelProperty(value = "Новые паппет объекты, которые были созданы в этом окружении, но не распространены в следующее окружение")
    private Map<String, PuppetObjectTypeDto> newPuppetObjectIds = null;

    /**
     * Идентификаторы и типы измененных паппет объектов, изменения которых не распространены в следующее окружение
     **/
    @Schema
    @Valid
    @ApiModelProperty(value = "Измененные паппет объекты, изменения которых не были распространены в следующее окружение")
    private Map<String, PuppetObjectTypeDto> changedPuppetObjectIds = null;

    /**
     * Идентификаторы и типы удаленных паппет объектов, удаление которых не распространено в следующее окружение
     **/
    @Schema
    @Valid
    @ApiModelProperty(value = "Удаленные паппет объекты, удаление которых не было распространено в следующее окружение")
    private Map<String, PuppetObjectTypeDto> deletedPuppetObjectIds = null;

    /**
     * Признак восстановлено ли окружение из бэкапа
     **/
    @Schema
    @ApiModelProperty(value = "Признак восстановлено ли окружение из бэкапа")
    private Boolean restored = null;

    /**
     * Дата и время последнего восстановления окружения из бэкапа
     **/
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата и время последнего восстановления окружения из бэкапа")
    private Date snapshotDate = null;

    /**
     * Именование для отображения
     **/
    @Schema
    @ApiModelProperty(value = "Именование для отображения")
    private String title = null;

    /**
     * Built with no arguments, so this set is empty and anything iterating it sees no names.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(

    );

    /**
     * Collects this class's nine names and adds the parent's full name set. ServerObjectDto.fields
     * is already filled when this runs, because the JVM initializes a superclass before the
     * subclass's static blocks. The local variable shadows the static field of the same name.
     */
    private static Set<String> preparedFields() {
        Set<String> fields;

        fields = Sets.newHashSet();

        fields.addAll(Sets.newHashSet(
                "order",
                "nodeType",
                "propagatedPuppetObjectIds",
                "newPuppetObjectIds",
                "changedPuppetObjectIds",
                "deletedPuppetObjectIds",
                "restored",
                "snapshotDate",
                "title"
        ));

        // The result is a set, so a name that also appears in the parent set is kept only once.
        fields.addAll(ServerObjectDto.fields);

        return fields;
    }

    /**
     * Все поля модели
     */
    public static final Set<String> fields;

    static {
        // Static blocks run in textual order, so this set exists before the updatable, referenced
        // and multi-updatable sets are built.
        fields = preparedFields();
    }

    /**
     * The own names here leave out "restored" and "snapshotDate". Those two stay in fields, and
     * updateFields validates against fields, so updateFields can still copy them.
     */
    private static Set<String> updatedFields() {
        Set<String> fields;

        fields = Sets.newHashSet();

        fields.addAll(Sets.newHashSet(
                "order",
                "nodeType",
                "propagatedPuppetObjectIds",
                "newPuppetObjectIds",
                "changedPuppetObjectIds",
                "deletedPuppetObjectIds",
                "title"
        ));

        // The parent set is qualified by class name because the local variable shadows the static
        // field.
        fields.addAll(ServerObjectDto.updatedFields);

        return fields;
    }

    /**
     * Поля, по которым может быть выполнено обновление
     */
    public static final Set<String> updatedFields;

    static {
        updatedFields = updatedFields();
    }

    /**
     * There are no own names here, so the result is a new HashSet holding only the parent's
     * referenced names.
     */
    private static Set<String> referencedFields() {
        Set<String> fields;

        fields = Sets.newHashSet();

        fields.addAll(Sets.newHashSet(

        ));

        fields.addAll(ServerObjectDto.referencedFields);

        return fields;
    }

    public static final Set<String> referencedFields;

    static {
        referencedFields = referencedFields();
    }

    /**
     * Uses the same own names as updatedFields but merges the parent's multiUpdatedFields. The two
     * sets therefore differ only where the parent's two sets differ.
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> fields;

        fields = Sets.newHashSet();

        fields.addAll(Sets.newHashSet(
                "order",
                "nodeType",
                "propagatedPuppetObjectIds",
                "newPuppetObjectIds",
                "changedPuppetObjectIds",
                "deletedPuppetObjectIds",
                "title"
        ));

        fields.addAll(ServerObjectDto.multiUpdatedFields);

        return fields;
    }

    public static final Set<String> multiUpdatedFields;

    static {
        multiUpdatedFields = multiUpdatedFields();
    }

    /**
     * The fluent setters assign the value just like the void setters and return this so calls can
     * be chained.
     */
    public EnvironmentDto order(Integer order) {
        this.order = order;
        return this;
    }

    public EnvironmentDto nodeType(PuppetNodeTypeDto nodeType) {
        this.nodeType = nodeType;
        return this;
    }

    /**
     * The caller's map is stored by reference. Later put*Item calls therefore write into that same
     * map object, which the caller still holds.
     */
    public EnvironmentDto propagatedPuppetObjectIds(Map<String, PuppetObjectTypeDto> propagatedPuppetObjectIds) {
        this.propagatedPuppetObjectIds = propagatedPuppetObjectIds;
        return this;
    }

    /**
     * A HashMap is created only when the field is null. A second put with an existing key replaces
     * its type: putting key "a" with type T1 and then "a" with T2 leaves one entry, "a" mapped to
     * T2.
     */
    public EnvironmentDto putPropagatedPuppetObjectIdsItem(String key, PuppetObjectTypeDto propagatedPuppetObjectIdsItem) {
        if (this.propagatedPuppetObjectIds == null) {
            this.propagatedPuppetObjectIds = Maps.newHashMap();
        }
        this.propagatedPuppetObjectIds.put(key, propagatedPuppetObjectIdsItem);
        return this;
    }

    public EnvironmentDto newPuppetObjectIds(Map<String, PuppetObjectTypeDto> newPuppetObjectIds) {
        this.newPuppetObjectIds = newPuppetObjectIds;
        return this;
    }

    public EnvironmentDto putNewPuppetObjectIdsItem(String key, PuppetObjectTypeDto newPuppetObjectIdsItem) {
        if (this.newPuppetObjectIds == null) {
            this.newPuppetObjectIds = Maps.newHashMap();
        }
        this.newPuppetObjectIds.put(key, newPuppetObjectIdsItem);
        return this;
    }

    public EnvironmentDto changedPuppetObjectIds(Map<String, PuppetObjectTypeDto> changedPuppetObjectIds) {
        this.changedPuppetObjectIds = changedPuppetObjectIds;
        return this;
    }

    public EnvironmentDto putChangedPuppetObjectIdsItem(String key, PuppetObjectTypeDto changedPuppetObjectIdsItem) {
        if (this.changedPuppetObjectIds == null) {
            this.changedPuppetObjectIds = Maps.newHashMap();
        }
        this.changedPuppetObjectIds.put(key, changedPuppetObjectIdsItem);
        return this;
    }

    public EnvironmentDto deletedPuppetObjectIds(Map<String, PuppetObjectTypeDto> deletedPuppetObjectIds) {
        this.deletedPuppetObjectIds = deletedPuppetObjectIds;
        return this;
    }

    public EnvironmentDto putDeletedPuppetObjectIdsItem(String key, PuppetObjectTypeDto deletedPuppetObjectIdsItem) {
        if (this.deletedPuppetObjectIds == null) {
            this.deletedPuppetObjectIds = Maps.newHashMap();
        }
        this.deletedPuppetObjectIds.put(key, deletedPuppetObjectIdsItem);
        return this;
    }

    public EnvironmentDto title(String title) {
        this.title = title;
        return this;
    }

    /**
     * The public entry always validates the names before copying anything.
     */
    public static EnvironmentDto updateFields(
            EnvironmentDto etalonEnvironmentDto,
            EnvironmentDto editedEnvironmentDto,
            List<String> fields) {
        return updateFields(etalonEnvironmentDto, editedEnvironmentDto, fields, true);
    }

    /**
     * Copies each listed field from the source onto the reference instance, mutating it in place
     * and returning it. An empty list returns it unchanged. A null list throws
     * NullPointerException, from containsAll when checking and from the loop otherwise. Passing
     * checkFields as false skips validation, which is how this method calls the parent.
     */
    protected static EnvironmentDto updateFields(
            EnvironmentDto etalonEnvironmentDto,
            EnvironmentDto editedEnvironmentDto,
            List<String> fields,
            boolean checkFields) {
        // An unknown name such as "foo" fails here, before any field is copied, so the reference
        // instance is never left partly updated.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // Without an edited object the etalon keeps its own values
        EnvironmentDto sourceEnvironmentDto = editedEnvironmentDto != null ? editedEnvironmentDto : etalonEnvironmentDto;

        // A name listed twice simply copies the same value twice.
        for (String field : fields) {
            switch (field) {
                case "order": {
                    etalonEnvironmentDto.setOrder(sourceEnvironmentDto.getOrder());
                    break;
                }
                case "nodeType": {
                    etalonEnvironmentDto.setNodeType(sourceEnvironmentDto.getNodeType());
                    break;
                }
                case "propagatedPuppetObjectIds": {
                    // The map fields are copied by reference, so afterwards both instances share
                    // one map and a put*Item on either changes both.
                    etalonEnvironmentDto.setPropagatedPuppetObjectIds(sourceEnvironmentDto.getPropagatedPuppetObjectIds());
                    break;
                }
                case "newPuppetObjectIds": {
                    etalonEnvironmentDto.setNewPuppetObjectIds(sourceEnvironmentDto.getNewPuppetObjectIds());
                    break;
                }
                case "changedPuppetObjectIds": {
                    etalonEnvironmentDto.setChangedPuppetObjectIds(sourceEnvironmentDto.getChangedPuppetObjectIds());
                    break;
                }
                case "deletedPuppetObjectIds": {
                    etalonEnvironmentDto.setDeletedPuppetObjectIds(sourceEnvironmentDto.getDeletedPuppetObjectIds());
                    break;
                }
                case "restored": {
                    etalonEnvironmentDto.setRestored(sourceEnvironmentDto.getRestored());
                    break;
                }
                case "snapshotDate": {
                    etalonEnvironmentDto.setSnapshotDate(sourceEnvironmentDto.getSnapshotDate());
                    break;
                }
                case "title": {
                    etalonEnvironmentDto.setTitle(sourceEnvironmentDto.getTitle());
                    break;
                }
                // Each name not matched above calls the parent once, with the whole list,
                // checkFields false and editedEnvironmentDto as given, which may be null. For
                // example, "title" plus two parent names copies the title here and calls the
                // parent twice, each time with all three names.
                default:
                    ServerObjectDto.updateFields(etalonEnvironmentDto, editedEnvironmentDto, fields, false);
                    break;
            }
        }

        return etalonEnvironmentDto;
    }

    /**
     * containsAll is true for an empty list. It is false as soon as one name falls outside fields,
     * a set that includes the restore names and the parent's names.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }


    /**
     * Get order
     *
     * @return order
     **/
    public Integer getOrder() {
        return order;
    }


    /**
     * Get nodeType
     *
     * @return nodeType
     **/
    public PuppetNodeTypeDto getNodeType() {
        return nodeType;
    }


    /**
     * Идентификаторы и типы паппет объектов, которые были распространены из этого окружения
     *
     * @return propagatedPuppetObjectIds
     **/
    public Map<String, PuppetObjectTypeDto> getPropagatedPuppetObjectIds() {
        // The held map itself is returned, not a copy, so changes made through it alter this
        // object and any instance sharing the map.
        return propagatedPuppetObjectIds;
    }


    /**
     * Идентификаторы и типы новых паппет объектов, не распространенных в следующее окружение
     *
     * @return newPuppetObjectIds
     **/
    public Map<String, PuppetObjectTypeDto> getNewPuppetObjectIds() {
        return newPuppetObjectIds;
    }


    /**
     * Идентификаторы и типы измененных паппет объектов, изменения которых не распространены в следующее окружение
     *
     * @return changedPuppetObjectIds
     **/
    public Map<String, PuppetObjectTypeDto> getChangedPuppetObjectIds() {
        return changedPuppetObjectIds;
    }


    /**
     * Идентификаторы и типы удаленных паппет объектов, удаление которых не распространено в следующее окружение
     *
     * @return deletedPuppetObjectIds
     **/
    public Map<String, PuppetObjectTypeDto> getDeletedPuppetObjectIds() {
        return deletedPuppetObjectIds;
    }


    /**
     * Признак восстановлено ли окружение из бэкапа
     *
     * @return restored
     **/
    public Boolean getRestored() {
        return restored;
    }


    /**
     * Дата и время последнего восстановления окружения из бэкапа
     *
     * @return snapshotDate
     **/
    public Date getSnapshotDate() {
        return snapshotDate;
    }


    /**
     * Именование для отображения
     *
     * @return title
     **/
    public String getTitle() {
        return title;
    }


    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setNodeType(PuppetNodeTypeDto nodeType) {
        this.nodeType = nodeType;
    }

    public void setPropagatedPuppetObjectIds(Map<String, PuppetObjectTypeDto> propagatedPuppetObjectIds) {
        this.propagatedPuppetObjectIds = propagatedPuppetObjectIds;
    }

    public void setNewPuppetObjectIds(Map<String, PuppetObjectTypeDto> newPuppetObjectIds) {
        this.newPuppetObjectIds = newPuppetObjectIds;
    }

    public void setChangedPuppetObjectIds(Map<String, PuppetObjectTypeDto> changedPuppetObjectIds) {
        this.changedPuppetObjectIds = changedPuppetObjectIds;
    }

    public void setDeletedPuppetObjectIds(Map<String, PuppetObjectTypeDto> deletedPuppetObjectIds) {
        this.deletedPuppetObjectIds = deletedPuppetObjectIds;
    }

    public void setRestored(Boolean restored) {
        this.restored = restored;
    }

    /**
     * The setter repeats the field's pattern. 'Z' reads and writes a numeric offset such as +0000,
     * and with no timezone attribute Jackson's default time zone applies.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setSnapshotDate(Date snapshotDate) {
        this.snapshotDate = snapshotDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Only this class's fields are printed, because super.toString() is not called, so the
        // parent's state is absent from the output.
        return "EnvironmentDto(order=" + getOrder()
                + ", nodeType=" + getNodeType()
                + ", propagatedPuppetObjectIds=" + getPropagatedPuppetObjectIds()
                + ", newPuppetObjectIds=" + getNewPuppetObjectIds()
                + ", changedPuppetObjectIds=" + getChangedPuppetObjectIds()
                + ", deletedPuppetObjectIds=" + getDeletedPuppetObjectIds()
                + ", restored=" + getRestored()
                + ", snapshotDate=" + getSnapshotDate()
                + ", title=" + getTitle() + ")";
    }

    @Override
    public boolean equals(Object o) {
        // Comparing an instance with itself returns true without reading any field.
        if (o == this) {
            return true;
        }
        if (!(o instanceof EnvironmentDto)) {
            return false;
        }
        EnvironmentDto other = (EnvironmentDto) o;
        // The other object must also accept this one through canEqual. A subclass that overrides
        // canEqual to reject plain EnvironmentDto instances therefore keeps equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        // Parent state is compared before any of this class's fields.
        if (!super.equals(o)) {
            return false;
        }
        // Objects.equals treats two nulls as equal. The maps compare by their entries, and the
        // Date compares by its millisecond value.
        return Objects.equals(getOrder(), other.getOrder())
                && Objects.equals(getRestored(), other.getRestored())
                && Objects.equals(getNodeType(), other.getNodeType())
                && Objects.equals(getPropagatedPuppetObjectIds(), other.getPropagatedPuppetObjectIds())
                && Objects.equals(getNewPuppetObjectIds(), other.getNewPuppetObjectIds())
                && Objects.equals(getChangedPuppetObjectIds(), other.getChangedPuppetObjectIds())
                && Objects.equals(getDeletedPuppetObjectIds(), other.getDeletedPuppetObjectIds())
                && Objects.equals(getSnapshotDate(), other.getSnapshotDate())
                && Objects.equals(getTitle(), other.getTitle());
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof EnvironmentDto;
    }

    @Override
    public int hashCode() {
        // Mixes the same nine fields that equals compares, starting from the parent hash, so equal
        // instances hash alike. A null field contributes 43. With a parent hash of 7 and order 2,
        // the first step gives 7*59+2 = 415, or 7*59+43 = 456 when order is null. Overflow wraps
        // in int arithmetic.
        final int prime = 59;
        int result = super.hashCode();
        Object order = getOrder();
        result = result * prime + (order == null ? 43 : order.hashCode());
        Object restored = getRestored();
        result = result * prime + (restored == null ? 43 : restored.hashCode());
        Object nodeType = getNodeType();
        result = result * prime + (nodeType == null ? 43 : nodeType.hashCode());
        Object propagatedPuppetObjectIds = getPropagatedPuppetObjectIds();
        result = result * prime + (propagatedPuppetObjectIds == null ? 43 : propagatedPuppetObjectIds.hashCode());
        Object newPuppetObjectIds = getNewPuppetObjectIds();
        result = result * prime + (newPuppetObjectIds == null ? 43 : newPuppetObjectIds.hashCode());
        Object changedPuppetObjectIds = getChangedPuppetObjectIds();
        result = result * prime + (changedPuppetObjectIds == null ? 43 : changedPuppetObjectIds.hashCode());
        Object deletedPuppetObjectIds = getDeletedPuppetObjectIds();
        result = result * prime + (deletedPuppetObjectIds == null ? 43 : deletedPuppetObjectIds.hashCode());
        Object snapshotDate = getSnapshotDate();
        result = result * prime + (snapshotDate == null ? 43 : snapshotDate.hashCode());
        Object title = getTitle();
        result = result * prime + (title == null ? 43 : title.hashCode());
        return result;
    }
}
