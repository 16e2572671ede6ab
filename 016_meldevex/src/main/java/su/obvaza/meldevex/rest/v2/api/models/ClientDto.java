/*
 * Holds one client record for a REST API and copies selected properties from one record onto
 * another. The record carries name parts, free text, three dates with labels, contact data,
 * registry and tax codes, integer flag values and a list of CardDto items. Static name sets are
 * built when the class loads. updateFields checks a caller's list of property names against the
 * fields set, then copies the matching properties one by one through the plain setters. The fluent
 * methods and the plain setters write the same fields; the fluent ones return the instance so
 * calls can be chained. equals and hashCode both cover every property, so two records are equal
 * only when all of them match.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Exposes idclient as its identifier through ObjectWithId. Every property starts as null, so a
 * freshly built instance is empty until setters, fluent methods or deserialization fill it.
 */
public class ClientDto implements ObjectWithId
{
	
	/**
	 * This is the value that getIdentifier returns. updateFields overwrites it like any other
	 * property when "idclient" is in the requested list, so a caller that must keep the base
	 * record's identity should leave that name out.
	 */
	@Schema
	@ApiModelProperty(value = "Код клиента")
	private String idclient = null;
	
	@Schema
	@ApiModelProperty(value = "Имя")
	private String name = null;
	
	@Schema
	@ApiModelProperty(value = "Фамилия")
	private String lastname = null;
	
	@Schema
	@ApiModelProperty(value = "Отчество")
	private String patronymic = null;
	
	@Schema
	@ApiModelProperty(value = "Текст")
	private String text = null;
	
	/**
	 * Stored as a boxed Integer, so null means unset; no range of allowed values is enforced in
	 * this class.
	 */
	@Schema
	@ApiModelProperty(value = "Пол")
	private Integer sex = null;
	
	/**
	 * The pattern makes the JSON form a date without a time, such as "1990-05-17". The same
	 * pattern sits on setBirthday so that reading and writing through the setter use one format.
	 */
	@Schema
	@JsonFormat(pattern = "yyyy-MM-dd")
	@Valid
	@ApiModelProperty(value = "День рождения")
	private Date birthday = null;
	
	/**
	 * Shares the date-only JSON pattern with birthday; its label is held separately in
	 * specialdate1name.
	 */
	@Schema
	@JsonFormat(pattern = "yyyy-MM-dd")
	@Valid
	@ApiModelProperty(value = "Первая специальная дата")
	private Date specialdate1 = null;
	
	@Schema
	@JsonFormat(pattern = "yyyy-MM-dd")
	@Valid
	@ApiModelProperty(value = "Вторая специальная дата")
	private Date specialdate2 = null;
	
	@Schema
	@JsonFormat(pattern = "yyyy-MM-dd")
	@Valid
	@ApiModelProperty(value = "Третья специальная дата")
	private Date specialdate3 = null;
	
	@Schema
	@ApiModelProperty(value = "Название первой специальной даты")
	private String specialdate1name = null;
	
	@Schema
	@ApiModelProperty(value = "Название второй специальной даты")
	private String specialdate2name = null;
	
	@Schema
	@ApiModelProperty(value = "Название третьей специальной даты")
	private String specialdate3name = null;
	
	@Schema
	@ApiModelProperty(value = "Почтовый индекс")
	private String zipcode = null;
	
	@Schema
	@ApiModelProperty(value = "Адрес")
	private String address = null;
	
	@Schema
	@ApiModelProperty(value = "Email-адрес")
	private String email = null;
	
	@Schema
	@ApiModelProperty(value = "Web-страница")
	private String webpage = null;
	
	@Schema
	@ApiModelProperty(value = "Номер телефона")
	private String phonenumber = null;
	
	@Schema
	@Pattern(regexp = "^\\d+$")
	@Size(max = 20)
	@ApiModelProperty(value = "ИНН")
	private String inn = null;
	
	@Schema
	@ApiModelProperty(value = "Документ")
	private String document = null;
	
	@Schema
	@ApiModelProperty(value = "ОКПО")
	private String okpo = null;
	
	@Schema
	@ApiModelProperty(value = "ОКПД")
	private String okpd = null;
	
	@Schema
	@ApiModelProperty(value = "Род занятий")
	private String occupation = null;
	
	@Schema
	@ApiModelProperty(value = "Количество детей")
	private Integer childrencount = null;
	
	/**
	 * Kept as one opaque string; nothing here splits or parses it.
	 */
	@Schema
	@ApiModelProperty(value = "Теги")
	private String extendedoptions = null;
	
	@Schema
	@ApiModelProperty(value = "Кодовое слово")
	private String codeword = null;
	
	@Schema
	@ApiModelProperty(value = "Идентификатор клиента")
	private String userid = null;
	
	@Schema
	@ApiModelProperty(value = "Код организации")
	private String organizationcode = null;
	
	/**
	 * Integer flag properties (this one, options and communications) are compared first in equals
	 * and mixed first into hashCode, before the string properties.
	 */
	@Schema
	@ApiModelProperty(value = "Согласие на рассылку")
	private Integer subscriptionadj = null;
	
	@Schema
	@ApiModelProperty(value = "Дополнительные опции")
	private Integer options = null;
	
