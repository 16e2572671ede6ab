/*
 * Describes a child shop status made of a loading date, a sync date and a FinalExchangeStatusDto,
 * annotated for Jackson dates, bean validation and Swagger. Lombok generates toString, equals and
 * hashCode from the three instance fields and leaves the static name sets out. The static
 * updateFields pair merges chosen properties from an edited instance into a reference instance.
 * Beforehand, checkAllFieldsAllowedInModel decides whether the requested names are acceptable.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Объект статуса дочерних магазинов
 */
@ToString
@EqualsAndHashCode

public class StatusUnloadingDictionaryForShopsChildObjectDto   {
  /**
   * Uses the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ: three-digit milliseconds and an offset written
   * like +0300. The setter for this property carries the same annotation.
   */
  @Schema(description="")
  @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "")
  private Date lastLoadingDate = null;

  @Schema(description="")
  @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "")
  private Date lastSyncDate = null;

  @Schema(description="")
  @Valid
  @ApiModelProperty(value = "")
  private FinalExchangeStatusDto finalStatus = null;

	public static final Set<String> listUniqueFields = ImmutableSet.of();
	/**
	 * Static initialisers run top to bottom, so this set exists before any caller can reach
	 * checkAllFieldsAllowedInModel. It lists exactly the three names that the switch in
	 * updateFields handles.
	 */
	public static final Set<String> fields = preparedFields();
	public static final Set<String> updatedFields = updatedFields();
	/**
	 * Always empty here: no property counts as a reference.
	 */
	public static final Set<String> referencedFields = referencedFields();
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();


	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet("lastLoadingDate", "lastSyncDate", "finalStatus"));
		return preparedFields;
	}


	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet("lastLoadingDate", "lastSyncDate", "finalStatus"));
		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(Sets.newHashSet());
		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet("lastLoadingDate", "lastSyncDate", "finalStatus"));
		return multiUpdatedFields;
	}

	/**
	 * Дата последней загрузки справочника
	 */
	public StatusUnloadingDictionaryForShopsChildObjectDto lastLoadingDate(Date lastLoadingDate) {
	this.lastLoadingDate = lastLoadingDate;
	return this;
	}
	/**
	 * Дата последней синхронизации
	 */
	public StatusUnloadingDictionaryForShopsChildObjectDto lastSyncDate(Date lastSyncDate) {
	this.lastSyncDate = lastSyncDate;
	return this;
	}
	/**
	 * Состояние синхронизации
	 */
	public StatusUnloadingDictionaryForShopsChildObjectDto finalStatus(FinalExchangeStatusDto finalStatus) {
	this.finalStatus = finalStatus;
	return this;
	}

	public static StatusUnloadingDictionaryForShopsChildObjectDto updateFields(StatusUnloadingDictionaryForShopsChildObjectDto etalonStatusUnloadingDictionaryForShopsChildObjectDto, StatusUnloadingDictionaryForShopsChildObjectDto editedStatusUnloadingDictionaryForShopsChildObjectDto, List<String> fields){
		return updateFields(etalonStatusUnloadingDictionaryForShopsChildObjectDto, editedStatusUnloadingDictionaryForShopsChildObjectDto, fields, true);
	}

	/**
	 * Returns the same reference object it was given, now carrying the copied values; no new
	 * instance is created. Copying is by reference, so the Date objects and the status object end
	 * up shared between both instances. A null value in the edited instance overwrites a set value
	 * in the reference.
	 */
	protected static StatusUnloadingDictionaryForShopsChildObjectDto updateFields(StatusUnloadingDictionaryForShopsChildObjectDto etalonStatusUnloadingDictionaryForShopsChildObjectDto, StatusUnloadingDictionaryForShopsChildObjectDto editedStatusUnloadingDictionaryForShopsChildObjectDto, List<String> fields, boolean checkFields){
		if(checkFields) {
			// Example: ["lastSyncDate"] passes and copies one property. ["lastSyncDate", "shopId"]
			// throws IllegalArgumentException and leaves the reference untouched, because the
			// check runs before any copy.
			if(!checkAllFieldsAllowedInModel(fields)){
				throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
			}
		}
		// With a null edited instance the reference comes back unchanged, even when it is itself
		// null.
		if(editedStatusUnloadingDictionaryForShopsChildObjectDto == null) {
			return etalonStatusUnloadingDictionaryForShopsChildObjectDto;
		}
    // Names are applied in list order, but each name touches a different property, so order does
    // not change the result. Unknown names reach the default branch only when checkFields is
    // false.
    for(String field : fields) {
      switch (field) {
        case "lastLoadingDate":
			etalonStatusUnloadingDictionaryForShopsChildObjectDto.setLastLoadingDate(editedStatusUnloadingDictionaryForShopsChildObjectDto.getLastLoadingDate());
            break;
        case "lastSyncDate":
			etalonStatusUnloadingDictionaryForShopsChildObjectDto.setLastSyncDate(editedStatusUnloadingDictionaryForShopsChildObjectDto.getLastSyncDate());
            break;
        case "finalStatus":
			etalonStatusUnloadingDictionaryForShopsChildObjectDto.setFinalStatus(editedStatusUnloadingDictionaryForShopsChildObjectDto.getFinalStatus());
            break;
		default:
			break;
	    }
    }
    return etalonStatusUnloadingDictionaryForShopsChildObjectDto;
  	}


	/**
	 * Returns a boxed Boolean built from HashSet.containsAll, so an empty list yields true and a
	 * null list throws NullPointerException.
	 */
	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		return fields.containsAll(editFields);
	}

  /**
   * Дата последней загрузки справочника
   * @return lastLoadingDate
  **/
  public Date getLastLoadingDate() {
    return lastLoadingDate;
  }

  /**
   * Дата последней синхронизации
   * @return lastSyncDate
  **/
  public Date getLastSyncDate() {
    return lastSyncDate;
  }

  /**
   * Состояние синхронизации
   * @return finalStatus
  **/
  public FinalExchangeStatusDto getFinalStatus() {
    return finalStatus;
  }

    /**
   * Дата последней загрузки справочника
   * 
   * @param lastLoadingDate
   */
		@JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")

  public void setLastLoadingDate(Date lastLoadingDate) {
    this.lastLoadingDate = lastLoadingDate;
  }

    /**
   * Дата последней синхронизации
   * 
   * @param lastSyncDate
   */
		@JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")

  public void setLastSyncDate(Date lastSyncDate) {
    this.lastSyncDate = lastSyncDate;
  }

    /**
   * Состояние синхронизации
   * 
   * @param finalStatus
   */

  public void setFinalStatus(FinalExchangeStatusDto finalStatus) {
    this.finalStatus = finalStatus;
  }
}
