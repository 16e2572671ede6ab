/*
 * Carries a global puppet parameter through the v2 REST API: type, bounds, pattern, default value,
 * enumerations, required flag and sort order, added to the fields inherited from PuppetObjectDto.
 * Fluent setters return the same instance for chaining. The static name sets are built once, when
 * the class initialises, by merging this class's own field names with the matching parent sets.
 * updateFields checks a list of names against those sets and then copies the named fields from an
 * edited instance onto a reference instance through the getters and setters. equals and hashCode
 * combine the parent's result with all eight own fields.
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
import javax.validation.constraints.NotNull;

/**
 * Глобальный паппет параметр. Параметры, которые действуют в одном окружении и могут использоваться
 * в классах, подклассах, шаблонах для подстановки их значений куда-либо (например для условий)
 */
@Schema(description = "Глобальный паппет параметр. Параметры, которые действуют в одном окружении и могут использоваться в классах, подклассах, шаблонах для подстановки их значений куда-либо (например для условий)")
public class PuppetGlobalParamDto extends PuppetObjectDto {

	@Schema(required = true) @NotNull @Valid @ApiModelProperty("")
	private PuppetParamTypeDto type = null;

	@Schema @ApiModelProperty("Минимальное значение параметра для типов INT, DOUBLE. Минимальная длина строки для типа STRING. Минимальное количество значений для типов ARRAY_INT, ARRAY_DOUBLE, ARRAY_STRING, MAP_STRING")
	private Double min = null;

	@Schema @ApiModelProperty("Максимальное значение параметра для типов INT, DOUBLE. Максимальная длина строки для типа STRING. Максимальное количество значений для типов ARRAY_INT, ARRAY_DOUBLE, ARRAY_STRING, MAP_STRING")
	private Double max = null;

	@Schema @ApiModelProperty("Регулярное выражение для ограничения ввода значений параметров")
	private String regexp = null;

	/**
	 * Declared as Object, so the runtime class decides equality: an Integer 1 here and a Long 1 on
	 * another instance make the two instances unequal under equals.
	 */
	@Schema @ApiModelProperty("Значение паппет параметра по умолчанию")
	private Object defaultValue = null;

	@Schema @Valid @ApiModelProperty("")
	private List<PuppetEnumerationParamDto> collectionEnumerations = null;

	/**
	 * Starts as false rather than null, but setRequired and required(Boolean) accept null, and
	 * equals and hashCode handle a null value.
	 */
	@Schema @ApiModelProperty("Обязательность параметра")
	private Boolean required = false;


	@Schema @ApiModelProperty("Порядок сортировки для отображения параметра")
	private Integer order = null;



	public static final Set<String> listUniqueFields = ImmutableSet.of("code","name");
	/**
	 * Static initialisers run in textual order when the class initialises, and the superclass
	 * PuppetObjectDto is initialised first, so its sets are ready when the methods below read
	 * them.
	 */
	public static final Set<String> fields = preparedFields ();
	public static final Set<String> updatedFields = updatedFields ();
	public static final Set<String> referencedFields = referencedFields ();
	public static final Set<String> multiUpdatedFields = multiUpdatedFields ();

	/**
	 * Unions the eight own names with PuppetObjectDto.fields into a new mutable HashSet;
	 * checkAllFieldsAllowedInModel tests edit lists against this result.
	 */
	private static Set<String> preparedFields () {
		Set<String> preparedFields = Sets.newHashSet();
			preparedFields.addAll (Sets.newHashSet(
				"type",
				"min",
				"max",
				"regexp",
				"defaultValue",
				"collectionEnumerations",
				"required",
				"order"
			));
			// A name present in both sets is stored once, because the result is a set.
			preparedFields.addAll (PuppetObjectDto.fields);
		return preparedFields;
	}

