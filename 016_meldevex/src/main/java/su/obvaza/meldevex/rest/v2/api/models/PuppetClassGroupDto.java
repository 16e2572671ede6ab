/*
 * Carries a puppet class group for the REST v2 API: a required node type and an optional
 * description, added to the data inherited from ServerObjectDto. Its static name sets list the
 * names the object has, those that may be edited and those that are references, each merging this
 * class's names with the parent's sets. updateFields uses these names to copy chosen properties
 * from an edited object onto a reference object, and passes names it does not handle to the
 * parent.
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

/**
 * Группа паппет класса
 */
@Schema(description = "Группа паппет класса")
public class PuppetClassGroupDto extends ServerObjectDto {
  @Schema(required = true)
  @NotNull
  @Valid
  
  @ApiModelProperty("")
  private PuppetNodeTypeDto nodeType = null;

  /**
   * The pattern accepts text that neither starts nor ends with a space; a null description counts
   * as valid, so the field stays optional.
   */
  @Schema()
  @Pattern(regexp = "^(?! ).*(?<! )$")
  
  @ApiModelProperty("Описание группы паппет сущности")
  private String description = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of("id","name");
  /**
   * Static fields are set in the order written, and ServerObjectDto is initialized before this
   * class, so the parent's sets are already filled when these builders read them.
   */
  public static final Set<String> fields = preparedFields();
  public static final Set<String> updatedFields = updatedFields();
  public static final Set<String> referencedFields = referencedFields();
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();
  private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet("nodeType","description"));
		preparedFields.addAll(ServerObjectDto.fields);
		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet("nodeType","description"));
		updatedFields.addAll(ServerObjectDto.updatedFields);
		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		// Adds no names of its own, so the result holds only the parent's referenced names.
		referencedFields.addAll(Sets.newHashSet());
		referencedFields.addAll(ServerObjectDto.referencedFields);
		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet("nodeType","description"));
		multiUpdatedFields.addAll(ServerObjectDto.multiUpdatedFields);
		return multiUpdatedFields;
	}

  public PuppetClassGroupDto nodeType(PuppetNodeTypeDto nodeType) {
    this.nodeType = nodeType;
    return this;
  }

  public PuppetClassGroupDto description(String description) {
    this.description = description;
    return this;
  }

	public static PuppetClassGroupDto updateFields(PuppetClassGroupDto etalonPuppetClassGroupDto, PuppetClassGroupDto editedPuppetClassGroupDto, List<String> fields) {
		return updateFields(etalonPuppetClassGroupDto, editedPuppetClassGroupDto, fields, true);
	}
	
	/**
	 * Changes the etalon object in place and returns it. With checkFields true, any name outside
	 * fields throws IllegalArgumentException before anything is copied. A name not handled here
	 * sends the whole list to the parent with checking off. For example, ["nodeType","name"]
	 * copies nodeType here, and then "name" hands the full list to ServerObjectDto.updateFields.
	 */
	protected static PuppetClassGroupDto updateFields(PuppetClassGroupDto etalonPuppetClassGroupDto, PuppetClassGroupDto editedPuppetClassGroupDto, List<String> fields, boolean checkFields) {
		if (checkFields && !checkAllFieldsAllowedInModel(fields))
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		for (String field : fields)
			switch (field) {
				case "nodeType":
					etalonPuppetClassGroupDto.setNodeType(editedPuppetClassGroupDto.getNodeType());
					break;
				case "description":
					etalonPuppetClassGroupDto.setDescription(editedPuppetClassGroupDto.getDescription());
					break;
				default: ServerObjectDto.updateFields(etalonPuppetClassGroupDto, editedPuppetClassGroupDto, fields, false);
			}
		return etalonPuppetClassGroupDto;
	}

  /**
   * True only when every name in editFields is in fields, which includes inherited names; an empty
   * list passes.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }


  public PuppetNodeTypeDto getNodeType() {
    return nodeType;
  }

  public String getDescription() {
    return description;
  }

public void setNodeType(PuppetNodeTypeDto nodeType) {
    this.nodeType = nodeType;
  }
  
public void setDescription(String description) {
    this.description = description;
  }
  

  @Override
  public String toString() {
    // Prints only this class's two properties, not the inherited ones.
    return "PuppetClassGroupDto(nodeType=" + getNodeType() + ", description=" + getDescription() + ")";
  }

@Override
public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof PuppetClassGroupDto)) return false;
    final PuppetClassGroupDto other = (PuppetClassGroupDto) o;
    // Asking the other object's canEqual keeps equality symmetric when a subclass narrows what it
    // can equal.
    if (!other.canEqual((Object) this)) return false;
    if (!super.equals(o)) return false;
    final Object this$nodeType = this.getNodeType();
    final Object other$nodeType = other.getNodeType();
    if (this$nodeType == null ? other$nodeType != null : !this$nodeType.equals(other$nodeType)) return false;
    final Object this$description = this.getDescription();
    final Object other$description = other.getDescription();
    if (this$description == null ? other$description != null : !this$description.equals(other$description)) return false;
    return true;
}

protected boolean canEqual(final Object other) {
    return other instanceof PuppetClassGroupDto;
}

@Override
public int hashCode() {
    final int PRIME = 59;
    // Starts from the parent hash because equals also compares inherited state; each null property
    // adds 43.
    int result = super.hashCode();
    final Object $nodeType = this.getNodeType();
    result = result * PRIME + ($nodeType == null ? 43 : $nodeType.hashCode());
    final Object $description = this.getDescription();
    result = result * PRIME + ($description == null ? 43 : $description.hashCode());
    return result;
}
}