	@Schema
	@ApiModelProperty(value = "Разрешенные каналы связи")
	private Integer communications = null;
	
	@Schema
	@Valid
	@ApiModelProperty(value = "Список карт клиента")
	private List<CardDto> cards = null;
	
	/**
	 * Immutable and empty, so no property is marked unique for this model.
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.of();
	
	/**
	 * Static initializers run in textual order, and this one calls a static method that touches no
	 * other static field, so its order against the sets below does not matter.
	 * checkAllFieldsAllowedInModel reads this set, so a name missing here is rejected by the
	 * checked updateFields.
	 */
	public static final Set<String> fields = preparedFields();

	/**
	 * Holds the same names as fields; built by its own method, so changing one list does not
	 * change the other.
	 */
	public static final Set<String> updatedFields = updatedFields();

	/**
	 * Built empty: no property is listed as a reference to another model.
	 */
	public static final Set<String> referencedFields = referencedFields();

	/**
	 * Also holds every property name, in a separate set from fields and updatedFields.
	 */
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();

	/**
	 * Copies the literal names into a fresh HashSet, so each call builds a new set. The strings
	 * must match the case labels in updateFields exactly. A property added to the class but not
	 * listed here is refused by the checked update, and a name listed here without a case label
	 * passes the check but copies nothing.
	 */
	private static Set<String> preparedFields()
	{
		final Set<String> preparedFields = Sets.newHashSet();
		preparedFields.addAll(Sets.newHashSet(
			"idclient",
			"name" ,
			"lastname",
			"patronymic",
			"text",
			"sex",
			"birthday",
			"specialdate1",
			"specialdate2",
			"specialdate3",
			"specialdate1name",
			"specialdate2name",
			"specialdate3name",
			"zipcode",
			"address",
			"email",
			"webpage",
			"phonenumber",
			"inn",
			"document",
			"okpo",
			"okpd",
			"occupation",
			"childrencount",
			"extendedoptions",
			"codeword",
			"userid",
			"organizationcode",
			"subscriptionadj",
			"options",
			"communications",
			"cards"
		));
		return preparedFields;
	}

	/**
	 * Builds the same list of names as preparedFields; a new property must be added to each list
	 * that should include it.
	 */
	private static Set<String> updatedFields()
	{
		final Set<String> updatedFields = Sets.newHashSet();
		updatedFields.addAll(Sets.newHashSet(
			"idclient",
			"name" ,
			"lastname",
			"patronymic",
			"text",
			"sex",
			"birthday",
			"specialdate1",
			"specialdate2",
			"specialdate3",
			"specialdate1name",
			"specialdate2name",
			"specialdate3name",
			"zipcode",
			"address",
			"email",
			"webpage",
			"phonenumber",
			"inn",
			"document",
			"okpo",
			"okpd",
			"occupation",
			"childrencount",
			"extendedoptions",
			"codeword",
			"userid",
			"organizationcode",
			"subscriptionadj",
			"options",
			"communications",
			"cards"
		));
		return updatedFields;
	}

	/**
	 * Adding an empty set leaves the result empty, so this always returns a new, empty, modifiable
	 * set.
	 */
	private static Set<String> referencedFields()
	{
		final Set<String> referencedFields = Sets.newHashSet();
		referencedFields.addAll(Sets.newHashSet());
		return referencedFields;
	}

	/**
	 * Same list of names again, held in its own set.
	 */
	private static Set<String> multiUpdatedFields()
	{
		final Set<String> multiUpdatedFields = Sets.newHashSet();
		multiUpdatedFields.addAll(Sets.newHashSet(
			"idclient",
			"name" ,
			"lastname",
			"patronymic",
			"text",
			"sex",
			"birthday",
			"specialdate1",
			"specialdate2",
			"specialdate3",
			"specialdate1name",
			"specialdate2name",
			"specialdate3name",
			"zipcode",
			"address",
			"email",
			"webpage",
			"phonenumber",
			"inn",
			"document",
			"okpo",
			"okpd",
			"occupation",
			"childrencount",
			"extendedoptions",
			"codeword",
			"userid",
			"organizationcode",
			"subscriptionadj",
			"options",
			"communications",
			"cards"
		));
		return multiUpdatedFields;
	}

	/**
	 * Fluent form of setIdclient: it assigns the field and returns this, so construction can be
	 * chained, as in new ClientDto().idclient("A").name("B").
	 */
	public ClientDto idclient(String idclient)
	{
		this.idclient = idclient;
		return this;
	}
	
	/**
	 * Both branches return the same value: null when idclient is unset, otherwise the string
	 * itself typed as Object.
	 */
	@Override
	public Object getIdentifier()
	{
		if(this.idclient == null)
		{
			return null;
		}
		return this.idclient;
	}
	
	public ClientDto name(String name)
	{
		this.name = name;
		return this;
	}
	
	public ClientDto lastname(String lastname)
	{
		this.lastname = lastname;
		return this;
	}
	
	public ClientDto patronymic(String patronymic)
	{
		this.patronymic = patronymic;
		return this;
	}
	
	public ClientDto text(String text)
	{
		this.text = text;
		return this;
	}
	
	public ClientDto sex(Integer sex)
	{
		this.sex = sex;
		return this;
	}
	
