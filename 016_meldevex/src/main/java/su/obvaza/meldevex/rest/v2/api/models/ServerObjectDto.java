/*
 * Models a named object that belongs to a cluster: an optional id, a required name of at most 100
 * characters, and a clusterId. Identity depends on id alone, because getIdentifier, equals and
 * hashCode read only id; two instances with the same id are equal even if their names differ. The
 * static name sets split the properties into groups. updateFields checks a list of names against
 * `fields`, then copies the listed properties from an edited instance onto a reference instance.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import su.obvaza.meldevex.common.rest.ObjectWithId;

public class ServerObjectDto implements ObjectWithId {
    /** Идентификатор объекта */
    @Schema
    @Pattern(regexp = "^(?! )[A-Za-z0-9-_]*(?<! )$")
    @ApiModelProperty(value = "")
    private String id = null;

    /** Наименование объекта */
    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^(?! ).*(?<! )$")
    @Size(max = 100)
    @ApiModelProperty(value = "")
    private String name = null;

    /** Идентификатор родительского кластера */
    @Schema
    @ApiModelProperty(value = "")
    private String clusterId = null;


    // region ClassInfo for editing
    // Сделаем статическое поле в классе, которое позволит сразу получить данную информацию
    public static final Set<String> listUniqueFields = ImmutableSet.of(

    );
    /**
     * `fields` holds all three names and is the set updateFields validates against. updatedFields
     * leaves out id. multiUpdatedFields holds only clusterId.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();


        preparedFields.addAll(Sets.newHashSet(
                "id",
                "name", "clusterId"
        ));
        return preparedFields;
    }

    /**
     * id is absent here, but updateFields checks names against `fields`, which includes id. A name
     * list containing "id" therefore passes updateFields's own check.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(Sets.newHashSet(
                "name", "clusterId"
        ));
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "clusterId"
        ));
        return multiUpdatedFields;
    }

    // endregion

    /**
     * Идентификатор объекта
     *
     * @return ID-объект
     **/
    @Override
    public Object getIdentifier() {
        // This returns the id, or null when none is set, so the result always equals getId().
        if (this.id == null) {
            return null;
        }
        return this.id;
    }

    /**
     * Наименование объекта
     *
     * @param name Наименование объекта
     * @return ServerObjectDto
     **/
    public ServerObjectDto name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Идентификатор родительского кластера
     *
     * @param clusterId Идентификатор родительского кластера
     * @return ServerObjectDto
     **/
    public ServerObjectDto clusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    /** Обновляет эталонный объект значениями из редактированного и возвращает его
     * @param etalonServerObjectDto объект, который необходимо обновить
     * @param editedServerObjectDto объект, из которого будут вырезаны данные для обновления
     * @param fields поля, которые необходимо обновить
     * @return обновленный объект
     */
    public static ServerObjectDto updateFields(ServerObjectDto etalonServerObjectDto, ServerObjectDto editedServerObjectDto,
                                                                      List<String> fields) {
        // The public entry always validates the names. An unknown name throws
        // IllegalArgumentException, while an empty list passes and changes nothing.
        return updateFields(etalonServerObjectDto, editedServerObjectDto, fields, true);
    }

    protected static ServerObjectDto updateFields(ServerObjectDto etalonServerObjectDto, ServerObjectDto editedServerObjectDto,
                                                                         List<String> fields, boolean checkFields) {
        // Names are checked before the null test on the edited object, so a bad name throws even
        // when there is nothing to copy.
        if (checkFields) {
            if (!checkAllFieldsAllowedInModel(fields)) {
                throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
            }
        }
        if (editedServerObjectDto == null) {
            return etalonServerObjectDto;
        }
        // Each listed name copies the edited value, null included, onto the reference object,
        // which is changed in place and returned.
        for (String field : fields) {
            // Copying "id" replaces the reference object's identity and so changes its equals and
            // hashCode. If the object sits in a HashSet or is a HashMap key at that moment, it can
            // no longer be found there.
            switch (field) {                    case "id":etalonServerObjectDto.setId(editedServerObjectDto.getId());
                    break;
                    case "name":etalonServerObjectDto.setName(editedServerObjectDto.getName());
                    break;
                    case "clusterId":etalonServerObjectDto.setClusterId(editedServerObjectDto.getClusterId());
                    break;
            }
        }

        return etalonServerObjectDto;
    }

    /**
     * containsAll is true for an empty list and ignores duplicate names.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return ServerObjectDto.fields.containsAll(editFields);
    }


    /**
     * Get id
     *
     * @return id
     **/
    public String getId() {
        return id;
    }

    /**
     * Get name
     *
     * @return name
     **/
    public String getName() {
        return name;
    }

    /**
     * Get clusterId
     *
     * @return clusterId
     **/
    public String getClusterId() {
        return clusterId;
    }

    /**
     * Set id
     *
     * @param id Идентификатор объекта
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Set name
     *
     * @param name Наименование объекта
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set clusterId
     *
     * @param clusterId Идентификатор родительского кластера
     */
    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    /**
     * Returns a string representation of this ServerObjectDto
     **/
    @Override
    public String toString() {
        return "ServerObjectDto(id=" + this.getId() + ", name=" + this.getName() + ", clusterId=" + this.getClusterId() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ServerObjectDto)) return false;
        final ServerObjectDto other = (ServerObjectDto) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Only id is compared, so two objects whose ids are both null are equal whatever their
        // name and clusterId.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ServerObjectDto;
    }

    @Override
    public int hashCode() {
        // With a null id the hash is 1*59+43 = 102; otherwise it is 59 plus the id's hash. This
        // matches equals, which also reads only id.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        return result;
    }
}
