/*
 * Pairs an index with a price as one of a price tag's additional prices in the v2 REST model.
 * Lombok generates the accessors, equality and toString, and the chained setters return the same
 * instance. Unlike the two models above, it has no identifier and does not implement ObjectWithId.
 * fields, updatedFields and multiUpdatedFields hold index and price, and referencedFields is
 * empty. updateFields checks the names against fields, then copies the listed properties from an
 * edited instance into the etalon instance.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class AdditionalPricesForPriceTagDto {
	@Schema
	@ApiModelProperty(value = "")
	private Integer index = null;

	/**
	 * BigDecimal keeps the price exact, and the generated equals compares scale as well, so prices
	 * of 1.0 and 1.00 are unequal.
	 */
	@Schema
	@Valid
	@ApiModelProperty(value = "")
	private BigDecimal price = null;

	public static final Set<String> listUniqueFields = ImmutableSet.of();

	public static final Set<String> fields = preparedFields();
	public static final Set<String> updatedFields = updatedFields();
	public static final Set<String> referencedFields = referencedFields();
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();

	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();

		preparedFields.addAll(Sets.newHashSet("index", "price"));

		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();

		updatedFields.addAll(Sets.newHashSet("index", "price"));

		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();

		referencedFields.addAll(Sets.newHashSet());

		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();

		multiUpdatedFields.addAll(Sets.newHashSet("index", "price"));

		return multiUpdatedFields;
	}

	public AdditionalPricesForPriceTagDto index(Integer index) {
		this.index = index;
		return this;
	}

	public AdditionalPricesForPriceTagDto price(BigDecimal price) {
		this.price = price;
		return this;
	}

	public static AdditionalPricesForPriceTagDto updateFields(AdditionalPricesForPriceTagDto etalonAdditionalPricesForPriceTagDto, AdditionalPricesForPriceTagDto editedAdditionalPricesForPriceTagDto, List<String> fields) {
		return updateFields(etalonAdditionalPricesForPriceTagDto, editedAdditionalPricesForPriceTagDto, fields, true);
	}

	protected static AdditionalPricesForPriceTagDto updateFields(AdditionalPricesForPriceTagDto etalonAdditionalPricesForPriceTagDto, AdditionalPricesForPriceTagDto editedAdditionalPricesForPriceTagDto, List<String> fields, boolean checkFields) {
		// Any name other than index or price throws before anything is copied, even when the
		// edited object is null.
		if (checkFields && !AdditionalPricesForPriceTagDto.checkAllFieldsAllowedInModel(fields)) {
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		}
		if (editedAdditionalPricesForPriceTagDto == null) {
			return etalonAdditionalPricesForPriceTagDto;
		}
		// Each listed name overwrites etalon with the edited value, nulls included. For example,
		// ["price"] with an edited price of 9.99 sets etalon's price to 9.99 and keeps its index.
		for (String field : fields) {
			switch (field) {
			case "index":
				etalonAdditionalPricesForPriceTagDto.setIndex(editedAdditionalPricesForPriceTagDto.getIndex());
				break;
			case "price":
				etalonAdditionalPricesForPriceTagDto.setPrice(editedAdditionalPricesForPriceTagDto.getPrice());
				break;
			}
		}
		return etalonAdditionalPricesForPriceTagDto;
	}

	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		// An empty list passes, while ["index","amount"] fails because amount is not in fields.
		return AdditionalPricesForPriceTagDto.fields.containsAll(editFields);
	}
}