	public ClientDto birthday(Date birthday)
	{
		this.birthday = birthday;
		return this;
	}
	
	public ClientDto specialdate1(Date specialdate1)
	{
		this.specialdate1 = specialdate1;
		return this;
	}
	
	public ClientDto specialdate2(Date specialdate2)
	{
		this.specialdate2 = specialdate2;
		return this;
	}
	
	public ClientDto specialdate3(Date specialdate3)
	{
		this.specialdate3 = specialdate3;
		return this;
	}
	
	public ClientDto specialdate1name(String specialdate1name)
	{
		this.specialdate1name = specialdate1name;
		return this;
	}
	
	public ClientDto specialdate2name(String specialdate2name)
	{
		this.specialdate2name = specialdate2name;
		return this;
	}
	
	public ClientDto specialdate3name(String specialdate3name)
	{
		this.specialdate3name = specialdate3name;
		return this;
	}
	
	public ClientDto zipcode(String zipcode)
	{
		this.zipcode = zipcode;
		return this;
	}
	
	public ClientDto address(String address)
	{
		this.address = address;
		return this;
	}
	
	public ClientDto email(String email)
	{
		this.email = email;
		return this;
	}
	
	public ClientDto webpage(String webpage)
	{
		this.webpage = webpage;
		return this;
	}
	
	public ClientDto phonenumber(String phonenumber)
	{
		this.phonenumber = phonenumber;
		return this;
	}
	
	public ClientDto inn(String inn)
	{
		this.inn = inn;
		return this;
	}
	
	public ClientDto document(String document)
	{
		this.document = document;
		return this;
	}
	
	public ClientDto okpo(String okpo)
	{
		this.okpo = okpo;
		return this;
	}
	
	public ClientDto okpd(String okpd)
	{
		this.okpd = okpd;
		return this;
	}
	
	public ClientDto occupation(String occupation)
	{
		this.occupation = occupation;
		return this;
	}
	
	public ClientDto childrencount(Integer childrencount)
	{
		this.childrencount = childrencount;
		return this;
	}
	
	public ClientDto extendedoptions(String extendedoptions)
	{
		this.extendedoptions = extendedoptions;
		return this;
	}
	
	public ClientDto codeword(String codeword)
	{
		this.codeword = codeword;
		return this;
	}
	
	public ClientDto userid(String userid)
	{
		this.userid = userid;
		return this;
	}
	
	public ClientDto organizationcode(String organizationcode)
	{
		this.organizationcode = organizationcode;
		return this;
	}
	
	public ClientDto subscriptionadj(Integer subscriptionadj)
	{
		this.subscriptionadj = subscriptionadj;
		return this;
	}
	
	public ClientDto options(Integer options)
	{
		this.options = options;
		return this;
	}
	
	public ClientDto communications(Integer communications)
	{
		this.communications = communications;
		return this;
	}
	
	/**
	 * Stores the caller's list reference rather than a copy. A later addCardsItem therefore
	 * appends into that same list, and it fails if the list was built as unmodifiable.
	 */
	public ClientDto cards(List<CardDto> cards)
	{
		this.cards = cards;
		return this;
	}

	/**
	 * Creates an ArrayList on the first call when cards is still null, so items can be added
	 * without setting the list first. A null argument is stored as a null element.
	 */
	public ClientDto addCardsItem(CardDto cardsItem) {
		if (this.cards == null) {
		  this.cards = Lists.newArrayList();
		}
		this.cards.add(cardsItem);
		return this;
	}

	/**
	 * Public entry point that always validates the names first, so unknown names raise an
	 * exception instead of being ignored.
	 */
	public static ClientDto updateFields(ClientDto etalonClientDto, ClientDto editedClientDto, List<String> fields)
	{
		return updateFields(etalonClientDto, editedClientDto, fields, true);
	}

