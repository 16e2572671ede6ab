/*
 * Defines the REST model for a filtered request: a free-form map of filter values and an ordered
 * list of OrderDto sort entries, both null until set. The same static name sets and updateFields
 * mechanism as the other models let a stored request take over chosen properties from an edited
 * one. equals and hashCode compare the filter map by content and the sort list by content and
 * order.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

public class FilteredRequestDto {

  /**
   * No property is marked unique, and the class has no identifier method.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * All field names of the model
   */
  public static final Set<String> fields = preparedFields();

  public static final Set<String> updatedFields = updatedFields();

  /**
   * All fields with reference to another objects
   */
  public static final Set<String> referencedFields = referencedFields();

  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "filter",
                "sort"
        ));
        return preparedFields;
  }

  private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "filter",
                "sort"
        ));
        return updatedFields;
  }

  private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
                
        ));
        return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "filter",
                "sort"
        ));
        return multiUpdatedFields;
  }

  @Schema
  @ApiModelProperty(value = "")
  private Map<String, Object> filter = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private List<OrderDto> sort = null;

  
public FilteredRequestDto filter(final Map<String, Object> filter) {
  this.filter = filter;
  return this;
}

/**
 * Creates a HashMap on first use. An existing key is overwritten, so putFilterItem("a", 1)
 * followed by putFilterItem("a", 2) leaves a=2. If a map was set earlier, the entry goes into that
 * caller-supplied map itself.
 */
public FilteredRequestDto putFilterItem(final String key, final Object filterItem) {
  if (filter == null) {
    filter = Maps.newHashMap();
  }
  filter.put(key, filterItem);
  return this;
}

public FilteredRequestDto sort(final List<OrderDto> sort) {
  this.sort = sort;
  return this;
}

/**
 * Creates an ArrayList on first use and appends, so sort entries keep the order in which they were
 * added.
 */
public FilteredRequestDto addSortItem(final OrderDto sortItem) {
  if (sort == null) {
    sort = Lists.newArrayList();
  }
  sort.add(sortItem);
  return this;
}


  /**
   * This method updates the Etalon object with values from Edited object for specified fields
   *
   * @param etalonFilteredRequestDto Etalon object
   * @param editedFilteredRequestDto Edited object
   * @param fields Order array of edited fields
   * @return Etalon object with edited fields
   */
  public static FilteredRequestDto updateFields(final FilteredRequestDto etalonFilteredRequestDto, final FilteredRequestDto editedFilteredRequestDto, final List<String> fields) {
        return updateFields(etalonFilteredRequestDto, editedFilteredRequestDto, fields, true);
  }

  /**
   * When checkFields is true, any name other than "filter" or "sort" throws
   * IllegalArgumentException before copying starts. When it is false, such names are skipped by
   * the default branch. The etalon receives the edited object's own map and list references, so
   * later changes through either object show in both.
   */
  protected static FilteredRequestDto updateFields(final FilteredRequestDto etalonFilteredRequestDto, final FilteredRequestDto editedFilteredRequestDto, final List<String> fields, final boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
                throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        for (var field : fields) {
                switch (field) {
                case "filter" -> {
                        etalonFilteredRequestDto.setFilter(editedFilteredRequestDto.getFilter());
                }
                case "sort" -> {
                        etalonFilteredRequestDto.setSort(editedFilteredRequestDto.getSort());
                }
                default -> {}
                }
        }
        return etalonFilteredRequestDto;
  }


  /**
   * This method checks if all given fields exist in the model
   *
   * @param editFields Fields for check
   * @return Check result
   */
  public static Boolean checkAllFieldsAllowedInModel(final List<String> editFields) {
          // HashSet.containsAll returns true for an empty list or for ["sort"], and false for
          // ["sort","page"] or a list holding null.
          return fields.containsAll(editFields);
  }

  public Map<String, Object> getFilter() {
    return filter;
  }

  public List<OrderDto> getSort() {
    return sort;
  }

  public void setFilter(final Map<String, Object> filter) {
    this.filter = filter;
  }

  public void setSort(final List<OrderDto> sort) {
    this.sort = sort;
  }

  @Override
  public String toString() {
          return "FilteredRequestDto("
                + "filter="
                + getFilter()
                + ", sort="
                + getSort()
                + ")";
  }

  /**
   * Map equality ignores insertion order, but List equality does not. So two requests with the
   * same filter entries are equal, while sort lists [x, y] and [y, x] make them unequal.
   */
  @Override
  public boolean equals(final Object o) {
          if (o == this) {
                  return true;
          }
          if (!(o instanceof FilteredRequestDto)) {
                  return false;
          }
          final FilteredRequestDto other = (FilteredRequestDto) o;
          if (!other.canEqual(this)) {
                  return false;
          }
          final Object thisFilter = this.getFilter();
          final Object otherFilter = other.getFilter();
          if (thisFilter == null ? otherFilter != null : !thisFilter.equals(otherFilter)) {
                  return false;
          }
          final Object thisSort = this.getSort();
          final Object otherSort = other.getSort();
          if (thisSort == null ? otherSort != null : !thisSort.equals(otherSort)) {
                  return false;
          }
          return true;
  }

  protected boolean canEqual(final Object other) {
          return other instanceof FilteredRequestDto;
  }

  @Override
  public int hashCode() {
          // Starts at 1, then multiplies by 59 and adds each hash, or 43 for null. An empty
          // request gives 1*59+43 = 102, then 102*59+43 = 6061.
          final int PRIME = 59;
          var result = 1;
          final Object filter = this.getFilter();
          result = result * PRIME + (filter == null ? 43 : filter.hashCode());
          final Object sort = this.getSort();
          result = result * PRIME + (sort == null ? 43 : sort.hashCode());
          return result;
  }
}
