/*
 * Describes the current operating mode of a service as a REST model: three nested mode and state
 * objects, plus strings for the service's name, its id, the central service's id, an error text,
 * and the network host names of the current and central service. It extends no class, so its name
 * sets, equals and hashCode cover only its own nine properties. The fields, updatedFields and
 * multiUpdatedFields sets hold the same nine names, and referencedFields is empty. updateFields
 * validates a caller's list against fields, then copies each named property from an edited
 * instance onto a reference instance, changing and returning the latter.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

/**
* Описывает текущий режим работы САСС.
*/
public class MeldeVexModeDto {
		/**
	* Режим работы.
	*/
	@Schema
	  @Valid
		  @ApiModelProperty(value = "" )

 	private ClusterModeDto clusterMode = null;
		/**
	* Иерархия.
	*/
	@Schema
	  @Valid
		  @ApiModelProperty(value = "" )

 	private HierarchyModeDto hierarchyMode = null;
		/**
	* Журнал запросов.
	*/
	@Schema
	  @Valid
		  @ApiModelProperty(value = "" )

 	private MiddleServerStateDto middleServerState = null;
		/**
	* Имя текущего сервиса CS.
	*/
	@Schema
		  @ApiModelProperty(value = "" )

 	private String meldevexName = null;
		/**
	* Идентификатор сервиса CS.
	*/
	@Schema
		  @ApiModelProperty(value = "" )

 	private String meldevexId = null;
		/**
	* Идентификатор центрального сервиса CS.
	*/
	@Schema
		  @ApiModelProperty(value = "" )

 	private String centralMeldevexId = null;
		/**
	* Текст ошибки из журнала.
	*/
	@Schema
		  @ApiModelProperty(value = "" )

 	private String stateDescription = null;
		/**
	* Сетевое имя текущего сервиса CS.
	*/
	@Schema
		  @ApiModelProperty(value = "" )

 	private String csNetHostname = null;
		/**
	* Сетевое имя центрального сервиса CS.
	*/
	@Schema
		  @ApiModelProperty(value = "" )

 	private String centralServerNetHostname = null;
 
	/**
	 * Empty: no property here is marked unique within a list.
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.of(
 );
 
		/**
	* Список полей, которые могут быть использованы в компараторе для сортировки списка
	*/
	public static final Set<String> fields = preparedFields();
	
	/**
	* Список полей, которые можно обновлять
	*/
	public static final Set<String> updatedFields = updatedFields();
	
	/**
	* Список полей, которые могут принимать или принимают участие в связях объектов
	*/
	public static final Set<String> referencedFields = referencedFields();

	/**
	* Список полей, которые обновляются при поэлементном обновлении списка. Он же список полей, которые доступны в QBE.
	*/
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();

	private static Set<String> preparedFields() {
		// A fresh HashSet is built once, during class initialization, from the initializer of
		// fields.
		Set<String> preparedFields = Sets.newHashSet();

		// Nine names, one per property; the switch in updateFields must list the same names,
		// because a name accepted here but missing there would pass the check and then be skipped.
		preparedFields.addAll( Sets.newHashSet(
			"clusterMode",
			"hierarchyMode",
			"middleServerState",
			"meldevexName",
			"meldevexId",
			"centralMeldevexId",
			"stateDescription",
			"csNetHostname",
			"centralServerNetHostname")
		);

		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();

		updatedFields.addAll( Sets.newHashSet(
			"clusterMode",
			"hierarchyMode",
			"middleServerState",
			"meldevexName",
			"meldevexId",
			"centralMeldevexId",
			"stateDescription",
			"csNetHostname",
			"centralServerNetHostname")
		);

		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();

		// No names are added, so referencedFields stays empty and none of the nine properties
		// counts as a link to another object.
		referencedFields.addAll( Sets.newHashSet(
			)
		);

		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();

		// Same nine names as updatedFields, so every property can be multi-updated.
		multiUpdatedFields.addAll( Sets.newHashSet(
			"clusterMode",
			"hierarchyMode",
			"middleServerState",
			"meldevexName",
			"meldevexId",
			"centralMeldevexId",
			"stateDescription",
			"csNetHostname",
			"centralServerNetHostname")
		);

		return multiUpdatedFields;
	}
	/**
	 * Режим работы.
	 **/
	public MeldeVexModeDto clusterMode(ClusterModeDto clusterMode) {
		// Fluent setter: assigns and returns this, so calls chain, e.g. new
		// MeldeVexModeDto().meldevexName(n).meldevexId(i).
		this.clusterMode = clusterMode;
		return this;
	}