	/**
	 * Copies each named property from editedClientDto onto etalonClientDto, changing and returning
	 * the base instance rather than a new one. Nulls are copied too, so naming a property that is
	 * unset in the edited record clears it in the base. With fields ["name","cards"] only those
	 * two change. An empty list returns the base unchanged, and a repeated name copies the same
	 * value twice with no further effect. A null list fails with NullPointerException on either
	 * path.
	 */
	protected static ClientDto updateFields(ClientDto etalonClientDto, ClientDto editedClientDto, List<String> fields, boolean checkFields)
	{
		// The check runs before the loop, so a list such as ["name","foo"] throws before anything
		// is copied and the base stays as it was. With checkFields false the same list copies name
		// and then skips "foo", because the switch has no default branch.
		if(checkFields && !checkAllFieldsAllowedInModel(fields)) {
			throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
		}
		
		// Properties are copied in the order the caller lists them. Each copy is independent of
		// the others, so order does not change the result.
		for(String field : fields)
		{
			switch(field)
			{
				case "idclient":
				{
					etalonClientDto.setIdclient(editedClientDto.getIdclient());
					break;
				}
				case "name":
				{
					etalonClientDto.setName(editedClientDto.getName());
					break;
				}
				case "lastname":
				{
					etalonClientDto.setLastname(editedClientDto.getLastname());
					break;
				}
				case "patronymic":
				{
					etalonClientDto.setPatronymic(editedClientDto.getPatronymic());
					break;
				}
				case "text":
				{
					etalonClientDto.setText(editedClientDto.getText());
					break;
				}
				case "sex":
				{
					etalonClientDto.setSex(editedClientDto.getSex());
					break;
				}
				case "birthday":
				{
					etalonClientDto.setBirthday(editedClientDto.getBirthday());
					break;
				}
				case "specialdate1":
				{
					etalonClientDto.setSpecialdate1(editedClientDto.getSpecialdate1());
					break;
				}
				case "specialdate2":
				{
					etalonClientDto.setSpecialdate2(editedClientDto.getSpecialdate2());
					break;
				}
				case "specialdate3":
				{
					etalonClientDto.setSpecialdate3(editedClientDto.getSpecialdate3());
					break;
				}
				case "specialdate1name":
				{
					etalonClientDto.setSpecialdate1name(editedClientDto.getSpecialdate1name());
					break;
				}
				case "specialdate2name":
				{
					etalonClientDto.setSpecialdate2name(editedClientDto.getSpecialdate2name());
					break;
				}
				case "specialdate3name":
				{
					etalonClientDto.setSpecialdate3name(editedClientDto.getSpecialdate3name());
					break;
				}
				case "zipcode":
				{
					etalonClientDto.setZipcode(editedClientDto.getZipcode());
					break;
				}
				case "address":
				{
					etalonClientDto.setAddress(editedClientDto.getAddress());
					break;
				}
				case "email":
				{
					etalonClientDto.setEmail(editedClientDto.getEmail());
					break;
				}
				case "webpage":
				{
					etalonClientDto.setWebpage(editedClientDto.getWebpage());
					break;
				}
				case "phonenumber":
				{
					etalonClientDto.setPhonenumber(editedClientDto.getPhonenumber());
					break;
				}
				case "inn":
				{
					etalonClientDto.setInn(editedClientDto.getInn());
					break;
				}
				case "document":
				{
					etalonClientDto.setDocument(editedClientDto.getDocument());
					break;
				}
				case "okpo":
				{
					etalonClientDto.setOkpo(editedClientDto.getOkpo());
					break;
				}
				case "okpd":
				{
					etalonClientDto.setOkpd(editedClientDto.getOkpd());
					break;
				}
				case "occupation":
				{
					etalonClientDto.setOccupation(editedClientDto.getOccupation());
					break;
				}
				case "childrencount":
				{
					etalonClientDto.setChildrencount(editedClientDto.getChildrencount());
					break;
				}
				case "extendedoptions":
				{
					etalonClientDto.setExtendedoptions(editedClientDto.getExtendedoptions());
					break;
				}
				case "codeword":
				{
					etalonClientDto.setCodeword(editedClientDto.getCodeword());
					break;
				}
				case "userid":
				{
					etalonClientDto.setUserid(editedClientDto.getUserid());
					break;
				}
				case "organizationcode":
				{
					etalonClientDto.setOrganizationcode(editedClientDto.getOrganizationcode());
					break;
				}
				case "subscriptionadj":
				{
					etalonClientDto.setSubscriptionadj(editedClientDto.getSubscriptionadj());
					break;
				}
				case "options":
				{
					etalonClientDto.setOptions(editedClientDto.getOptions());
					break;
				}
				case "communications":
				{
					etalonClientDto.setCommunications(editedClientDto.getCommunications());
					break;
				}
				case "cards":
				{
					// Copies the list reference, not its items: afterwards both records share one
					// list, so adding a card through either one is visible in both.
					etalonClientDto.setCards(editedClientDto.getCards());
					break;
				}
			}
		}

		return etalonClientDto;
	}
	
	/**
	 * Name matching is exact and case-sensitive: ["name","email"] gives true, ["Name"] gives
	 * false. An empty list gives true, because containsAll of nothing holds. Duplicate names do
	 * not affect the result.
	 */
	public static Boolean checkAllFieldsAllowedInModel(final List<String> editFields)
	{
		return fields.containsAll(editFields);
	}
	
	
	/**
	* Код клиента
	**/
	public String getIdclient()
	{
		return idclient;
	}
	
	/**
	* Имя
	**/
	public String getName()
	{
		return name;
	}
	
	/**
	* Фамилия
	**/
	public String getLastname()
	{
		return lastname;
	}
	
	/**
	* Отчество
	**/
	public String getPatronymic()
	{
		return patronymic;
	}
	
	/**
	* Текст
	**/
	public String getText()
	{
		return text;
	}
	
	/**
	* Пол
	**/
	public Integer getSex()
	{
		return sex;
	}
	
	
	/**
	* День рождения
	**/
	public Date getBirthday()
	{
		return birthday;
	}
	
	
	/**
	* Первая специальная дата
	**/
	public Date getSpecialdate1()
	{
		return specialdate1;
	}
	
	
	/**
	* Вторая специальная дата
	**/
	public Date getSpecialdate2()
	{
		return specialdate2;
	}
	
	
	/**
	* Третья специальная дата
	**/
	public Date getSpecialdate3()
	{
		return specialdate3;
	}
	
	/**
	* Название первой специальной даты
	**/
	public String getSpecialdate1name()
	{
		return specialdate1name;
	}
	