	/**
	 * The own names match preparedFields, but the merge takes PuppetObjectDto.updatedFields, so
	 * only the parent names listed in that set are included.
	 */
	private static Set<String> updatedFields () {
		Set<String> updatedFields = Sets.newHashSet();
			updatedFields.addAll (Sets.newHashSet(
				"type",
				"min",
				"max",
				"regexp",
				"defaultValue",
				"collectionEnumerations",
				"required",
				"order"
			));
			updatedFields.addAll (PuppetObjectDto.updatedFields);
		return updatedFields;
	}

	/**
	 * The own part is empty, so the result holds exactly the names in
	 * PuppetObjectDto.referencedFields.
	 */
	private static Set<String> referencedFields () {
		Set<String> referencedFields = Sets.newHashSet();
			referencedFields.addAll (Sets.newHashSet(
			));
			referencedFields.addAll (PuppetObjectDto.referencedFields);
		return referencedFields;
	}

	/**
	 * Same own names as updatedFields, merged with the parent's multiUpdatedFields instead of its
	 * updatedFields.
	 */
	private static Set<String> multiUpdatedFields () {
		Set<String> multiUpdatedFields = Sets.newHashSet();
			multiUpdatedFields.addAll (Sets.newHashSet(
				"type",
				"min",
				"max",
				"regexp",
				"defaultValue",
				"collectionEnumerations",
				"required",
				"order"
			));
			multiUpdatedFields.addAll (PuppetObjectDto.multiUpdatedFields);
		return multiUpdatedFields;
	}

	/**
	 * Assigns and returns this so calls can chain, e.g. new
	 * PuppetGlobalParamDto().type(t).min(0.0).max(10.0); the other fluent setters below work the
	 * same way.
	 */
	public PuppetGlobalParamDto type (PuppetParamTypeDto type){
		this.type = type;
    	return this;
	} 

	public PuppetGlobalParamDto min (Double min){
		this.min = min;
    	return this;
	} 

	public PuppetGlobalParamDto max (Double max){
		this.max = max;
    	return this;
	} 

	public PuppetGlobalParamDto regexp (String regexp){
		this.regexp = regexp;
    	return this;
	} 

	public PuppetGlobalParamDto defaultValue (Object defaultValue){
		this.defaultValue = defaultValue;
    	return this;
	} 

	public PuppetGlobalParamDto collectionEnumerations (List<PuppetEnumerationParamDto> collectionEnumerations){
		this.collectionEnumerations = collectionEnumerations;
    	return this;
	} public PuppetGlobalParamDto addCollectionEnumerationsItem(PuppetEnumerationParamDto collectionEnumerationsItem) {
        // Creates the list on first use so items can be appended to a fresh object; a list passed
        // in earlier through collectionEnumerations(...) is appended to directly, so the caller's
        // list changes too.
        if (this.collectionEnumerations == null) {
            this.collectionEnumerations = Lists.newArrayList();
        }
        this.collectionEnumerations.add(collectionEnumerationsItem);
        return this;
    } 

	public PuppetGlobalParamDto required (Boolean required){
		this.required = required;
    	return this;
	} 

	public PuppetGlobalParamDto order (Integer order){
		this.order = order;
    	return this;
	} 

