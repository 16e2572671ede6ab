/*
 * Bundles a puppet class with the list of its puppet parameters for the REST v2 API, plus an id
 * slot that getIdentifier returns. It extends no DTO base, so its name sets, updateFields, equals
 * and hashCode cover only its own three properties. updateFields checks the given names against
 * fields, then copies those properties from an edited object onto a reference object.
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

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Представление паппет класса в связке с его паппет параметрами
 */
@Schema(description = "Представление паппет класса в связке с его паппет параметрами")
public class PuppetClassInfoDto implements ObjectWithId {
  /**
   * Nothing in this class fills it; it stays null until set, and getIdentifier then returns null.
   */
  @Schema()
  
  @ApiModelProperty("Фиктивный идентификатор. Добавлен, чтобы не было проблем при работе с данным объектом в вебе и чтобы в mustache не писать для этого класса особое поведение, а написать его в реализации")
  private String id = null;

  @Schema()
  @Valid
  
  @ApiModelProperty("")
  private PuppetClassDto puppetClass = null;

  @Schema()
  @Valid
  
  @ApiModelProperty("Массив параметров паппет класса")
  private List<PuppetParamDto> puppetParams = null;

  /**
   * Uniqueness is given as paths into the nested class object, its code and name, not as this
   * object's own properties.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of("puppetClass.code","puppetClass.name");
  /**
   * Includes "id", while updatedFields and multiUpdatedFields leave it out.
   */
  public static final Set<String> fields = preparedFields();
  public static final Set<String> updatedFields = updatedFields();
  public static final Set<String> referencedFields = referencedFields();
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();
  private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet("id","puppetClass","puppetParams"));
		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet("puppetClass","puppetParams"));
		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		// No property here is a reference, so this set stays empty.
		referencedFields.addAll(Sets.newHashSet());
		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet("puppetClass","puppetParams"));
		return multiUpdatedFields;
	}

  @Override
	public Object getIdentifier() {
		// Returns the id string as the identifier, or null when it is unset.
		if (id == null) return null;
		return id;
	}

  public PuppetClassInfoDto puppetClass(PuppetClassDto puppetClass) {
    this.puppetClass = puppetClass;
    return this;
  }

  public PuppetClassInfoDto puppetParams(List<PuppetParamDto> puppetParams) {
    this.puppetParams = puppetParams;
    return this;
  }

  /**
   * Creates the list on first use so that an object built without a list can still take items.
   */
  public PuppetClassInfoDto addPuppetParamsItem(PuppetParamDto puppetParamsItem) {
    if (this.puppetParams == null) {
      this.puppetParams = Lists.newArrayList();
    }
    this.puppetParams.add(puppetParamsItem);
    return this;
  }

	public static PuppetClassInfoDto updateFields(PuppetClassInfoDto etalonPuppetClassInfoDto, PuppetClassInfoDto editedPuppetClassInfoDto, List<String> fields) {
		return updateFields(etalonPuppetClassInfoDto, editedPuppetClassInfoDto, fields, true);
	}
	
	/**
	 * Changes the etalon in place and returns it. There is no default branch, so when checkFields
	 * is false, unknown names are skipped without effect. "id" passes the check because it is in
	 * fields, so it is copied even though updatedFields omits it. The parameter list is handed
	 * over as the same reference, so afterwards both objects share one list and an add on one
	 * shows on the other.
	 */
	protected static PuppetClassInfoDto updateFields(PuppetClassInfoDto etalonPuppetClassInfoDto, PuppetClassInfoDto editedPuppetClassInfoDto, List<String> fields, boolean checkFields) {
		if (checkFields && !checkAllFieldsAllowedInModel(fields))
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		for (String field : fields)
			switch (field) {
				case "id":
					etalonPuppetClassInfoDto.setId(editedPuppetClassInfoDto.getId());
					break;
				case "puppetClass":
					etalonPuppetClassInfoDto.setPuppetClass(editedPuppetClassInfoDto.getPuppetClass());
					break;
				case "puppetParams":
					etalonPuppetClassInfoDto.setPuppetParams(editedPuppetClassInfoDto.getPuppetParams());
					break;
			}
		return etalonPuppetClassInfoDto;
	}

  /**
   * Checks against fields, not updatedFields, so "id" counts as allowed.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }


  public String getId() {
    return id;
  }

  public PuppetClassDto getPuppetClass() {
    return puppetClass;
  }

  public List<PuppetParamDto> getPuppetParams() {
    return puppetParams;
  }

public void setId(String id) {
    this.id = id;
  }
  
public void setPuppetClass(PuppetClassDto puppetClass) {
    this.puppetClass = puppetClass;
  }
  
/**
 * Stores the given list itself, so later changes by the caller show here.
 */
public void setPuppetParams(List<PuppetParamDto> puppetParams) {
    this.puppetParams = puppetParams;
  }
  

  @Override
  public String toString() {
    return "PuppetClassInfoDto(id=" + getId() + ", puppetClass=" + getPuppetClass() + ", puppetParams="
        + getPuppetParams() + ")";
  }

@Override
public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof PuppetClassInfoDto)) return false;
    final PuppetClassInfoDto other = (PuppetClassInfoDto) o;
    // Asking the other side's canEqual keeps equality symmetric with subclasses.
    if (!other.canEqual((Object) this)) return false;
    final Object this$id = this.getId();
    final Object other$id = other.getId();
    if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
    final Object this$puppetClass = this.getPuppetClass();
    final Object other$puppetClass = other.getPuppetClass();
    if (this$puppetClass == null ? other$puppetClass != null : !this$puppetClass.equals(other$puppetClass)) return false;
    final Object this$puppetParams = this.getPuppetParams();
    final Object other$puppetParams = other.getPuppetParams();
    // Lists compare element by element in order, so the same parameters in a different order are
    // unequal.
    if (this$puppetParams == null ? other$puppetParams != null : !this$puppetParams.equals(other$puppetParams)) return false;
    return true;
}

protected boolean canEqual(final Object other) {
    return other instanceof PuppetClassInfoDto;
}

public int hashCode() {
    final int PRIME = 59;
    // Starts at 1 because no parent state takes part; for each property it multiplies by 59 and
    // adds the property's hash, or 43 for null.
    int result = 1;
    final Object $id = this.getId();
    result = result * PRIME + ($id == null ? 43 : $id.hashCode());
    final Object $puppetClass = this.getPuppetClass();
    result = result * PRIME + ($puppetClass == null ? 43 : $puppetClass.hashCode());
    final Object $puppetParams = this.getPuppetParams();
    result = result * PRIME + ($puppetParams == null ? 43 : $puppetParams.hashCode());
    return result;
}
}
