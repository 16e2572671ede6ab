/*
 * Carries one puppet file between REST clients and the server: its identity and name, the
 * environment, cluster and node type it belongs to, its raw bytes and some bookkeeping flags.
 * Instances are filled either through the bean setters or through the chained methods that set a
 * property and return the same object. Validation annotations constrain the name, the nested node
 * type and the mandatory body. Static name sets list which properties exist and which may be
 * edited, and updateFields checks a list of names against the first of them before copying those
 * properties from an edited copy onto a base object.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Schema(description = "Паппет файл. Файлы, которые передаются через паппет")
public class PuppetFileDto implements ObjectWithId{
    @Schema()
    @ApiModelProperty(value = "")
    private String id = null;

    @Schema()
    @Pattern(regexp = "^(?! ).*(?<! )$")
    @ApiModelProperty(value = "")
    private String name = null;

    @Schema()
    @ApiModelProperty(value = "Код паппет сущности. При распространении в каждом окружении создается/изменяется/удаляется копия сущности из предыдущего окружения с таким же кодом, но с другим идентификатором")
    private String code = null;

    @Schema()
    @ApiModelProperty(value = "Идентификатор окружения, к которому относится паппет сущность")
    private String environmentId = null;

    @Schema()
    @ApiModelProperty(value = "Признак удалена ли паппет сущность из окружения. Физически удаление сущности сразу не происходит, а только помечается как удаленная, чтобы при распространении изменений можно было понять, что сущность была удалена. После распространения изменений сущность удаляется полностью из распространяемого окружения и помечается как удаленная в новом окружении.")
    private Boolean deleted = null;

    @Schema()
    @ApiModelProperty(value = "")
    private String clusterId = null;

    /**
     * Cascades validation into the nested node type, so its own constraints are checked whenever
     * this object is validated.
     */
    @Schema()
    @Valid
    @ApiModelProperty(value = "")
    private PuppetNodeTypeDto nodeType = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Тело файла")
    private byte[] body = null;

    @Schema()
    @ApiModelProperty(value = "Идентификатор паппет параметра")
    private String puppetParamId = null;

    @Schema()
    @ApiModelProperty(value = "Код конфигурационной метки (не используется идентификатор, т.к. нет возможности получить его при создании метки)")
    private String configTagCode = null;

    @Schema()
    @ApiModelProperty(value = "размер файла в байтах")
    private Long size = null;


    @Schema
    @ApiModelProperty(value = "Является ли файл временным")
    private Boolean isTmp = null;

    /**
     * Empty, so no property of this model is declared unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Builds the set of all twelve property names, including id. checkAllFieldsAllowedInModel
     * compares edit lists against this set, which is why updateFields accepts "id".
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("id", "name", "code", "environmentId", "deleted", "clusterId", "nodeType", "body", "puppetParamId", "configTagCode", "size", "isTmp"));
        return preparedFields;
    }
    public static final Set<String> fields = preparedFields();

    /**
     * Same names as the full set except id.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("name", "code", "environmentId", "deleted", "clusterId", "nodeType", "body", "puppetParamId", "configTagCode", "size", "isTmp"));
        return updatedFields;
    }
    public static final Set<String> updatedFields = updatedFields();

    /**
     * Adds an empty set, so the result is always empty: no property is marked as a reference.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }
    public static final Set<String> referencedFields = referencedFields();

    /**
     * Drops id, name and code from the editable names, leaving the nine properties that are not
     * per-object identifiers or labels.
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("environmentId", "deleted", "clusterId", "nodeType", "body", "puppetParamId", "configTagCode", "size", "isTmp"));
        return multiUpdatedFields;
    }
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();


    /**
     * Returns id, or null while no id is assigned.
     */
    public Object getIdentifier() {
        if(id == null)
            return null;

        return id;
    }

    /**
     * Chained setters assign the property and return this, so calls can be strung together, as in
     * new PuppetFileDto().name("a").code("b").
     */
    public PuppetFileDto name(String name) {
        this.name = name;
        return this;
    }

    public PuppetFileDto code(String code) {
        this.code = code;
        return this;
    }

    public PuppetFileDto environmentId(String environmentId) {
        this.environmentId = environmentId;
        return this;
    }

    public PuppetFileDto deleted(Boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    public PuppetFileDto clusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    public PuppetFileDto nodeType(PuppetNodeTypeDto nodeType) {
        this.nodeType = nodeType;
        return this;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later changes to that array are
     * visible through getBody.
     */
    public PuppetFileDto body(byte[] body) {
        this.body = body;
        return this;
    }

    public PuppetFileDto puppetParamId(String puppetParamId) {
        this.puppetParamId = puppetParamId;
        return this;
    }

    public PuppetFileDto configTagCode(String configTagCode) {
        this.configTagCode = configTagCode;
        return this;
    }

    public PuppetFileDto size(Long size) {
        this.size = size;
        return this;
    }

    public PuppetFileDto isTmp(Boolean isTmp) {
        this.isTmp = isTmp;
        return this;
    }

    /**
     * Public entry point that always validates the field names first.
     */
    public static PuppetFileDto updateFields(PuppetFileDto etalonPuppetFileDto, PuppetFileDto editedPuppetFileDto, List<String> fields) {
        return updateFields(etalonPuppetFileDto, editedPuppetFileDto, fields, true);
    }

    /**
     * Copies each named property from editedPuppetFileDto onto etalonPuppetFileDto, changing the
     * latter in place. With checkFields false, the name check is skipped.
     */
    protected static PuppetFileDto updateFields(PuppetFileDto etalonPuppetFileDto, PuppetFileDto editedPuppetFileDto, List<String> fields, boolean checkFields) {
        if (checkFields) {
            if (!PuppetFileDto.checkAllFieldsAllowedInModel(fields)) {
                throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
            }
        }
        // Names are handled in list order. A repeated name just copies the same value again. An
        // unknown name matches no case and is skipped silently, which can only happen when
        // checkFields is false. Null values are copied as well, so listing a property that is
        // unset on the edited object clears it on the base object.
        for (String field : fields) {
            switch(field) {
                // id can be overwritten here because the full name set contains it, even though
                // updatedFields and multiUpdatedFields do not.
                case "id":
                    etalonPuppetFileDto.setId(editedPuppetFileDto.getId());
                    break;
                case "name":
                    etalonPuppetFileDto.setName(editedPuppetFileDto.getName());
                    break;
                case "code":
                    etalonPuppetFileDto.setCode(editedPuppetFileDto.getCode());
                    break;
                case "environmentId":
                    etalonPuppetFileDto.setEnvironmentId(editedPuppetFileDto.getEnvironmentId());
                    break;
                case "deleted":
                    etalonPuppetFileDto.setDeleted(editedPuppetFileDto.getDeleted());
                    break;
                case "clusterId":
                    etalonPuppetFileDto.setClusterId(editedPuppetFileDto.getClusterId());
                    break;
                case "nodeType":
                    etalonPuppetFileDto.setNodeType(editedPuppetFileDto.getNodeType());
                    break;
                // Copies the array reference, so both objects end up sharing one byte array.
                case "body":
                    etalonPuppetFileDto.setBody(editedPuppetFileDto.getBody());
                    break;
                case "puppetParamId":
                    etalonPuppetFileDto.setPuppetParamId(editedPuppetFileDto.getPuppetParamId());
                    break;
                case "configTagCode":
                    etalonPuppetFileDto.setConfigTagCode(editedPuppetFileDto.getConfigTagCode());
                    break;
                case "size":
                    etalonPuppetFileDto.setSize(editedPuppetFileDto.getSize());
                    break;
                case "isTmp":
                    etalonPuppetFileDto.setIsTmp(editedPuppetFileDto.getIsTmp());
                    break;
            }
        }
        // Returns the same base instance that was passed in, now modified, not a new object.
        return etalonPuppetFileDto;
    }

    /**
     * True when every listed name appears in the full name set. Duplicates do not matter, and an
     * empty list returns true. For example, ["name", "body"] passes, while ["name", "title"] fails
     * and makes updateFields throw.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return PuppetFileDto.fields.containsAll(editFields);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getEnvironmentId() {
        return environmentId;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public String getClusterId() {
        return clusterId;
    }

    public PuppetNodeTypeDto getNodeType() {
        return nodeType;
    }

    public byte[] getBody() {
        return body;
    }

    public String getPuppetParamId() {
        return puppetParamId;
    }

    public String getConfigTagCode() {
        return configTagCode;
    }

    public Long getSize() {
        return size;
    }

    public Boolean getIsTmp() {
        return isTmp;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnvironmentId(String environmentId) {
        this.environmentId = environmentId;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public void setNodeType(PuppetNodeTypeDto nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * Stores the given reference without copying, as the chained body method does.
     */
    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setPuppetParamId(String puppetParamId) {
        this.puppetParamId = puppetParamId;
    }

    public void setConfigTagCode(String configTagCode) {
        this.configTagCode = configTagCode;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setIsTmp(Boolean isTmp) {
        this.isTmp = isTmp;
    }

    /**
     * Prints the body through Arrays.toString, which lists every byte, so the string grows with
     * the file size.
     */
    public String toString() {
        return "PuppetFileDto(id=" + this.getId() + ", name=" + this.getName() + ", code=" + this.getCode() + ", environmentId=" + this.getEnvironmentId() + ", deleted=" + this.getDeleted() + ", clusterId=" + this.getClusterId() + ", nodeType=" + this.getNodeType() + ", body=" + Arrays.toString(this.getBody()) + ", puppetParamId=" + this.getPuppetParamId() + ", configTagCode=" + this.getConfigTagCode() + ", size=" + this.getSize() + ", isTmp=" + this.getIsTmp() + ")";
    }

    /**
     * Two objects are equal when all twelve properties match. Nulls match only other nulls, and
     * the body is compared by content.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PuppetFileDto)) return false;
        final PuppetFileDto other = (PuppetFileDto) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual
        // can then refuse equality with a plain PuppetFileDto in both directions.
        if (!other.canEqual((Object) this)) return false;
        final Object this$deleted = this.getDeleted();
        final Object other$deleted = other.getDeleted();
        if (this$deleted == null ? other$deleted != null : !this$deleted.equals(other$deleted)) return false;
        final Object this$size = this.getSize();
        final Object other$size = other.getSize();
        if (this$size == null ? other$size != null : !this$size.equals(other$size)) return false;
        final Object this$isTmp = this.getIsTmp();
        final Object other$isTmp = other.getIsTmp();
        if (this$isTmp == null ? other$isTmp != null : !this$isTmp.equals(other$isTmp)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$code = this.getCode();
        final Object other$code = other.getCode();
        if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
        final Object this$environmentId = this.getEnvironmentId();
        final Object other$environmentId = other.getEnvironmentId();
        if (this$environmentId == null ? other$environmentId != null : !this$environmentId.equals(other$environmentId)) return false;
        final Object this$clusterId = this.getClusterId();
        final Object other$clusterId = other.getClusterId();
        if (this$clusterId == null ? other$clusterId != null : !this$clusterId.equals(other$clusterId)) return false;
        final Object this$nodeType = this.getNodeType();
        final Object other$nodeType = other.getNodeType();
        if (this$nodeType == null ? other$nodeType != null : !this$nodeType.equals(other$nodeType)) return false;
        // Arrays.equals compares contents, so two different arrays holding the same bytes are
        // equal, and two null bodies are equal too.
        if (!java.util.Arrays.equals(this.getBody(), other.getBody())) return false;
        final Object this$puppetParamId = this.getPuppetParamId();
        final Object other$puppetParamId = other.getPuppetParamId();
        if (this$puppetParamId == null ? other$puppetParamId != null : !this$puppetParamId.equals(other$puppetParamId)) return false;
        final Object this$configTagCode = this.getConfigTagCode();
        final Object other$configTagCode = other.getConfigTagCode();
        if (this$configTagCode == null ? other$configTagCode != null : !this$configTagCode.equals(other$configTagCode))
            return false;
        return true;
    }

    /**
     * Any PuppetFileDto or subclass instance qualifies unless a subclass overrides this method.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PuppetFileDto;
    }

    /**
     * Folds the same twelve properties as equals, in the same order, so equal objects get equal
     * hashes. Each step multiplies by 59 and adds the property's hash, or 43 for null. For
     * example, with deleted null the first step gives 1 * 59 + 43 = 102.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $deleted = this.getDeleted();
        result = result * PRIME + ($deleted == null ? 43 : $deleted.hashCode());
        final Object $size = this.getSize();
        result = result * PRIME + ($size == null ? 43 : $size.hashCode());
        final Object $isTmp = this.getIsTmp();
        result = result * PRIME + ($isTmp == null ? 43 : $isTmp.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $code = this.getCode();
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        final Object $environmentId = this.getEnvironmentId();
        result = result * PRIME + ($environmentId == null ? 43 : $environmentId.hashCode());
        final Object $clusterId = this.getClusterId();
        result = result * PRIME + ($clusterId == null ? 43 : $clusterId.hashCode());
        final Object $nodeType = this.getNodeType();
        result = result * PRIME + ($nodeType == null ? 43 : $nodeType.hashCode());
        // Arrays.hashCode hashes by content and yields 0 for a null array, not 43, so a null body
        // adds nothing at this step.
        result = result * PRIME + java.util.Arrays.hashCode(this.getBody());
        final Object $puppetParamId = this.getPuppetParamId();
        result = result * PRIME + ($puppetParamId == null ? 43 : $puppetParamId.hashCode());
        final Object $configTagCode = this.getConfigTagCode();
        result = result * PRIME + ($configTagCode == null ? 43 : $configTagCode.hashCode());
        return result;
    }
}