	/**
	 * Copies each named field from editedPuppetGlobalParamDto onto etalonPuppetGlobalParamDto,
	 * which is changed in place and returned, while the edited object is only read. Values are
	 * copied as they are, nulls included, and the list field ends up shared by reference. Example:
	 * fields ["min", "order"] set etalon.min and etalon.order to the edited values and leave every
	 * other field unchanged.
	 */
	public static PuppetGlobalParamDto updateFields (PuppetGlobalParamDto etalonPuppetGlobalParamDto, PuppetGlobalParamDto editedPuppetGlobalParamDto, List<String> fields) {
		return updateFields (etalonPuppetGlobalParamDto, editedPuppetGlobalParamDto, fields, true);
	} protected static PuppetGlobalParamDto updateFields (PuppetGlobalParamDto etalonPuppetGlobalParamDto, PuppetGlobalParamDto editedPuppetGlobalParamDto, List<String> fields, boolean checkFields) {
		// Names are checked against the full fields set, parent names included, so a single
		// unknown name aborts the call before anything is copied. An empty list passes the check
		// and leaves the target unchanged.
		if (checkFields && ! checkAllFieldsAllowedInModel (fields)) throw new IllegalArgumentException ("The edit fields array do not match with fields of the object.");
		for (String field : fields) {
			switch (field) {
				case "type" : etalonPuppetGlobalParamDto.setType (editedPuppetGlobalParamDto.getType ()); break;
				case "min" : etalonPuppetGlobalParamDto.setMin (editedPuppetGlobalParamDto.getMin ()); break;
				case "max" : etalonPuppetGlobalParamDto.setMax (editedPuppetGlobalParamDto.getMax ()); break;
				case "regexp" : etalonPuppetGlobalParamDto.setRegexp (editedPuppetGlobalParamDto.getRegexp ()); break;
				case "defaultValue" : etalonPuppetGlobalParamDto.setDefaultValue (editedPuppetGlobalParamDto.getDefaultValue ()); break;
				case "collectionEnumerations" : etalonPuppetGlobalParamDto.setCollectionEnumerations (editedPuppetGlobalParamDto.getCollectionEnumerations ()); break;
				case "required" : etalonPuppetGlobalParamDto.setRequired (editedPuppetGlobalParamDto.getRequired ()); break;
				case "order" : etalonPuppetGlobalParamDto.setOrder (editedPuppetGlobalParamDto.getOrder ()); break;
				// Each name not handled above sends the whole list to the parent's updateFields
				// with checking turned off, because the check has already run here or was skipped
				// by the caller; this call happens once for every such name.
				default : PuppetObjectDto.updateFields (etalonPuppetGlobalParamDto, editedPuppetGlobalParamDto, fields, false);
			}
		}
		return etalonPuppetGlobalParamDto;
	}

	/**
	 * Проверяет на то, что все указанные поля есть в модели данных класса
	 * @param editFields - список полей, которые проверяются
	 * @return false, если какого-то поля нет в модели данных класса
	 */
	public static Boolean checkAllFieldsAllowedInModel (List<String> editFields) {
		// containsAll ignores order and duplicates, so ["min", "min"] passes, and an empty list
		// returns true.
		return fields.containsAll (editFields);
	}

	/**
	 * @return the type
	 */
	public PuppetParamTypeDto getType () {
		return type;
	}

	/**
	 * @return the min
	 */
	public Double getMin () {
		return min;
	}

	/**
	 * @return the max
	 */
	public Double getMax () {
		return max;
	}

	/**
	 * @return the regexp
	 */
	public String getRegexp () {
		return regexp;
	}

	/**
	 * @return the defaultValue
	 */
	public Object getDefaultValue () {
		return defaultValue;
	}

	/**
	 * @return the collectionEnumerations
	 */
	public List<PuppetEnumerationParamDto> getCollectionEnumerations () {
		return collectionEnumerations;
	}

	/**
	 * @return the required
	 */
	public Boolean getRequired () {
		return required;
	}

	/**
	 * @return the order
	 */
	public Integer getOrder () {
		return order;
	}

	/**
	 * @param type the type to set
	 */
	public void setType (PuppetParamTypeDto type) {
		this.type = type;
	}

	/**
	 * @param min the min to set
	 */
	public void setMin (Double min) {
		this.min = min;
	}

	/**
	 * @param max the max to set
	 */
	public void setMax (Double max) {
		this.max = max;
	}

	/**
	 * @param regexp the regexp to set
	 */
	public void setRegexp (String regexp) {
		this.regexp = regexp;
	}

