/*
 * A weighed-goods reference entry exchanged over the REST API, carrying Bean Validation limits on
 * its properties and a helper for partial updates. Static sets of property names are built once
 * when the class loads and list every property, the ones open to single and bulk updates, and the
 * referenced ones. updateFields checks requested names against the full set, then copies those
 * properties from an edited instance onto a reference instance. The fluent setters return the same
 * object so calls can be chained.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Справочник весового товара
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class TmcScaleDto implements ObjectWithId {

	/**
	 * Required composite key; getIdentifier hands it out as this object's identifier.
	 */
	@Schema(required = true)
	@NotNull
	@Valid
	@ApiModelProperty("Составной ключ из полей tmcscalecode и tmccode")
	private SimpleMapDto pk = null;

	@Schema
	@Size(max = 100)
	@ApiModelProperty("Код весовой группы товаров")
	private String tmcScaleGroupCode = null;

	@Schema(required = true)
	@NotNull
	@ApiModelProperty("Номер ячейки памяти на весах")
	private Integer plu = null;

	@Schema
	@Size(max = 1000)
	@ApiModelProperty("Состав весового товара")
	private String ingredients = null;

	@Schema
	@Size(max = 255)
	@ApiModelProperty("Производитель весового товара (не используется)")
	private String manufacturer = null;

	@Schema
	@ApiModelProperty("Префикс штрих-кода")
	private Integer prefix = null;

	@Schema
	@ApiModelProperty("Дата производства, в сутках, вычитается из даты упаковки")
	private Integer producedDate = null;

	@Schema
	@ApiModelProperty("Срок годности, в сутках, прибавляется к дате упаковки")
	private Integer sellByDate = null;

	@Schema
	@ApiModelProperty("Срок годности, в часах, прибавляется к дате упаковки")
	private Integer sellByTime = null;

	@Schema
	@Min(value = 0)
	@Max(value = 99)
	@ApiModelProperty("Приоритет шаблона этикетки")
	private Integer labelNumber = null;

	@Schema
	@ApiModelProperty("Изображение товара в формате base64")
	private String tmcScaleImage = null;

	@Schema
	@ApiModelProperty("Расширение изображения товара")
	private String tmcScaleImageExtension = null;


	/**
	 * Holds no names, and this immutable set cannot be added to.
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.of();
	/**
	 * Static initialisers run in declaration order, so fields is filled before any outside call to
	 * checkAllFieldsAllowedInModel can read it.
	 */
	public static final Set<String> fields = preparedFields();
	/**
	 * Ten names: all of fields except tmcScaleImage and tmcScaleImageExtension; multiUpdatedFields
	 * currently lists the same ten.
	 */
	public static final Set<String> updatedFields = updatedFields();
	/**
	 * Empty, as the builder below adds nothing to it.
	 */
	public static final Set<String> referencedFields = referencedFields();
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();


	/**
	 * Returns a mutable HashSet, so the final modifier only fixes the reference and callers can
	 * still change its contents.
	 */
	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet(new String[]{
			"pk",
			"tmcScaleGroupCode",
			"plu",
			"ingredients",
			"manufacturer",
			"prefix",
			"producedDate",
			"sellByDate",
			"sellByTime",
			"labelNumber",
			"tmcScaleImage",
			"tmcScaleImageExtension",
		}));
		return preparedFields;
	}

	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet(new String[]{
			"pk",
			"tmcScaleGroupCode",
			"plu",
			"ingredients",
			"manufacturer",
			"prefix",
			"producedDate",
			"sellByDate",
			"sellByTime",
			"labelNumber",
		}));
		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(Sets.newHashSet(new String[]{
		}));
		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet(new String[]{
			"pk",
			"tmcScaleGroupCode",
			"plu",
			"ingredients",
			"manufacturer",
			"prefix",
			"producedDate",
			"sellByDate",
			"sellByTime",
			"labelNumber",
		}));
		return multiUpdatedFields;
	}


	public TmcScaleDto pk(SimpleMapDto pk) {
		this.pk = pk;
		return this;
	}

	/**
	 * Returns the composite key, or null while it is unset.
	 */
	@Override
	public Object getIdentifier() {
		if(pk == null) {
			return null;
		}
		return pk;
	}

	public TmcScaleDto tmcScaleGroupCode(String tmcScaleGroupCode) {
		this.tmcScaleGroupCode = tmcScaleGroupCode;
		return this;
	}

	public TmcScaleDto plu(Integer plu) {
		this.plu = plu;
		return this;
	}

	public TmcScaleDto ingredients(String ingredients) {
		this.ingredients = ingredients;
		return this;
	}

	public TmcScaleDto manufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
		return this;
	}

	public TmcScaleDto prefix(Integer prefix) {
		this.prefix = prefix;
		return this;
	}

	public TmcScaleDto producedDate(Integer producedDate) {
		this.producedDate = producedDate;
		return this;
	}

	public TmcScaleDto sellByDate(Integer sellByDate) {
		this.sellByDate = sellByDate;
		return this;
	}

	public TmcScaleDto sellByTime(Integer sellByTime) {
		this.sellByTime = sellByTime;
		return this;
	}

	public TmcScaleDto labelNumber(Integer labelNumber) {
		this.labelNumber = labelNumber;
		return this;
	}


	/**
	 * Public entry point, which always validates the requested names before copying.
	 */
	public static TmcScaleDto updateFields(
		TmcScaleDto etalonTmcScaleDto,
		TmcScaleDto editedTmcScaleDto,
		List<String> fields)
	{
		return updateFields(etalonTmcScaleDto, editedTmcScaleDto, fields, true);
	}

	/**
	 * Copies each named property from edited onto etalon, nulls included, and returns etalon
	 * itself. Example: names ["plu","prefix"] with edited plu 5 and prefix null leave etalon with
	 * plu 5 and prefix null. A null etalon with a non-empty list throws NullPointerException.
	 */
	protected static TmcScaleDto updateFields(
		TmcScaleDto etalonTmcScaleDto,
		TmcScaleDto editedTmcScaleDto,
		List<String> fields,
		boolean checkFields)
	{
		// Validation runs before the null check on edited, so unknown names throw even when there
		// is nothing to copy.
		if(checkFields && !checkAllFieldsAllowedInModel(fields)) {
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		}
		// A missing edited object means no change, and etalon is returned untouched.
		if(editedTmcScaleDto == null) {
			return etalonTmcScaleDto;
		}
		// Names are applied in list order; a duplicate just copies the same value again, and with
		// checkFields false an unknown name matches no case and is skipped.
		for(String field : fields) {
			switch(field) {
				case "pk":
					etalonTmcScaleDto.setPk(editedTmcScaleDto.getPk());
					break;

				case "tmcScaleGroupCode":
					etalonTmcScaleDto.setTmcScaleGroupCode(editedTmcScaleDto.getTmcScaleGroupCode());
					break;

				case "plu":
					etalonTmcScaleDto.setPlu(editedTmcScaleDto.getPlu());
					break;

				case "ingredients":
					etalonTmcScaleDto.setIngredients(editedTmcScaleDto.getIngredients());
					break;

				case "manufacturer":
					etalonTmcScaleDto.setManufacturer(editedTmcScaleDto.getManufacturer());
					break;

				case "prefix":
					etalonTmcScaleDto.setPrefix(editedTmcScaleDto.getPrefix());
					break;

				case "producedDate":
					etalonTmcScaleDto.setProducedDate(editedTmcScaleDto.getProducedDate());
					break;

				case "sellByDate":
					etalonTmcScaleDto.setSellByDate(editedTmcScaleDto.getSellByDate());
					break;

				case "sellByTime":
					etalonTmcScaleDto.setSellByTime(editedTmcScaleDto.getSellByTime());
					break;

				case "labelNumber":
					etalonTmcScaleDto.setLabelNumber(editedTmcScaleDto.getLabelNumber());
					break;

				case "tmcScaleImage":
					etalonTmcScaleDto.setTmcScaleImage(editedTmcScaleDto.getTmcScaleImage());
					break;

				case "tmcScaleImageExtension":
					etalonTmcScaleDto.setTmcScaleImageExtension(editedTmcScaleDto.getTmcScaleImageExtension());
					break;

			}
		}
		return etalonTmcScaleDto;
	}

	/**
	 * True for an empty list. Image property names also pass, since the check uses fields rather
	 * than updatedFields.
	 */
	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		return fields.containsAll(editFields);
	}

}