	/**
	 * Иерархия.
	 **/
	public MeldeVexModeDto hierarchyMode(HierarchyModeDto hierarchyMode) {
		this.hierarchyMode = hierarchyMode;
		return this;
	}

	/**
	 * Журнал запросов.
	 **/
	public MeldeVexModeDto middleServerState(MiddleServerStateDto middleServerState) {
		// The nested object is stored as given, not copied, so later changes to it show through
		// this model.
		this.middleServerState = middleServerState;
		return this;
	}

	/**
	 * Имя текущего сервиса CS.
	 **/
	public MeldeVexModeDto meldevexName(String meldevexName) {
		// Strings are stored as given, with no trimming or format check here.
		this.meldevexName = meldevexName;
		return this;
	}

	/**
	 * Идентификатор сервиса CS.
	 **/
	public MeldeVexModeDto meldevexId(String meldevexId) {
		this.meldevexId = meldevexId;
		return this;
	}

	/**
	 * Идентификатор центрального сервиса CS.
	 **/
	public MeldeVexModeDto centralMeldevexId(String centralMeldevexId) {
		this.centralMeldevexId = centralMeldevexId;
		return this;
	}

	/**
	 * Текст ошибки из журнала.
	 **/
	public MeldeVexModeDto stateDescription(String stateDescription) {
		this.stateDescription = stateDescription;
		return this;
	}

	/**
	 * Сетевое имя текущего сервиса CS.
	 **/
	public MeldeVexModeDto csNetHostname(String csNetHostname) {
		this.csNetHostname = csNetHostname;
		return this;
	}

	/**
	 * Сетевое имя центрального сервиса CS.
	 **/
	public MeldeVexModeDto centralServerNetHostname(String centralServerNetHostname) {
		this.centralServerNetHostname = centralServerNetHostname;
		return this;
	}

	/**
	 * Фабрика для редактирования полей
	 **/
	public static MeldeVexModeDto updateFields(MeldeVexModeDto etalonMeldeVexModeDto, MeldeVexModeDto editedMeldeVexModeDto, List<String> fields) {
		// The public form always checks the names; the unchecked variant is protected, so only
		// subclasses and this package can call it.
		return updateFields(etalonMeldeVexModeDto, editedMeldeVexModeDto, fields, true);
	}

	/**
	 * Фабрика для редактирования полей
	 **/
	protected static MeldeVexModeDto updateFields(MeldeVexModeDto etalonMeldeVexModeDto, MeldeVexModeDto editedMeldeVexModeDto, List<String> fields, boolean checkFields) {
		// Example: ["meldevexId", "csNetHostname"] passes because both are in fields, while
		// ["meldevexId", "port"] throws before any property is copied, leaving the reference
		// instance as it was.
		if(checkFields && !checkAllFieldsAllowedInModel(fields)) {
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		}

		// Each name copies one property, in list order; an empty list copies nothing, and a
		// repeated name copies the same value again with no further effect.
		for(String field : fields) {
			// The switch has no default branch, so with checking off an unknown name matches no
			// case and is skipped without error.
			switch(field){			
			case "clusterMode":
				// Nested objects are copied by reference, so afterwards both instances share the
				// same ClusterModeDto.
				etalonMeldeVexModeDto.setClusterMode(editedMeldeVexModeDto.getClusterMode());
				break;

			case "hierarchyMode":
				etalonMeldeVexModeDto.setHierarchyMode(editedMeldeVexModeDto.getHierarchyMode());
				break;

			case "middleServerState":
				etalonMeldeVexModeDto.setMiddleServerState(editedMeldeVexModeDto.getMiddleServerState());
				break;

			case "meldevexName":
				etalonMeldeVexModeDto.setMeldevexName(editedMeldeVexModeDto.getMeldevexName());
				break;

			case "meldevexId":
				etalonMeldeVexModeDto.setMeldevexId(editedMeldeVexModeDto.getMeldevexId());
				break;

			case "centralMeldevexId":
				etalonMeldeVexModeDto.setCentralMeldevexId(editedMeldeVexModeDto.getCentralMeldevexId());
				break;

			case "stateDescription":
				etalonMeldeVexModeDto.setStateDescription(editedMeldeVexModeDto.getStateDescription());
				break;

			case "csNetHostname":
				etalonMeldeVexModeDto.setCsNetHostname(editedMeldeVexModeDto.getCsNetHostname());
				break;

			case "centralServerNetHostname":
				etalonMeldeVexModeDto.setCentralServerNetHostname(editedMeldeVexModeDto.getCentralServerNetHostname());
				break;
			}
		}
		// The reference instance passed in is returned, so callers may use either it or the return
		// value.
		return etalonMeldeVexModeDto;
	}
	
