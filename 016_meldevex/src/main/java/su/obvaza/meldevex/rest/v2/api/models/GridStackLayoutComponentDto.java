/*
 * A layout model for one component on a grid, holding its x and y position and its width and
 * height as nullable integers, with chainable setters and Lombok accessors. Four static sets list
 * the field names for each kind of update. All of them hold the same four names except
 * referencedFields, which is empty. updateFields copies the named fields from an edited instance
 * into an etalon instance, after checking the names against fields.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.Data;

@Data
public class GridStackLayoutComponentDto {

			/**
			 * The annotations describe the x and y coordinates and the width and height of a
			 * diagram. Each value defaults to null, and updateFields copies a null as readily as a
			 * number.
			 */
			@Schema
			@ApiModelProperty("координаты по x")
	private Integer xcoordinates = null;

			@Schema
			@ApiModelProperty("координаты по y")
	private Integer ycoordinates = null;

			@Schema
			@ApiModelProperty("ширина диаграммы")
	private Integer width = null;

			@Schema
			@ApiModelProperty("высота диаграммы")
	private Integer height = null;

	/**
	 * No field is declared unique, so this set is empty.
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.of();

	public static final Set<String> fields = preparedFields();
	public static final Set<String> updatedFields = updatedFields();
	public static final Set<String> referencedFields = referencedFields();
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();
	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet("xcoordinates","ycoordinates","width","height"));
		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet("xcoordinates","ycoordinates","width","height"));
		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(Sets.newHashSet());
		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet("xcoordinates","ycoordinates","width","height"));
		return multiUpdatedFields;
	}

	/**
	 * Each fluent setter assigns the value and returns this, so an instance can be built in one
	 * chain, for example new GridStackLayoutComponentDto().xcoordinates(0).width(4).
	 */
	public GridStackLayoutComponentDto xcoordinates(Integer xcoordinates) {
		this.xcoordinates = xcoordinates;
		return this;
	}

	public GridStackLayoutComponentDto ycoordinates(Integer ycoordinates) {
		this.ycoordinates = ycoordinates;
		return this;
	}

	public GridStackLayoutComponentDto width(Integer width) {
		this.width = width;
		return this;
	}

	public GridStackLayoutComponentDto height(Integer height) {
		this.height = height;
		return this;
	}

	public static GridStackLayoutComponentDto updateFields(GridStackLayoutComponentDto etalonGridStackLayoutComponentDto, GridStackLayoutComponentDto editedGridStackLayoutComponentDto, List<String> fields) {
		return updateFields(etalonGridStackLayoutComponentDto,editedGridStackLayoutComponentDto,fields,true);
	}

	/**
	 * The switch has no default branch. With checkFields false, an unknown name such as "depth" is
	 * skipped without error. With checkFields true, the whole call is rejected before any field
	 * changes.
	 */
	protected static GridStackLayoutComponentDto updateFields(GridStackLayoutComponentDto etalonGridStackLayoutComponentDto, GridStackLayoutComponentDto editedGridStackLayoutComponentDto, List<String> fields, boolean checkFields) {
		if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
			throw new java.lang.IllegalArgumentException("The edit fields array do not match with fields of the object.");
		}
		// Names are handled in list order, and a repeated name just copies the same value again.
		// The etalon is changed in place and returned.
		for (String field : fields) {
			switch (field) {
				case "xcoordinates":
					etalonGridStackLayoutComponentDto.setXcoordinates(editedGridStackLayoutComponentDto.getXcoordinates());
					break;
				case "ycoordinates":
					etalonGridStackLayoutComponentDto.setYcoordinates(editedGridStackLayoutComponentDto.getYcoordinates());
					break;
				case "width":
					etalonGridStackLayoutComponentDto.setWidth(editedGridStackLayoutComponentDto.getWidth());
					break;
				case "height":
					etalonGridStackLayoutComponentDto.setHeight(editedGridStackLayoutComponentDto.getHeight());
					break;
			}
		}
		return etalonGridStackLayoutComponentDto;
	}

	/**
	 * Returns true for an empty list, and false as soon as any name falls outside the four.
	 */
	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		return fields.containsAll(editFields);
	}
}
