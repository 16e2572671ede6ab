/*
 * A response model for a group card that pairs its number with a nested status object.
 * updateFields makes partial copies by field name, checking the names against the static fields
 * set before copying. Both field names appear in every name set except referencedFields, which is
 * empty.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

@Data
public class GroupCardResponseDto {

	@Schema
	@ApiModelProperty
	private String number = null;

	@Schema
	@Valid

	@ApiModelProperty
	private GroupCardStatusDto status = null;

	public static final Set<String> listUniqueFields = ImmutableSet.of();

	public static final Set<String> fields = preparedFields();
	public static final Set<String> updatedFields = updatedFields();
	public static final Set<String> referencedFields = referencedFields();
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();
	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet("number","status"));
		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet("number","status"));
		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(Sets.newHashSet());
		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet("number","status"));
		return multiUpdatedFields;
	}

	public GroupCardResponseDto number(String number) {
		this.number = number;
		return this;
	}

	/**
	 * The given status object is kept by reference, not copied.
	 */
	public GroupCardResponseDto status(GroupCardStatusDto status) {
		this.status = status;
		return this;
	}

	public static GroupCardResponseDto updateFields(GroupCardResponseDto etalonGroupCardResponseDto, GroupCardResponseDto editedGroupCardResponseDto, List<String> fields) {
		return updateFields(etalonGroupCardResponseDto,editedGroupCardResponseDto,fields,true);
	}

	/**
	 * Status is assigned by reference, so after "status" is copied, the etalon and the edited
	 * object share one GroupCardStatusDto, and a later change to it shows in both. A name other
	 * than number or status throws when checkFields is true and is ignored when it is false.
	 */
	protected static GroupCardResponseDto updateFields(GroupCardResponseDto etalonGroupCardResponseDto, GroupCardResponseDto editedGroupCardResponseDto, List<String> fields, boolean checkFields) {
		if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
			throw new java.lang.IllegalArgumentException("The edit fields array do not match with fields of the object.");
		}
		for (String field : fields) {
			switch (field) {
				case "number":
					etalonGroupCardResponseDto.setNumber(editedGroupCardResponseDto.getNumber());
					break;
				case "status":
					etalonGroupCardResponseDto.setStatus(editedGroupCardResponseDto.getStatus());
					break;
			}
		}
		return etalonGroupCardResponseDto;
	}

	/**
	 * An empty list is accepted, since containsAll of nothing is true.
	 */
	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		return fields.containsAll(editFields);
	}
}
