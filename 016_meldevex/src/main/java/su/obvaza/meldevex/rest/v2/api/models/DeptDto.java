/*
 * Describes a department record keyed by its integer code. It also holds a required name and
 * optional client, document-prefix and merchant strings, each with a declared length limit.
 * getIdentifier exposes the code through ObjectWithId. updateFields copies any of the five
 * properties named in a list from an edited department onto a reference one. The static field-name
 * sets mark code as the only unique property. They mark all five properties as updatable, singly
 * and in bulk.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import su.obvaza.meldevex.common.rest.ObjectWithId;

public class DeptDto implements ObjectWithId
 {

	@Schema(required = true)
	@NotNull
	@ApiModelProperty(value = "Код отдела")
	private Integer code = null;

	@Schema(required = true)
	@NotNull
	@Size(max = 32)
	@ApiModelProperty(value = "Наименование отдела")
	private String name = null;

	@Schema
	@Size(max = 100)
	@ApiModelProperty(value = "Идентификационный код клиента")
	private String idClient = null;

	@Schema
	@Size(max = 20)
	@ApiModelProperty(value = "Префикс документа")
	private String documentPrefix = null;

	@Schema
	@Size(max = 255)
	@ApiModelProperty(value = "Код продавца в платежном терминале")
	private String merchantId = null;

	/**
	 * Only code is listed as unique, matching its use as the identifier in getIdentifier.
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.<String>of("code");
	/**
	 * `fields` is built during class initialization and holds all five names. updateFields
	 * validates edit lists against it.
	 */
	public static final Set<String> fields = preparedFields();
	public static final Set<String> updatedFields = updatedFields();
	public static final Set<String> referencedFields = referencedFields();
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();

	private static Set<String> preparedFields() {
		Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet("code", "name", "idClient", "documentPrefix", "merchantId"));
		return preparedFields;
	}

	/**
	 * Both update sets list all five names, code included, so the identifier itself is allowed to
	 * change through an edit list.
	 */
	private static Set<String> updatedFields() {
		Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet("code", "name", "idClient", "documentPrefix", "merchantId"));
		return updatedFields;
	}

	private static Set<String> referencedFields() {
		Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(Sets.<String>newHashSet());
		return referencedFields;
	}

	private static Set<String> multiUpdatedFields() {
		Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet("code", "name", "idClient", "documentPrefix", "merchantId"));
		return multiUpdatedFields;
	}

	public DeptDto code(Integer code) {
		this.code = code;
		return this;
	}

	/**
	 * Returns the boxed code as the identifier, or null when no code is set.
	 */
	@Override
	public Object getIdentifier() {
		if(code == null)
			return null;
		return code;
	}

	public DeptDto name(String name) {
		this.name = name;
		return this;
	}

	public DeptDto idClient(String idClient) {
		this.idClient = idClient;
		return this;
	}

	public DeptDto documentPrefix(String documentPrefix) {
		this.documentPrefix = documentPrefix;
		return this;
	}

	public DeptDto merchantId(String merchantId) {
		this.merchantId = merchantId;
		return this;
	}

	/**
	 * Public entry that always validates names against `fields` before copying.
	 */
	public static DeptDto updateFields(DeptDto etalonDeptDto,
			DeptDto editedDeptDto, List<String> fields) {
		return updateFields(etalonDeptDto, editedDeptDto, fields, true);
	}

	protected static DeptDto updateFields(DeptDto etalonDeptDto,
			DeptDto editedDeptDto, List<String> fields, boolean checkFields) {
		// A single unknown name rejects the whole list with IllegalArgumentException before any
		// property is touched. For example, ["name", "title"] copies nothing.
		if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		}
		for (String field : fields) {
			// Copies run in list order; a repeated name copies the same value again. With checking
			// off, unknown names are skipped because there is no default.
			switch (field) {
				case "code":
					etalonDeptDto.setCode(editedDeptDto.getCode());
					break;
				case "name":
					etalonDeptDto.setName(editedDeptDto.getName());
					break;
				case "idClient":
					etalonDeptDto.setIdClient(editedDeptDto.getIdClient());
					break;
				case "documentPrefix":
					etalonDeptDto.setDocumentPrefix(editedDeptDto.getDocumentPrefix());
					break;
				case "merchantId":
					etalonDeptDto.setMerchantId(editedDeptDto.getMerchantId());
					break;
			}
		}
		return etalonDeptDto;
	}

	/**
	 * An empty list returns true, and updateFields then returns the reference unchanged. A null
	 * list makes containsAll throw NullPointerException.
	 */
	public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
		return fields.containsAll(editFields);
	}

	/**
	 * Код отдела
	 * @return code
	 */
	public Integer getCode() {
		return code;
	}

	/**
	 * Наименование отдела
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Идентификационный код клиента
	 * @return idClient
	 */
	public String getIdClient() {
		return idClient;
	}

	/**
	 * Префикс документа
	 * @return documentPrefix
	 */
	public String getDocumentPrefix() {
		return documentPrefix;
	}

	/**
	 * Код продавца в платежном терминале
	 * @return merchantId
	 */
	public String getMerchantId() {
		return merchantId;
	}

	/**
	 * Код отдела
	 */
	public void setCode(Integer code) {
		this.code = code;
	}

	/**
	 * Наименование отдела
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Идентификационный код клиента
	 */
	public void setIdClient(String idClient) {
		this.idClient = idClient;
	}

	/**
	 * Префикс документа
	 */
	public void setDocumentPrefix(String documentPrefix) {
		this.documentPrefix = documentPrefix;
	}

	/**
	 * Код продавца в платежном терминале
	 */
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	@Override
	public String toString() {
		return "DeptDto(code=" + getCode() + ", name=" + getName() + ", idClient=" + getIdClient() + ", documentPrefix=" + getDocumentPrefix() + ", merchantId=" + getMerchantId() + ")";
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof DeptDto)) return false;
		final DeptDto other = (DeptDto) o;
		// Checking the other side's canEqual keeps equality symmetric with subclasses that
		// override it.
		if (!other.canEqual((Object) this)) return false;
		final Object this$code = this.getCode();
		final Object other$code = other.getCode();
		if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
		final Object this$name = this.getName();
		final Object other$name = other.getName();
		if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
		final Object this$idClient = this.getIdClient();
		final Object other$idClient = other.getIdClient();
		if (this$idClient == null ? other$idClient != null : !this$idClient.equals(other$idClient)) return false;
		final Object this$documentPrefix = this.getDocumentPrefix();
		final Object other$documentPrefix = other.getDocumentPrefix();
		if (this$documentPrefix == null ? other$documentPrefix != null : !this$documentPrefix.equals(other$documentPrefix)) return false;
		final Object this$merchantId = this.getMerchantId();
		final Object other$merchantId = other.getMerchantId();
		if (this$merchantId == null ? other$merchantId != null : !this$merchantId.equals(other$merchantId)) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof DeptDto;
	}

	@Override
	public int hashCode() {
		// Five properties are folded in order with multiplier 59 and 43 for null. With all of them
		// null the hash is 1244954382, and with values the int arithmetic wraps silently on
		// overflow.
		final int PRIME = 59;
		int result = 1;
		final Object $code = this.getCode();
		result = result * PRIME + ($code == null ? 43 : $code.hashCode());
		final Object $name = this.getName();
		result = result * PRIME + ($name == null ? 43 : $name.hashCode());
		final Object $idClient = this.getIdClient();
		result = result * PRIME + ($idClient == null ? 43 : $idClient.hashCode());
		final Object $documentPrefix = this.getDocumentPrefix();
		result = result * PRIME + ($documentPrefix == null ? 43 : $documentPrefix.hashCode());
		final Object $merchantId = this.getMerchantId();
		result = result * PRIME + ($merchantId == null ? 43 : $merchantId.hashCode());
		return result;
	}
}