	/**
	* Название второй специальной даты
	**/
	public String getSpecialdate2name()
	{
		return specialdate2name;
	}
	
	/**
	* Название третьей специальной даты
	**/
	public String getSpecialdate3name()
	{
		return specialdate3name;
	}
	
	/**
	* Почтовый индекс
	**/
	public String getZipcode()
	{
		return zipcode;
	}
	
	/**
	* Адрес
	**/
	public String getAddress()
	{
		return address;
	}
	
	/**
	* Email-адрес
	**/
	public String getEmail()
	{
		return email;
	}
	
	/**
	* Web-страница
	**/
	public String getWebpage()
	{
		return webpage;
	}
	
	/**
	* Номер телефона
	**/
	public String getPhonenumber()
	{
		return phonenumber;
	}
	
	/**
	* ИНН
	**/
	public String getInn()
	{
		return inn;
	}
	
	/**
	* Документ
	**/
	public String getDocument()
	{
		return document;
	}
	
	/**
	* ОКПО
	**/
	public String getOkpo()
	{
		return okpo;
	}
	
	/**
	* ОКПД
	**/
	public String getOkpd()
	{
		return okpd;
	}
	
	/**
	* Род занятий
	**/
	public String getOccupation()
	{
		return occupation;
	}
	
	/**
	* Количество детей
	**/
	public Integer getChildrencount()
	{
		return childrencount;
	}
	
	/**
	* Теги
	**/
	public String getExtendedoptions()
	{
		return extendedoptions;
	}
	
	/**
	* Кодовое слово
	**/
	public String getCodeword()
	{
		return codeword;
	}
	
	/**
	* Идентификатор клиента
	**/
	public String getUserid()
	{
		return userid;
	}
	
	/**
	* Код организации
	**/
	public String getOrganizationcode()
	{
		return organizationcode;
	}
	
	/**
	* Согласие на рассылку
	**/
	public Integer getSubscriptionadj()
	{
		return subscriptionadj;
	}
	
	/**
	* Дополнительные опции
	**/
	public Integer getOptions()
	{
		return options;
	}
	
	/**
	* Разрешенные каналы связи
	**/
	public Integer getCommunications()
	{
		return communications;
	}
	
