/*
 * Carries two timestamps and an ExchangeStatusDto, mapped to JSON by Jackson and described to
 * Swagger by the annotations. Properties are set either through chaining methods that return this
 * or through plain setters. The static updateFields methods copy a caller-chosen subset of
 * properties from an edited instance onto a reference instance. Before copying,
 * checkAllFieldsAllowedInModel confirms that every requested name is listed in the static fields
 * set.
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
 * Статус выгрузки продаж
 */
@ToString
@EqualsAndHashCode

public class StatusLoadingSalesDto   {
  /**
   * Read and written with the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ, so the text carries milliseconds
   * and a numeric offset without a colon, for example a time part like 12:30:05.123+0300.
   */
  @Schema(description="")
  @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "")
  private Date lastLoadingSale = null;

  @Schema(description="")
  @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "")
  private Date lastSales = null;

  @Schema(description="")
  @Valid
  @ApiModelProperty(value = "")
  private ExchangeStatusDto status = null;

	public static final Set<String> listUniqueFields = ImmutableSet.of();
	/**
	 * Built at class initialisation from the three property names. It is the only set that
	 * checkAllFieldsAllowedInModel reads, so a new property must be added both here and in the
	 * switch in updateFields.
	 */
	public static final Set<String> fields = preparedFields();
	public static final Set<String> updatedFields = updatedFields();
	/**
	 * Always empty for this model: no property is marked as referenced.
	 */
	public static final Set<String> referencedFields = referencedFields();
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();


	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet("lastLoadingSale", "lastSales", "status"));
		return preparedFields;
	}


	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet("lastLoadingSale", "lastSales", "status"));
		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(Sets.newHashSet());
		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet("lastLoadingSale", "lastSales", "status"));
		return multiUpdatedFields;
	}

	/**
	 * Дата последней синхронизации продаж
	 */
	public StatusLoadingSalesDto lastLoadingSale(Date lastLoadingSale) {
	this.lastLoadingSale = lastLoadingSale;
	return this;
	}
	/**
	 * Дата последнего успешно загруженного чека
	 */
	public StatusLoadingSalesDto lastSales(Date lastSales) {
	this.lastSales = lastSales;
	return this;
	}
	/**
	 * Состояние синхронищации
	 */
	public StatusLoadingSalesDto status(ExchangeStatusDto status) {
	this.status = status;
	return this;
	}

	public static StatusLoadingSalesDto updateFields(StatusLoadingSalesDto etalonStatusLoadingSalesDto, StatusLoadingSalesDto editedStatusLoadingSalesDto, List<String> fields){
		return updateFields(etalonStatusLoadingSalesDto, editedStatusLoadingSalesDto, fields, true);
	}

	/**
	 * Mutates the reference instance in place and returns it. Each listed name copies the edited
	 * value over, including null, and shares the same object rather than a copy, so after copying
	 * lastSales both instances hold one Date. With checkFields false, an unknown name falls to the
	 * default branch and is ignored.
	 */
	protected static StatusLoadingSalesDto updateFields(StatusLoadingSalesDto etalonStatusLoadingSalesDto, StatusLoadingSalesDto editedStatusLoadingSalesDto, List<String> fields, boolean checkFields){
		if(checkFields) {
			// An empty list passes, since containsAll of nothing is true, and then nothing is
			// copied. A list such as ["status", "x"] fails on "x" and throws before any property
			// changes.
			if(!checkAllFieldsAllowedInModel(fields)){
				throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
			}
		}
		// Validation has already run, so a null edited instance with bad names still throws
		// instead of returning the reference unchanged.
		if(editedStatusLoadingSalesDto == null) {
			return etalonStatusLoadingSalesDto;
		}
    for(String field : fields) {
      switch (field) {
        case "lastLoadingSale":
			etalonStatusLoadingSalesDto.setLastLoadingSale(editedStatusLoadingSalesDto.getLastLoadingSale());
            break;
        case "lastSales":
			etalonStatusLoadingSalesDto.setLastSales(editedStatusLoadingSalesDto.getLastSales());
            break;
        case "status":
			etalonStatusLoadingSalesDto.setStatus(editedStatusLoadingSalesDto.getStatus());
            break;
		default:
			break;
	    }
    }
    return etalonStatusLoadingSalesDto;
  	}


	/**
	 * True when every name in editFields is in fields; order and repeated names do not matter.
	 */
	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		return fields.containsAll(editFields);
	}

  /**
   * Дата последней синхронизации продаж
   * @return lastLoadingSale
  **/
  public Date getLastLoadingSale() {
    return lastLoadingSale;
  }

  /**
   * Дата последнего успешно загруженного чека
   * @return lastSales
  **/
  public Date getLastSales() {
    return lastSales;
  }

  /**
   * Состояние синхронищации
   * @return status
  **/
  public ExchangeStatusDto getStatus() {
    return status;
  }

    /**
   * Дата последней синхронизации продаж
   * 
   * @param lastLoadingSale
   */
		@JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")

  public void setLastLoadingSale(Date lastLoadingSale) {
    this.lastLoadingSale = lastLoadingSale;
  }

    /**
   * Дата последнего успешно загруженного чека
   * 
   * @param lastSales
   */
		@JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")

  public void setLastSales(Date lastSales) {
    this.lastSales = lastSales;
  }

    /**
   * Состояние синхронищации
   * 
   * @param status
   */

  public void setStatus(ExchangeStatusDto status) {
    this.status = status;
  }
}
