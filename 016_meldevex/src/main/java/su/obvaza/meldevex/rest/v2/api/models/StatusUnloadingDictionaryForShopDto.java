/*
 * Holds a status record made of a timestamp, a task name string and a GenerationStatusDto, with
 * Jackson and Swagger annotations for the API. Callers fill it by chaining the methods that return
 * this or through the setters, while Jackson reads and writes it through the getters and setters.
 * Partial updates go through updateFields. It checks the requested names against the static fields
 * set, then copies just those properties from an edited instance onto a reference one.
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
 * Статус справочника
 */
@ToString
@EqualsAndHashCode

public class StatusUnloadingDictionaryForShopDto   {
  /**
   * The same pattern is repeated on setLastSyncDictionary. JSON text must carry milliseconds and a
   * numeric offset such as +0300 to match it.
   */
  @Schema(description="")
  @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "")
  private Date lastSyncDictionary = null;

  @Schema(description="")
  @ApiModelProperty(value = "")
  private String taskName = null;

  @Schema(description="")
  @Valid
  @ApiModelProperty(value = "")
  private GenerationStatusDto status = null;

	/**
	 * Empty immutable set: no property is declared unique.
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.of();
	public static final Set<String> fields = preparedFields();
	public static final Set<String> updatedFields = updatedFields();
	public static final Set<String> referencedFields = referencedFields();
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();


	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet("lastSyncDictionary", "taskName", "status"));
		return preparedFields;
	}


	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet("lastSyncDictionary", "taskName", "status"));
		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(Sets.newHashSet());
		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet("lastSyncDictionary", "taskName", "status"));
		return multiUpdatedFields;
	}

	/**
	 * Дата последней синхронизации справочника
	 */
	public StatusUnloadingDictionaryForShopDto lastSyncDictionary(Date lastSyncDictionary) {
	this.lastSyncDictionary = lastSyncDictionary;
	return this;
	}
	/**
	 * Тип загрузки
	 */
	public StatusUnloadingDictionaryForShopDto taskName(String taskName) {
	this.taskName = taskName;
	return this;
	}
	/**
	 * Статус
	 */
	public StatusUnloadingDictionaryForShopDto status(GenerationStatusDto status) {
	this.status = status;
	return this;
	}

	public static StatusUnloadingDictionaryForShopDto updateFields(StatusUnloadingDictionaryForShopDto etalonStatusUnloadingDictionaryForShopDto, StatusUnloadingDictionaryForShopDto editedStatusUnloadingDictionaryForShopDto, List<String> fields){
		return updateFields(etalonStatusUnloadingDictionaryForShopDto, editedStatusUnloadingDictionaryForShopDto, fields, true);
	}

	/**
	 * The four-argument form lets a caller skip the name check; the public three-argument form
	 * always passes true. The reference object is changed in place and returned, so callers
	 * holding it see the new values. Repeating a name, as in ["status", "status"], just copies the
	 * same value twice.
	 */
	protected static StatusUnloadingDictionaryForShopDto updateFields(StatusUnloadingDictionaryForShopDto etalonStatusUnloadingDictionaryForShopDto, StatusUnloadingDictionaryForShopDto editedStatusUnloadingDictionaryForShopDto, List<String> fields, boolean checkFields){
		if(checkFields) {
			if(!checkAllFieldsAllowedInModel(fields)){
				throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
			}
		}
		// A null edited instance leaves the reference untouched, but only after the check. A null
		// reference with a non-null edited instance and any known name fails with
		// NullPointerException at the first setter call.
		if(editedStatusUnloadingDictionaryForShopDto == null) {
			return etalonStatusUnloadingDictionaryForShopDto;
		}
    // A null fields list fails with NullPointerException here, or earlier in containsAll when the
    // check runs.
    for(String field : fields) {
      switch (field) {
        case "lastSyncDictionary":
			etalonStatusUnloadingDictionaryForShopDto.setLastSyncDictionary(editedStatusUnloadingDictionaryForShopDto.getLastSyncDictionary());
            break;
        case "taskName":
			etalonStatusUnloadingDictionaryForShopDto.setTaskName(editedStatusUnloadingDictionaryForShopDto.getTaskName());
            break;
        case "status":
			etalonStatusUnloadingDictionaryForShopDto.setStatus(editedStatusUnloadingDictionaryForShopDto.getStatus());
            break;
		default:
			break;
	    }
    }
    return etalonStatusUnloadingDictionaryForShopDto;
  	}


	/**
	 * Checks membership only: every entry of editFields must be one of the three names, and a case
	 * difference such as "Status" fails.
	 */
	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		return fields.containsAll(editFields);
	}

  /**
   * Дата последней синхронизации справочника
   * @return lastSyncDictionary
  **/
  public Date getLastSyncDictionary() {
    return lastSyncDictionary;
  }

  /**
   * Тип загрузки
   * @return taskName
  **/
  public String getTaskName() {
    return taskName;
  }

  /**
   * Статус
   * @return status
  **/
  public GenerationStatusDto getStatus() {
    return status;
  }

    /**
   * Дата последней синхронизации справочника
   * 
   * @param lastSyncDictionary
   */
		@JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")

  public void setLastSyncDictionary(Date lastSyncDictionary) {
    this.lastSyncDictionary = lastSyncDictionary;
  }

    /**
   * Тип загрузки
   * 
   * @param taskName
   */

  public void setTaskName(String taskName) {
    this.taskName = taskName;
  }

    /**
   * Статус
   * 
   * @param status
   */

  public void setStatus(GenerationStatusDto status) {
    this.status = status;
  }
}