	/**
	* Список карт клиента
	**/
	public List<CardDto> getCards()
	{
		// Returns the stored list itself, so changes made by the caller go straight into this
		// record.
		return cards;
	}
	
	
	/**
	 * Plain setters used by updateFields; unlike the fluent methods above, they return nothing, so
	 * they cannot be chained.
	 */
	public void setIdclient(String idclient)
	{
		this.idclient = idclient;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public void setLastname(String lastname)
	{
		this.lastname = lastname;
	}
	public void setPatronymic(String patronymic)
	{
		this.patronymic = patronymic;
	}
	public void setText(String text)
	{
		this.text = text;
	}
	public void setSex(Integer sex)
	{
		this.sex = sex;
	}
	/**
	 * Repeats the field's date-only pattern so that a value passed through this setter during JSON
	 * binding is read in the same yyyy-MM-dd form.
	 */
	@JsonFormat(pattern = "yyyy-MM-dd")
	public void setBirthday(Date birthday)
	{
		this.birthday = birthday;
	}
	@JsonFormat(pattern = "yyyy-MM-dd")
	public void setSpecialdate1(Date specialdate1)
	{
		this.specialdate1 = specialdate1;
	}
	@JsonFormat(pattern = "yyyy-MM-dd")
	public void setSpecialdate2(Date specialdate2)
	{
		this.specialdate2 = specialdate2;
	}
	@JsonFormat(pattern = "yyyy-MM-dd")
	public void setSpecialdate3(Date specialdate3)
	{
		this.specialdate3 = specialdate3;
	}
	public void setSpecialdate1name(String specialdate1name)
	{
		this.specialdate1name = specialdate1name;
	}
	public void setSpecialdate2name(String specialdate2name)
	{
		this.specialdate2name = specialdate2name;
	}
	public void setSpecialdate3name(String specialdate3name)
	{
		this.specialdate3name = specialdate3name;
	}
	public void setZipcode(String zipcode)
	{
		this.zipcode = zipcode;
	}
	public void setAddress(String address)
	{
		this.address = address;
	}
	public void setEmail(String email)
	{
		this.email = email;
	}
	public void setWebpage(String webpage)
	{
		this.webpage = webpage;
	}
	public void setPhonenumber(String phonenumber)
	{
		this.phonenumber = phonenumber;
	}
	public void setInn(String inn)
	{
		this.inn = inn;
	}
	public void setDocument(String document)
	{
		this.document = document;
	}
	public void setOkpo(String okpo)
	{
		this.okpo = okpo;
	}
	public void setOkpd(String okpd)
	{
		this.okpd = okpd;
	}
	public void setOccupation(String occupation)
	{
		this.occupation = occupation;
	}
	public void setChildrencount(Integer childrencount)
	{
		this.childrencount = childrencount;
	}
	public void setExtendedoptions(String extendedoptions)
	{
		this.extendedoptions = extendedoptions;
	}
	public void setCodeword(String codeword)
	{
		this.codeword = codeword;
	}
	public void setUserid(String userid)
	{
		this.userid = userid;
	}
	public void setOrganizationcode(String organizationcode)
	{
		this.organizationcode = organizationcode;
	}
	public void setSubscriptionadj(Integer subscriptionadj)
	{
		this.subscriptionadj = subscriptionadj;
	}
	public void setOptions(Integer options)
	{
		this.options = options;
	}
	public void setCommunications(Integer communications)
	{
		this.communications = communications;
	}
	public void setCards(List<CardDto> cards)
	{
		this.cards = cards;
	}
	
	/**
	 * Lists every property through its getter, with unset values printed as "null". Dates use
	 * Date.toString, and cards uses the list's toString, which in turn calls toString on each
	 * CardDto.
	 */
	@Override
	public String toString()
	{
		return "ClientDto(idclient=" + this.getIdclient() + ", name=" + this.getName()
			+ ", lastname=" + this.getLastname()
			+ ", patronymic=" + this.getPatronymic()
			+ ", text=" + this.getText()
			+ ", sex=" + this.getSex()
			+ ", birthday=" + this.getBirthday()
			+ ", specialdate1=" + this.getSpecialdate1()
			+ ", specialdate2=" + this.getSpecialdate2()
			+ ", specialdate3=" + this.getSpecialdate3()
			+ ", specialdate1name=" + this.getSpecialdate1name()
			+ ", specialdate2name=" + this.getSpecialdate2name()
			+ ", specialdate3name=" + this.getSpecialdate3name()
			+ ", zipcode=" + this.getZipcode()
			+ ", address=" + this.getAddress()
			+ ", email=" + this.getEmail()
			+ ", webpage=" + this.getWebpage()
			+ ", phonenumber=" + this.getPhonenumber()
			+ ", inn=" + this.getInn()
			+ ", document=" + this.getDocument()
			+ ", okpo=" + this.getOkpo()
			+ ", okpd=" + this.getOkpd()
			+ ", occupation=" + this.getOccupation()
			+ ", childrencount=" + this.getChildrencount()
			+ ", extendedoptions=" + this.getExtendedoptions()
			+ ", codeword=" + this.getCodeword()
			+ ", userid=" + this.getUserid()
			+ ", organizationcode=" + this.getOrganizationcode()
			+ ", subscriptionadj=" + this.getSubscriptionadj()
			+ ", options=" + this.getOptions()
			+ ", communications=" + this.getCommunications()
			+ ", cards=" + this.getCards()
			+ ")";
	}
	/**
	 * Compares each property null-safely: two nulls match, and a null against a value does not.
	 * Integers are checked first, then the rest in declaration order; this order only decides
	 * which mismatch ends the method first. Dates match only when their millisecond values are
	 * equal. cards uses List.equals, so card order and each CardDto's equals both count.
	 */
	@Override
	public boolean equals(final Object o)
	{
		if (o == this)
		{
			return true;
		}
		if (!(o instanceof ClientDto))
		{
			return false;
		}
		final ClientDto other = (ClientDto) o;
		// Asks the other object whether it accepts a ClientDto as a peer. A subclass that
		// overrides canEqual can refuse, which keeps a.equals(b) and b.equals(a) in agreement.
		if (!other.canEqual((Object) this))
		{
			return false;
		}
		final Object this$sex = this.getSex();
		final Object other$sex = other.getSex();
		if (this$sex == null ? other$sex != null : !this$sex.equals(other$sex))
		{
			return false;
		}
		final Object this$childrencount = this.getChildrencount();
		final Object other$childrencount = other.getChildrencount();
		if (this$childrencount == null ? other$childrencount != null
			: !this$childrencount.equals(other$childrencount))
		{
			return false;
		}
		final Object this$subscriptionadj = this.getSubscriptionadj();
		final Object other$subscriptionadj = other.getSubscriptionadj();
		if (this$subscriptionadj == null ? other$subscriptionadj != null
			: !this$subscriptionadj.equals(other$subscriptionadj))
		{
			return false;
		}
		final Object this$options = this.getOptions();
		final Object other$options = other.getOptions();
		if (this$options == null ? other$options != null : !this$options.equals(other$options))
		{
			return false;
		}
		final Object this$communications = this.getCommunications();
		final Object other$communications = other.getCommunications();
		if (this$communications == null ? other$communications != null
			: !this$communications.equals(other$communications))
		{
			return false;
		}
		final Object this$idclient = this.getIdclient();
		final Object other$idclient = other.getIdclient();
		if (this$idclient == null ? other$idclient != null : !this$idclient.equals(other$idclient))
		{
			return false;
		}
		final Object this$name = this.getName();
		final Object other$name = other.getName();
		if (this$name == null ? other$name != null : !this$name.equals(other$name))
		{
			return false;
		}
		final Object this$lastname = this.getLastname();
		final Object other$lastname = other.getLastname();
		if (this$lastname == null ? other$lastname != null : !this$lastname.equals(other$lastname))
		{
			return false;
		}
		final Object this$patronymic = this.getPatronymic();
		final Object other$patronymic = other.getPatronymic();
		if (this$patronymic == null ? other$patronymic != null : !this$patronymic.equals(other$patronymic))
		{
			return false;
		}
		final Object this$text = this.getText();
		final Object other$text = other.getText();
		if (this$text == null ? other$text != null : !this$text.equals(other$text))
		{
			return false;
		}
		final Object this$birthday = this.getBirthday();
		final Object other$birthday = other.getBirthday();
		if (this$birthday == null ? other$birthday != null : !this$birthday.equals(other$birthday))
		{
			return false;
		}
		final Object this$specialdate1 = this.getSpecialdate1();
		final Object other$specialdate1 = other.getSpecialdate1();
		if (this$specialdate1 == null ? other$specialdate1 != null
			: !this$specialdate1.equals(other$specialdate1))
		{
			return false;
		}
		final Object this$specialdate2 = this.getSpecialdate2();
		final Object other$specialdate2 = other.getSpecialdate2();
		if (this$specialdate2 == null ? other$specialdate2 != null
			: !this$specialdate2.equals(other$specialdate2))
		{
			return false;
		}
		final Object this$specialdate3 = this.getSpecialdate3();
		final Object other$specialdate3 = other.getSpecialdate3();
		if (this$specialdate3 == null ? other$specialdate3 != null
			: !this$specialdate3.equals(other$specialdate3))
		{
			return false;
		}
		final Object this$specialdate1name = this.getSpecialdate1name();
		final Object other$specialdate1name = other.getSpecialdate1name();
		if (this$specialdate1name == null ? other$specialdate1name != null
			: !this$specialdate1name.equals(other$specialdate1name))
		{
			return false;
		}
		final Object this$specialdate2name = this.getSpecialdate2name();
		final Object other$specialdate2name = other.getSpecialdate2name();
		if (this$specialdate2name == null ? other$specialdate2name != null
			: !this$specialdate2name.equals(other$specialdate2name))
		{
			return false;
		}
		final Object this$specialdate3name = this.getSpecialdate3name();
		final Object other$specialdate3name = other.getSpecialdate3name();
		if (this$specialdate3name == null ? other$specialdate3name != null
			: !this$specialdate3name.equals(other$specialdate3name))
		{
			return false;
		}
		final Object this$zipcode = this.getZipcode();
		final Object other$zipcode = other.getZipcode();
		if (this$zipcode == null ? other$zipcode != null : !this$zipcode.equals(other$zipcode))
		{
			return false;
		}
		final Object this$address = this.getAddress();
		final Object other$address = other.getAddress();
		if (this$address == null ? other$address != null : !this$address.equals(other$address))
		{
			return false;
		}
		final Object this$email = this.getEmail();
		final Object other$email = other.getEmail();
		if (this$email == null ? other$email != null : !this$email.equals(other$email))
		{
			return false;
		}
		final Object this$webpage = this.getWebpage();
		final Object other$webpage = other.getWebpage();
		if (this$webpage == null ? other$webpage != null : !this$webpage.equals(other$webpage))
		{
			return false;
		}
		final Object this$phonenumber = this.getPhonenumber();
		final Object other$phonenumber = other.getPhonenumber();
		if (this$phonenumber == null ? other$phonenumber != null : !this$phonenumber.equals(other$phonenumber))
		{
			return false;
		}
		final Object this$inn = this.getInn();
		final Object other$inn = other.getInn();
		if (this$inn == null ? other$inn != null : !this$inn.equals(other$inn))
		{
			return false;
		}
		final Object this$document = this.getDocument();
		final Object other$document = other.getDocument();
		if (this$document == null ? other$document != null : !this$document.equals(other$document))
		{
			return false;
		}
		final Object this$okpo = this.getOkpo();
		final Object other$okpo = other.getOkpo();
		if (this$okpo == null ? other$okpo != null : !this$okpo.equals(other$okpo))
		{
			return false;
		}
		final Object this$okpd = this.getOkpd();
		final Object other$okpd = other.getOkpd();
		if (this$okpd == null ? other$okpd != null : !this$okpd.equals(other$okpd))
		{
			return false;
		}
		final Object this$occupation = this.getOccupation();
		final Object other$occupation = other.getOccupation();
		if (this$occupation == null ? other$occupation != null : !this$occupation.equals(other$occupation))
		{
			return false;
		}
		final Object this$extendedoptions = this.getExtendedoptions();
		final Object other$extendedoptions = other.getExtendedoptions();
		if (this$extendedoptions == null ? other$extendedoptions != null
			: !this$extendedoptions.equals(other$extendedoptions))
		{
			return false;
		}
		final Object this$codeword = this.getCodeword();
		final Object other$codeword = other.getCodeword();
		if (this$codeword == null ? other$codeword != null : !this$codeword.equals(other$codeword))
		{
			return false;
		}
		final Object this$userid = this.getUserid();
		final Object other$userid = other.getUserid();
		if (this$userid == null ? other$userid != null : !this$userid.equals(other$userid))
		{
			return false;
		}
		final Object this$organizationcode = this.getOrganizationcode();
		final Object other$organizationcode = other.getOrganizationcode();
		if (this$organizationcode == null ? other$organizationcode != null
			: !this$organizationcode.equals(other$organizationcode))
		{
			return false;
		}
		final Object this$cards = this.getCards();
		final Object other$cards = other.getCards();
		if (this$cards == null ? other$cards != null : !this$cards.equals(other$cards))
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Any ClientDto, including a subclass that does not override this method, counts as
	 * comparable.
	 */
	protected boolean canEqual(final Object other)
	{
		return other instanceof ClientDto;
	}
	
	/**
	 * Mixes the same properties that equals compares, so equal records always give equal hashes; a
	 * new property must be added to both methods. Each step multiplies the running value by 59 and
	 * adds the property's hash, or 43 for null. For an empty record: 1*59+43 = 102, then 102*59+43
	 * = 6061, and so on. Overflow wraps around silently, as int arithmetic does.
	 */
	@Override
	public int hashCode()
	{
		final int PRIME = 59;
		int result = 1;
		final Object $sex = this.getSex();
		// Starting from 1 rather than 0 keeps leading null properties from adding nothing to the
		// result.
		result = result * PRIME + ($sex == null ? 43 : $sex.hashCode());
		final Object $childrencount = this.getChildrencount();
		result = result * PRIME + ($childrencount == null ? 43 : $childrencount.hashCode());
		final Object $subscriptionadj = this.getSubscriptionadj();
		result = result * PRIME + ($subscriptionadj == null ? 43 : $subscriptionadj.hashCode());
		final Object $options = this.getOptions();
		result = result * PRIME + ($options == null ? 43 : $options.hashCode());
		final Object $communications = this.getCommunications();
		result = result * PRIME + ($communications == null ? 43 : $communications.hashCode());
		final Object $idclient = this.getIdclient();
		result = result * PRIME + ($idclient == null ? 43 : $idclient.hashCode());
		final Object $name = this.getName();
		result = result * PRIME + ($name == null ? 43 : $name.hashCode());
		final Object $lastname = this.getLastname();
		result = result * PRIME + ($lastname == null ? 43 : $lastname.hashCode());
		final Object $patronymic = this.getPatronymic();
		result = result * PRIME + ($patronymic == null ? 43 : $patronymic.hashCode());
		final Object $text = this.getText();
		result = result * PRIME + ($text == null ? 43 : $text.hashCode());
		final Object $birthday = this.getBirthday();
		// Date.hashCode depends on the millisecond value, the same value Date.equals compares.
		result = result * PRIME + ($birthday == null ? 43 : $birthday.hashCode());
		final Object $specialdate1 = this.getSpecialdate1();
		result = result * PRIME + ($specialdate1 == null ? 43 : $specialdate1.hashCode());
		final Object $specialdate2 = this.getSpecialdate2();
		result = result * PRIME + ($specialdate2 == null ? 43 : $specialdate2.hashCode());
		final Object $specialdate3 = this.getSpecialdate3();
		result = result * PRIME + ($specialdate3 == null ? 43 : $specialdate3.hashCode());
		final Object $specialdate1name = this.getSpecialdate1name();
		result = result * PRIME + ($specialdate1name == null ? 43 : $specialdate1name.hashCode());
		final Object $specialdate2name = this.getSpecialdate2name();
		result = result * PRIME + ($specialdate2name == null ? 43 : $specialdate2name.hashCode());
		final Object $specialdate3name = this.getSpecialdate3name();
		result = result * PRIME + ($specialdate3name == null ? 43 : $specialdate3name.hashCode());
		final Object $zipcode = this.getZipcode();
		result = result * PRIME + ($zipcode == null ? 43 : $zipcode.hashCode());
		final Object $address = this.getAddress();
		result = result * PRIME + ($address == null ? 43 : $address.hashCode());
		final Object $email = this.getEmail();
		result = result * PRIME + ($email == null ? 43 : $email.hashCode());
		final Object $webpage = this.getWebpage();
		result = result * PRIME + ($webpage == null ? 43 : $webpage.hashCode());
		final Object $phonenumber = this.getPhonenumber();
		result = result * PRIME + ($phonenumber == null ? 43 : $phonenumber.hashCode());
		final Object $inn = this.getInn();
		result = result * PRIME + ($inn == null ? 43 : $inn.hashCode());
		final Object $document = this.getDocument();
		result = result * PRIME + ($document == null ? 43 : $document.hashCode());
		final Object $okpo = this.getOkpo();
		result = result * PRIME + ($okpo == null ? 43 : $okpo.hashCode());
		final Object $okpd = this.getOkpd();
		result = result * PRIME + ($okpd == null ? 43 : $okpd.hashCode());
		final Object $occupation = this.getOccupation();
		result = result * PRIME + ($occupation == null ? 43 : $occupation.hashCode());
		final Object $extendedoptions = this.getExtendedoptions();
		result = result * PRIME + ($extendedoptions == null ? 43 : $extendedoptions.hashCode());
		final Object $codeword = this.getCodeword();
		result = result * PRIME + ($codeword == null ? 43 : $codeword.hashCode());
		final Object $userid = this.getUserid();
		result = result * PRIME + ($userid == null ? 43 : $userid.hashCode());
		final Object $organizationcode = this.getOrganizationcode();
		result = result * PRIME + ($organizationcode == null ? 43 : $organizationcode.hashCode());
		final Object $cards = this.getCards();
		// List.hashCode combines the items in order, so the same cards in a different order
		// usually give a different hash, which agrees with equals.
		result = result * PRIME + ($cards == null ? 43 : $cards.hashCode());
		return result;
	}
}
