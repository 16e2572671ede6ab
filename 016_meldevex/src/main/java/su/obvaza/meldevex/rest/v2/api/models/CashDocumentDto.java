package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * <p>DTO кассового документа.</p>
 * 
 * <p>Содержит списки полей модели и вспомогательные методы для их проверки и обновления.</p>
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class CashDocumentDto implements ObjectWithId {

	/**
	 * <p>Идентификатор кассового документа</p>
	 */
	@Schema
	@ApiModelProperty(value = "Идентификатор кассового документа")
	private Integer id = null;

	/**
	 * <p>Идентификатор операционного дня (подставляется открытый операционный день актуальной кассовой книги)</p>
	 */
	@Schema
	@ApiModelProperty(value = "Идентификатор операционного дня (подставляется открытый операционный день актуальной кассовой книги)")
	private Integer operationDayId = null;

	/**
	 * <p>Идентификатор смены операционного дня (заполняется при выгрузке с кассы)</p>
	 */
	@Schema
	@ApiModelProperty(value = "Идентификатор смены операционного дня (заполняется при выгрузке с кассы)")
	private Integer operationDayShiftId = null;

	/**
	 * <p>Идентификатор документа-основания</p>
	 */
	@Schema(required = true)
	@NotNull
	@ApiModelProperty(value = "Идентификатор документа-основания")
	private Integer documentReasonId = null;

	/**
	 * <p>Идентификатор документа-инкассации (признак связи с сущностью инкассации)</p>
	 */
	@Schema
	@ApiModelProperty(value = "Идентификатор документа-инкассации (признак связи с сущностью инкассации)")
	private Integer encashmentId = null;

	/**
	 * <p>Номер кассового документа</p>
	 */
	@Schema
	@ApiModelProperty(value = "Номер кассового документа")
	private Integer docNum = null;

	/**
	 * <p>Дата создания кассового документа</p>
	 */
	@Schema(required = true)
	@JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
	@NotNull
	@Valid
	@ApiModelProperty(value = "Дата создания кассового документа")
	private Date dateCreate = null;

	/**
	 * Sum of the cash document. It is required on input and is checked by bean validation when the
	 * DTO is validated.
	 */
	@Schema(required = true)
	@NotNull
	@Valid
	@ApiModelProperty(value = "")
	private BigDecimal sum = null;

	/**
	 * <p>Статус проведения кассового документа (0 - не проведен, 1 - проведен)</p>
	 */
	@Schema
	@ApiModelProperty(value = "Статус проведения кассового документа (0 - не проведен, 1 - проведен)")
	private Integer status = null;

	/**
	 * <p>Код кассы</p>
	 */
	@Schema
	@Size(max = 50)
	@ApiModelProperty(value = "Код кассы")
	private String cashcode = null;

	/**
	 * <p>Пользователь, ответственный за создание кассового документа (автоматически заполняется именем пользователя)</p>
	 */
	@Schema
	@Size(max = 100)
	@ApiModelProperty(value = "Пользователь, ответственный за создание кассового документа (автоматически заполняется именем пользователя)")
	private String csUser = null;

	/**
	 * <p>Принято от (ПКО) / Выдано кому (РКО)</p>
	 */
	@Schema
	@Size(max = 100)
	@ApiModelProperty(value = "Принято от (ПКО) / Выдано кому (РКО)")
	private String destination = null;

	/**
	 * <p>Номер бухгалтерского счета документа</p>
	 */
	@Schema
	@ApiModelProperty(value = "Номер бухгалтерского счета документа")
	private Integer account = null;

	/**
	 * <p>Комментарий</p>
	 */
	@Schema
	@ApiModelProperty(value = "Комментарий")
	private String comment = null;

	/**
	 * <p>Код пользователя кассы (заполняется автоматически при выгрузке с кассы)</p>
	 */
	@Schema
	@Size(max = 30)
	@ApiModelProperty(value = "Код пользователя кассы (заполняется автоматически при выгрузке с кассы)")
	private String userCode = null;

	/**
	 * <p>Поля, однозначно определяющие объект модели.</p>
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.of("id");	
	
	/**
	 * <p>Список всех полей модели.</p>
	 */
	public static final Set<String> fields = preparedFields();

	/**
	 * <p>Список полей, которые можно изменить.</p>
	 */
	public static final Set<String> updatedFields = updatedFields();
	
	/**
	 * <p>Список полей, содержащих в себе ссылку на другие модели.</p>
	 */
	public static final Set<String> referencedFields = referencedFields();
	
	/**
	 * <p>Список полей, доступных для множественного редактирования записей.</p>
	 */
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();

	
	/**
	 * Static initialisers run in declaration order. The field-list builders do not read the other
	 * static sets, so they do not depend on that order.
	 */
	private static Set<String> preparedFields() {
		
		Set<String> preparedFields = Sets.newHashSet();
		
		// These names must match the cases in updateFields, or a listed field passes validation
		// and is then never copied. A new property has to be added here, in the update and
		// multi-update lists, and as a switch case.
		preparedFields.addAll( Sets.newHashSet( "id","operationDayId","operationDayShiftId","documentReasonId","encashmentId","docNum","dateCreate","sum","status","cashcode","csUser","destination","account","comment","userCode" ) );
		
    	return preparedFields;
	}	

	private static Set<String> updatedFields() {
		
		Set<String> updatedFields = Sets.newHashSet();
		
		// Every property is listed as editable, including id. This means an update can overwrite
		// the identifier.
		updatedFields.addAll( Sets.newHashSet( "id","operationDayId","operationDayShiftId","documentReasonId","encashmentId","docNum","dateCreate","sum","status","cashcode","csUser","destination","account","comment","userCode" ) );
		
    	return updatedFields;
	}	

	private static Set<String> referencedFields() {
		
		Set<String> referencedFields = Sets.newHashSet();
		
		// No field of this model is listed as a reference to another model, so this set is always
		// empty.
		referencedFields.addAll( Sets.newHashSet(  ) );
		
    	return referencedFields;
	}	
	
	private static Set<String> multiUpdatedFields() {
		
		Set<String> multiUpdatedFields = Sets.newHashSet();
		
		// Bulk editing allows the same fields as a single update, including id.
		multiUpdatedFields.addAll( Sets.newHashSet( "id","operationDayId","operationDayShiftId","documentReasonId","encashmentId","docNum","dateCreate","sum","status","cashcode","csUser","destination","account","comment","userCode" ) );
		
    	return multiUpdatedFields;
	}

	/**
	 * Fluent setters return this so calls can be chained. Unlike updateFields, they assign without
	 * any check on the field name.
	 */
	public CashDocumentDto id(Integer id) {
		this.id = id;
		return this;
	}

	/**
	 * Returns the id boxed as Object. The result is null when the document has not been assigned
	 * an id.
	 */
	@Override
    public Object getIdentifier() {
        if (this.id == null) {
            return null;
        }
        
        return this.id;
	}
	
    public CashDocumentDto operationDayId(Integer operationDayId) {
		this.operationDayId = operationDayId;
		return this;
	}	
	
    public CashDocumentDto operationDayShiftId(Integer operationDayShiftId) {
		this.operationDayShiftId = operationDayShiftId;
		return this;
	}	
	
    public CashDocumentDto documentReasonId(Integer documentReasonId) {
		this.documentReasonId = documentReasonId;
		return this;
	}	
	
    public CashDocumentDto encashmentId(Integer encashmentId) {
		this.encashmentId = encashmentId;
		return this;
	}	
	
    public CashDocumentDto docNum(Integer docNum) {
		this.docNum = docNum;
		return this;
	}	

    public CashDocumentDto dateCreate(Date dateCreate) {
		this.dateCreate = dateCreate;
		return this;
	}
    
    public CashDocumentDto sum(BigDecimal sum) {
		this.sum = sum;
		return this;
	}	
	
    public CashDocumentDto status(Integer status) {
		this.status = status;
		return this;
	}	
	
    public CashDocumentDto cashcode(String cashcode) {
		this.cashcode = cashcode;
		return this;
	}	
	
    public CashDocumentDto csUser(String csUser) {
		this.csUser = csUser;
		return this;
	}	
	
    public CashDocumentDto destination(String destination) {
		this.destination = destination;
		return this;
	}	
	
    public CashDocumentDto account(Integer account) {
		this.account = account;
		return this;
	}	
	
    public CashDocumentDto comment(String comment) {
		this.comment = comment;
		return this;
	}	
	
    public CashDocumentDto userCode(String userCode) {
		this.userCode = userCode;
		return this;
	}
    
	
	/**
	 * <p>Функция обновления полей представленного объекта информацией из объекта, пришедшего в 
	 * REST запросе</p>
	 * 
	 * @param etalonCashDocumentDto	Исходный объект модели, поля которого обновляются.
	 * @param editedCashDocumentDto	Объект с обновлениями, пришедший в REST запросе.
	 * 
	 * @param fields	Названия полей, которые будут обновлены у исходного объекта.
	 * @return	Обновленный исходный объект {@link CashDocumentDto}.
	 * 
	 */
	public static CashDocumentDto updateFields( CashDocumentDto etalonCashDocumentDto, CashDocumentDto editedCashDocumentDto, List<String> fields ) {
		return updateFields( etalonCashDocumentDto, editedCashDocumentDto, fields, true );
	}
	
	/**
	 * Validation runs before the null check below, so an unknown field name throws even when there
	 * is no edited object. Passing false for checkFields skips validation: an unknown name then
	 * matches no case and is silently ignored. A null fields list throws NullPointerException on
	 * either path.
	 */
	protected static CashDocumentDto updateFields( CashDocumentDto etalonCashDocumentDto, CashDocumentDto editedCashDocumentDto, List<String> fields, boolean checkFields ) {
		
		// Checks against all model fields, not against the editable set. Both sets hold the same
		// names here, so the result is the same.
		if ( checkFields && !checkAllFieldsAllowedInModel( fields ) ) {
    		throw new IllegalArgumentException( "The edit fields array do not match with fields of the object." );
    	}
    	
    	// Без объекта с обновлениями исходный объект остается без изменений
    	if ( editedCashDocumentDto == null ) {
    		// The original is returned without being read, so a null original comes back as null
    		// here.
    		return etalonCashDocumentDto;
    	}
    	
    	// Each listed field is copied as is, including null, so listing a field that is null in
    	// the edited object clears it in the original. Fields not listed keep their values. A
    	// repeated name copies the same value again. Names are case-sensitive and must match the
    	// cases exactly. With an empty list the original is returned unchanged.
    	for ( String field : fields ) {
    		
	    	switch( field ) {
		    	case "id":
		    		// A null original with a non-null edited object and at least one field throws
		    		// NullPointerException on the first assignment.
		    		etalonCashDocumentDto.setId( editedCashDocumentDto.getId() );
		    		break;
		    	case "operationDayId":
		    		etalonCashDocumentDto.setOperationDayId( editedCashDocumentDto.getOperationDayId() );
		    		break;
		    	case "operationDayShiftId":
		    		etalonCashDocumentDto.setOperationDayShiftId( editedCashDocumentDto.getOperationDayShiftId() );
		    		break;
		    	case "documentReasonId":
		    		etalonCashDocumentDto.setDocumentReasonId( editedCashDocumentDto.getDocumentReasonId() );
		    		break;
		    	case "encashmentId":
		    		etalonCashDocumentDto.setEncashmentId( editedCashDocumentDto.getEncashmentId() );
		    		break;
		    	case "docNum":
		    		etalonCashDocumentDto.setDocNum( editedCashDocumentDto.getDocNum() );
		    		break;
		    	case "dateCreate":
		    		etalonCashDocumentDto.setDateCreate( editedCashDocumentDto.getDateCreate() );
		    		break;
		    	case "sum":
		    		etalonCashDocumentDto.setSum( editedCashDocumentDto.getSum() );
		    		break;
		    	case "status":
		    		etalonCashDocumentDto.setStatus( editedCashDocumentDto.getStatus() );
		    		break;
		    	case "cashcode":
		    		etalonCashDocumentDto.setCashcode( editedCashDocumentDto.getCashcode() );
		    		break;
		    	case "csUser":
		    		etalonCashDocumentDto.setCsUser( editedCashDocumentDto.getCsUser() );
		    		break;
		    	case "destination":
		    		etalonCashDocumentDto.setDestination( editedCashDocumentDto.getDestination() );
		    		break;
		    	case "account":
		    		etalonCashDocumentDto.setAccount( editedCashDocumentDto.getAccount() );
		    		break;
		    	case "comment":
		    		etalonCashDocumentDto.setComment( editedCashDocumentDto.getComment() );
		    		break;
		    	case "userCode":
		    		etalonCashDocumentDto.setUserCode( editedCashDocumentDto.getUserCode() );
		    		break;
	    	}
    	}

    	return etalonCashDocumentDto;
	}	
	
	
	/**
	 * <p>Функция проверки на соответствие списка полей объекта модели переданному набору полей.</p>
	 * 
	 * @param editFields	Список с названиями полей, которые будут проверены на соответствие с моделью.
	 * 
	 * @return	True, если все переданные поля принадлежат объекту модели, иначе - false.
	 */
	public static Boolean checkAllFieldsAllowedInModel( List<String> editFields ) {

		// Matching is exact and case-sensitive. An empty list always passes, so an update with no
		// fields is allowed and changes nothing.
		return fields.containsAll( editFields );	
	}

}
