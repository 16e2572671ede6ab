/*
 * Describes a filter that compares the size of a collection-valued field with a number, using one
 * of six comparison operators. The constructor sets objectType to COLLECTION_SIZE and
 * compareOperation starts as EQ, so a new filter means "size equals size". Its static name sets
 * join its own two properties with those of BaseFilterDto. updateFields copies its own properties
 * directly and hands any other name to BaseFilterDto.updateFields.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Фильтр для полей списков, поле objectType обязательно должно принимать значение &#39;COLLECTION_SIZE&#39;
 */
@Schema(description = "Фильтр для полей списков, поле objectType обязательно должно принимать значение 'COLLECTION_SIZE'")
@Data
@EqualsAndHashCode(callSuper=true)
public class CollectionSizeFilterDto extends BaseFilterDto {

    /**
     * Empty, because no property of a filter identifies it within a list.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(

    );

  /**
   * Операция сравнения
   */
  public enum CompareOperationEnum {
    /**
     * The wire value of each constant is the same text as its name, and toString returns that
     * text.
     */
    EQ("EQ"),
    
    NE("NE"),
    
    GT("GT"),
    
    GTE("GTE"),
    
    LT("LT"),
    
    LTE("LTE");

    private String value;

    CompareOperationEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Matches the exact, case-sensitive wire value and returns null instead of throwing when
     * nothing matches: "GTE" gives GTE, while "gte" or null gives null.
     */
    public static CompareOperationEnum fromValue(String text) {
      for (CompareOperationEnum b : CompareOperationEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }
  }

    
    @Schema
    @ApiModelProperty(value = "")
      private CompareOperationEnum compareOperation = CompareOperationEnum.EQ;
    
    @Schema
    @ApiModelProperty(value = "")
      private Long size = null;

    /**
     * Sets the type at construction, so a new instance already carries the COLLECTION_SIZE type
     * that the class description requires.
     */
    public CollectionSizeFilterDto() {
        setObjectType(FilterObjectTypeDto.COLLECTION_SIZE);
    }

    public CollectionSizeFilterDto compareOperation(CompareOperationEnum compareOperation) {
        this.compareOperation = compareOperation;
        return this;
    }

    public CollectionSizeFilterDto size(Long size) {
        this.size = size;
        return this;
    }

    public static final Set<String> fields = preparedFields();

    /**
     * The superclass's static initialization runs before this class's, so BaseFilterDto.fields is
     * already built when it is merged in here.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll( Sets.newHashSet("compareOperation") );
        preparedFields.addAll(Sets.newHashSet("size") );
        preparedFields.addAll(BaseFilterDto.fields);
        return preparedFields;
    }

    public static final Set<String> updatedFields = updatedFields();

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll( Sets.newHashSet("compareOperation") );
        updatedFields.addAll(Sets.newHashSet("size") );
        updatedFields.addAll(BaseFilterDto.updatedFields);
        return updatedFields;
    }

    public static final Set<String> referencedFields = referencedFields();

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet() );
        // Adds the base class's referenced names to this class's own empty set.
        referencedFields.addAll(BaseFilterDto.referencedFields);
        return referencedFields;
    }

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll( Sets.newHashSet("compareOperation") );
        multiUpdatedFields.addAll(Sets.newHashSet("size") );
        multiUpdatedFields.addAll(BaseFilterDto.multiUpdatedFields);
        return multiUpdatedFields;
    }

    public static CollectionSizeFilterDto updateFields( CollectionSizeFilterDto etalonCollectionSizeFilterDto,  CollectionSizeFilterDto editedCollectionSizeFilterDto, List<String> fields) {
        return updateFields(etalonCollectionSizeFilterDto, editedCollectionSizeFilterDto, fields, true);
    }

    /**
     * Mutates the stored filter and returns it. Validation runs once, against the merged set, so
     * names that belong to the base class pass the check here. For example, ["size"] with an
     * edited size of 3 copies only the size and never calls the base class.
     */
    protected static CollectionSizeFilterDto updateFields( CollectionSizeFilterDto etalonCollectionSizeFilterDto,  CollectionSizeFilterDto editedCollectionSizeFilterDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        for (String field : fields) {
            switch (field) {
            case "compareOperation":
               etalonCollectionSizeFilterDto.setCompareOperation(editedCollectionSizeFilterDto.getCompareOperation());
               break;
            case "size":
               etalonCollectionSizeFilterDto.setSize(editedCollectionSizeFilterDto.getSize());
               break;
            // Any other name goes to BaseFilterDto.updateFields. It passes the whole list, not
            // just the current name, and it passes checkFields false because the check above
            // already covered the merged names. This call runs once for each such name in the
            // list.
            default:
                BaseFilterDto.updateFields(etalonCollectionSizeFilterDto, editedCollectionSizeFilterDto, fields, false);
            }
        }
        return etalonCollectionSizeFilterDto;
    }

    /**
     * Checks against the merged set, so names that are valid only on BaseFilterDto are accepted
     * too.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

}