		/**
	 * Проверяет что все поля списка заведелы для сущности (для редактирования, сортировки и сборки в Json)
	 **/
	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		// containsAll ignores order and duplicates and is true for an empty list.
		return fields.containsAll(editFields);
	}


	/**
	 * Режим работы.
	 **/
	public ClusterModeDto getClusterMode() {
		// Getters return the stored object itself, not a copy.
		return clusterMode;
	}

	/**
	 * Иерархия.
	 **/
	public HierarchyModeDto getHierarchyMode() {
		return hierarchyMode;
	}

	/**
	 * Журнал запросов.
	 **/
	public MiddleServerStateDto getMiddleServerState() {
		return middleServerState;
	}

	/**
	 * Имя текущего сервиса CS.
	 **/
	public String getMeldevexName() {
		return meldevexName;
	}

	/**
	 * Идентификатор сервиса CS.
	 **/
	public String getMeldevexId() {
		return meldevexId;
	}

	/**
	 * Идентификатор центрального сервиса CS.
	 **/
	public String getCentralMeldevexId() {
		return centralMeldevexId;
	}

	/**
	 * Текст ошибки из журнала.
	 **/
	public String getStateDescription() {
		return stateDescription;
	}

	/**
	 * Сетевое имя текущего сервиса CS.
	 **/
	public String getCsNetHostname() {
		return csNetHostname;
	}

	/**
	 * Сетевое имя центрального сервиса CS.
	 **/
	public String getCentralServerNetHostname() {
		return centralServerNetHostname;
	}


	/**
		 * Режим работы.
		 **/
	public void setClusterMode(ClusterModeDto clusterMode) {
		// Plain setters, used by updateFields; like the fluent ones they store the value without
		// checks, so passing null clears a property.
		this.clusterMode = clusterMode;
	}

	/**
		 * Иерархия.
		 **/
	public void setHierarchyMode(HierarchyModeDto hierarchyMode) {
		this.hierarchyMode = hierarchyMode;
	}

	/**
		 * Журнал запросов.
		 **/
	public void setMiddleServerState(MiddleServerStateDto middleServerState) {
		this.middleServerState = middleServerState;
	}

	/**
		 * Имя текущего сервиса CS.
		 **/
	public void setMeldevexName(String meldevexName) {
		this.meldevexName = meldevexName;
	}

	/**
		 * Идентификатор сервиса CS.
		 **/
	public void setMeldevexId(String meldevexId) {
		this.meldevexId = meldevexId;
	}

	/**
		 * Идентификатор центрального сервиса CS.
		 **/
	public void setCentralMeldevexId(String centralMeldevexId) {
		this.centralMeldevexId = centralMeldevexId;
	}

	/**
		 * Текст ошибки из журнала.
		 **/
	public void setStateDescription(String stateDescription) {
		this.stateDescription = stateDescription;
	}

	/**
		 * Сетевое имя текущего сервиса CS.
		 **/
	public void setCsNetHostname(String csNetHostname) {
		this.csNetHostname = csNetHostname;
	}

	/**
		 * Сетевое имя центрального сервиса CS.
		 **/
	public void setCentralServerNetHostname(String centralServerNetHostname) {
		this.centralServerNetHostname = centralServerNetHostname;
	}

	/**
	 * Переопределенный метод
	 **/
	public String toString(){
		// Prints all nine properties in declaration order; nested objects appear through their own
		// toString.
		return "MeldeVexModeDto(clusterMode=" + getClusterMode() + ", hierarchyMode=" + getHierarchyMode() + ", middleServerState=" + getMiddleServerState() + ", meldevexName=" + getMeldevexName() + ", meldevexId=" + getMeldevexId() + ", centralMeldevexId=" + getCentralMeldevexId() + ", stateDescription=" + getStateDescription() + ", csNetHostname=" + getCsNetHostname() + ", centralServerNetHostname=" + getCentralServerNetHostname() + ")";
	}

	/**
	 * Переопределенный метод
	 **/
    public boolean equals(final Object o) {
        // The same instance is equal at once, without comparing properties.
        if (o == this) return true;
        if (!(o instanceof MeldeVexModeDto)) return false;
        final MeldeVexModeDto other = (MeldeVexModeDto) o;
        // Asking the other object's canEqual keeps equals symmetric: a subclass that overrides it
        // refuses to equal a plain instance even though the instanceof check above passed.
        if (!other.canEqual((Object) this)) return false;
        final Object this$clusterMode = this.getClusterMode();
        final Object other$clusterMode = other.getClusterMode();
        // Each property is compared null-safely: two nulls match, a null and a non-null do not,
        // and otherwise the property type's equals decides; the first mismatch returns false.
        if (this$clusterMode == null ? other$clusterMode != null : !this$clusterMode.equals(other$clusterMode)) return false;
        final Object this$hierarchyMode = this.getHierarchyMode();
        final Object other$hierarchyMode = other.getHierarchyMode();
        if (this$hierarchyMode == null ? other$hierarchyMode != null : !this$hierarchyMode.equals(other$hierarchyMode)) return false;
        final Object this$middleServerState = this.getMiddleServerState();
        final Object other$middleServerState = other.getMiddleServerState();
        if (this$middleServerState == null ? other$middleServerState != null : !this$middleServerState.equals(other$middleServerState)) return false;
        final Object this$meldevexName = this.getMeldevexName();
        final Object other$meldevexName = other.getMeldevexName();
        if (this$meldevexName == null ? other$meldevexName != null : !this$meldevexName.equals(other$meldevexName)) return false;
        final Object this$meldevexId = this.getMeldevexId();
        final Object other$meldevexId = other.getMeldevexId();
        if (this$meldevexId == null ? other$meldevexId != null : !this$meldevexId.equals(other$meldevexId)) return false;
        final Object this$centralMeldevexId = this.getCentralMeldevexId();
        final Object other$centralMeldevexId = other.getCentralMeldevexId();
        if (this$centralMeldevexId == null ? other$centralMeldevexId != null : !this$centralMeldevexId.equals(other$centralMeldevexId)) return false;
        final Object this$stateDescription = this.getStateDescription();
        final Object other$stateDescription = other.getStateDescription();
        if (this$stateDescription == null ? other$stateDescription != null : !this$stateDescription.equals(other$stateDescription)) return false;
        final Object this$csNetHostname = this.getCsNetHostname();
        final Object other$csNetHostname = other.getCsNetHostname();
        if (this$csNetHostname == null ? other$csNetHostname != null : !this$csNetHostname.equals(other$csNetHostname)) return false;
        final Object this$centralServerNetHostname = this.getCentralServerNetHostname();
        final Object other$centralServerNetHostname = other.getCentralServerNetHostname();
        if (this$centralServerNetHostname == null ? other$centralServerNetHostname != null : !this$centralServerNetHostname.equals(other$centralServerNetHostname)) return false;
        // Reached only when all nine properties matched.
        return true;
    }

	/**
	 * Переопределенный метод
	 **/
    protected boolean canEqual(final Object other) {
        // Subclasses that add properties should override this so they are not equal to a plain
        // MeldeVexModeDto.
        return other instanceof MeldeVexModeDto;
    }

	/**
	 * Переопределенный метод
	 **/
    public int hashCode() {
        final int PRIME = 59;
        // Starts at 1 because there is no superclass state to mix in.
        int result = 1;
        final Object $clusterMode = this.getClusterMode();
        // With all nine properties null, the steps run 1*59+43=102, then 102*59+43=6061, then
        // 6061*59+43=357642, and so on; the int product later overflows and wraps, which keeps the
        // result deterministic.
        result = result * PRIME + ($clusterMode == null ? 43 : $clusterMode.hashCode());
        final Object $hierarchyMode = this.getHierarchyMode();
        result = result * PRIME + ($hierarchyMode == null ? 43 : $hierarchyMode.hashCode());
        final Object $middleServerState = this.getMiddleServerState();
        result = result * PRIME + ($middleServerState == null ? 43 : $middleServerState.hashCode());
        final Object $meldevexName = this.getMeldevexName();
        result = result * PRIME + ($meldevexName == null ? 43 : $meldevexName.hashCode());
        final Object $meldevexId = this.getMeldevexId();
        result = result * PRIME + ($meldevexId == null ? 43 : $meldevexId.hashCode());
        final Object $centralMeldevexId = this.getCentralMeldevexId();
        result = result * PRIME + ($centralMeldevexId == null ? 43 : $centralMeldevexId.hashCode());
        final Object $stateDescription = this.getStateDescription();
        result = result * PRIME + ($stateDescription == null ? 43 : $stateDescription.hashCode());
        final Object $csNetHostname = this.getCsNetHostname();
        result = result * PRIME + ($csNetHostname == null ? 43 : $csNetHostname.hashCode());
        final Object $centralServerNetHostname = this.getCentralServerNetHostname();
        result = result * PRIME + ($centralServerNetHostname == null ? 43 : $centralServerNetHostname.hashCode());
        // The same nine properties as equals are used, so equal instances always get equal hashes.
        return result;
    }
}