	/**
	 * @param defaultValue the defaultValue to set
	 */
	public void setDefaultValue (Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * @param collectionEnumerations the collectionEnumerations to set
	 */
	public void setCollectionEnumerations (List<PuppetEnumerationParamDto> collectionEnumerations) {
		this.collectionEnumerations = collectionEnumerations;
	}

	/**
	 * @param required the required to set
	 */
	public void setRequired (Boolean required) {
		this.required = required;
	}

	/**
	 * @param order the order to set
	 */
	public void setOrder (Integer order) {
		this.order = order;
	}

	@Override
    public String toString()  {
        // Includes only this class's eight fields; the inherited fields do not appear in the text.
        return "PuppetGlobalParamDto(type=" + this.getType() + ", min=" + this.getMin() + ", max=" + this.getMax() + ", regexp=" + this.getRegexp() + ", defaultValue=" + this.getDefaultValue() + ", collectionEnumerations=" + this.getCollectionEnumerations() + ", required=" + this.getRequired() + ", order=" + this.getOrder() + ")";
    }

	@Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PuppetGlobalParamDto)) return false;
        final PuppetGlobalParamDto other = (PuppetGlobalParamDto) o;
        // A subclass that overrides canEqual can refuse equality with a plain
        // PuppetGlobalParamDto, which keeps equals symmetric in both directions.
        if (!other.canEqual((Object) this)) return false;
        // The inherited fields must match through the parent's equals before the own fields are
        // compared.
        if (!super.equals(o)) return false;
        // Each field is compared null-safely: two nulls match, while one null does not. min and
        // max use Double.equals, so two NaN values are equal while 0.0 and -0.0 differ.
        final Object this$min = this.getMin();
        final Object other$min = other.getMin();
        if (this$min == null ? other$min != null : !this$min.equals(other$min)) return false;
        final Object this$max = this.getMax();
        final Object other$max = other.getMax();
        if (this$max == null ? other$max != null : !this$max.equals(other$max)) return false;
        final Object this$required = this.getRequired();
        final Object other$required = other.getRequired();
        if (this$required == null ? other$required != null : !this$required.equals(other$required)) return false;
        final Object this$order = this.getOrder();
        final Object other$order = other.getOrder();
        if (this$order == null ? other$order != null : !this$order.equals(other$order)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$regexp = this.getRegexp();
        final Object other$regexp = other.getRegexp();
        if (this$regexp == null ? other$regexp != null : !this$regexp.equals(other$regexp)) return false;
        final Object this$defaultValue = this.getDefaultValue();
        final Object other$defaultValue = other.getDefaultValue();
        if (this$defaultValue == null ? other$defaultValue != null : !this$defaultValue.equals(other$defaultValue))
            return false;
        final Object this$collectionEnumerations = this.getCollectionEnumerations();
        final Object other$collectionEnumerations = other.getCollectionEnumerations();
        if (this$collectionEnumerations == null ? other$collectionEnumerations != null : !this$collectionEnumerations.equals(other$collectionEnumerations))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        // Accepts any PuppetGlobalParamDto, including subclass instances that do not override this
        // method.
        return other instanceof PuppetGlobalParamDto;
    }

    @Override
    public int hashCode() {
        // Starts from the parent's hash and folds in each field as result * 59 plus that field's
        // hash, with a null adding 43; e.g. a parent hash of 1 and a null min give 1 * 59 + 43 =
        // 102 after the first step. int arithmetic wraps on overflow. The same eight fields as in
        // equals are used, so equal objects get equal hashes.
        final int PRIME = 59;
        int result = super.hashCode();
        final Object $min = this.getMin();
        result = result * PRIME + ($min == null ? 43 : $min.hashCode());
        final Object $max = this.getMax();
        result = result * PRIME + ($max == null ? 43 : $max.hashCode());
        final Object $required = this.getRequired();
        result = result * PRIME + ($required == null ? 43 : $required.hashCode());
        final Object $order = this.getOrder();
        result = result * PRIME + ($order == null ? 43 : $order.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $regexp = this.getRegexp();
        result = result * PRIME + ($regexp == null ? 43 : $regexp.hashCode());
        final Object $defaultValue = this.getDefaultValue();
        result = result * PRIME + ($defaultValue == null ? 43 : $defaultValue.hashCode());
        final Object $collectionEnumerations = this.getCollectionEnumerations();
        result = result * PRIME + ($collectionEnumerations == null ? 43 : $collectionEnumerations.hashCode());
        return result;
    }

}
