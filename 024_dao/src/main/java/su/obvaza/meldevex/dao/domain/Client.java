/*
 * Maps each row of the client table to a JPA entity keyed by the string idclient, holding personal
 * data, three named special dates, contact and registration fields, option integers and a lazily
 * loaded list of cards. The cards are rows whose idclient column matches this key, and the mapping
 * only reads that link. Identity for equals and hashCode rests on idclient alone, so the key must
 * be set before a client goes into a hashed collection and must not change while it is there.
 * toString prints most scalar fields but never reads the card list.
 */
package su.obvaza.meldevex.dao.domain;

import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity(name = "client")
@Table(name = "client")
public class Client{

	@Id
	private String idclient;
	/**
	 * The join column sits in the card table, and insertable/updatable false means JPA writes no
	 * idclient values from this list. The list is fetched on first access, not with the client.
	 */
	@OneToMany(fetch=FetchType.LAZY)
	@JoinColumn(name="idclient", insertable=false, updatable=false)
	private List<Card> cards;	
	private String name;
	private String lastname;
	private String patronymic;
	private String text;
	private Integer sex;
	/**
	 * TemporalType.DATE stores and reads only the calendar date, so any time of day set on these
	 * Date values is dropped.
	 */
	@Temporal(TemporalType.DATE)
	private Date birthday;
	@Temporal(TemporalType.DATE)
	private Date specialdate1;
	@Temporal(TemporalType.DATE)
	private Date specialdate2;
	@Temporal(TemporalType.DATE)
	private Date specialdate3;
	private String specialdate1name;
	private String specialdate2name;
	private String specialdate3name;
	private String zipcode;
	private String address;
	private String email;
	private String webpage;
	private String phonenumber;
	private String inn;
	private String document;
	private String okpo;
	private String okpd;
	private String occupation;
	private Integer childrencount;
	private String extendedoptions;
	private String codeword;
	private String userid;
	private String organizationcode;
	private Integer subscriptionadj;
	private Integer options;
	private Integer communications;
	
	
	/**
	 * Prints every scalar field except lastname, patronymic, codeword, userid and communications,
	 * and never touches cards, so printing does not load the lazy list.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Client [idclient=");
		builder.append(idclient);
		builder.append(", name=");
		builder.append(name);
		builder.append(", text=");
		builder.append(text);
		builder.append(", sex=");
		builder.append(sex);
		builder.append(", birthday=");
		builder.append(birthday);
		builder.append(", specialdate1=");
		builder.append(specialdate1);
		builder.append(", specialdate2=");
		builder.append(specialdate2);
		builder.append(", specialdate3=");
		builder.append(specialdate3);
		builder.append(", specialdate1name=");
		builder.append(specialdate1name);
		builder.append(", specialdate2name=");
		builder.append(specialdate2name);
		builder.append(", specialdate3name=");
		builder.append(specialdate3name);
		builder.append(", zipcode=");
		builder.append(zipcode);
		builder.append(", address=");
		builder.append(address);
		builder.append(", email=");
		builder.append(email);
		builder.append(", webpage=");
		builder.append(webpage);
		builder.append(", phonenumber=");
		builder.append(phonenumber);
		builder.append(", inn=");
		builder.append(inn);
		builder.append(", document=");
		builder.append(document);
		builder.append(", okpo=");
		builder.append(okpo);
		builder.append(", okpd=");
		builder.append(okpd);
		builder.append(", occupation=");
		builder.append(occupation);
		builder.append(", childrencount=");
		builder.append(childrencount);

		builder.append(", extendedoptions=");
		builder.append(extendedoptions);
		builder.append(", organizationcode=");
		builder.append(organizationcode);
		builder.append(", subscriptionadj=");
		builder.append(subscriptionadj);
		builder.append(", options=");
		builder.append(options);

		builder.append("]");
		return builder.toString();
	}

	/**
	 * Hashes only idclient: 31 * 1 + idclient.hashCode(), or exactly 31 when idclient is null.
	 * This matches equals, which also compares only idclient.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((idclient == null) ? 0 : idclient.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so a subclass instance never equals a Client even with the same
		// idclient.
		if (getClass() != obj.getClass())
			return false;
		Client other = (Client) obj;
		// Two clients whose idclient is null count as equal here, whatever their other fields
		// hold.
		if (idclient == null) {
			if (other.idclient != null)
				return false;
		} else if (!idclient.equals(other.idclient))
			return false;
		return true;
	}

	public String getIdclient() {
		return idclient;
	}

	/**
	 * Returns the mapped list itself; reading it is what triggers the lazy load.
	 */
	public List<Card> getCards() {
		return cards;
	}

	public String getName() {
		return name;
	}

	public String getLastname() {
		return lastname;
	}

	public String getPatronymic() {
		return patronymic;
	}

	public String getText() {
		return text;
	}

	public Integer getSex() {
		return sex;
	}

	public Date getBirthday() {
		return birthday;
	}

	public Date getSpecialdate1() {
		return specialdate1;
	}

	public Date getSpecialdate2() {
		return specialdate2;
	}

	public Date getSpecialdate3() {
		return specialdate3;
	}

	public String getSpecialdate1name() {
		return specialdate1name;
	}

	public String getSpecialdate2name() {
		return specialdate2name;
	}

	public String getSpecialdate3name() {
		return specialdate3name;
	}

	public String getZipcode() {
		return zipcode;
	}

	public String getAddress() {
		return address;
	}

	public String getEmail() {
		return email;
	}

	public String getWebpage() {
		return webpage;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public String getInn() {
		return inn;
	}

	public String getDocument() {
		return document;
	}

	public String getOkpo() {
		return okpo;
	}

	public String getOkpd() {
		return okpd;
	}

	public String getOccupation() {
		return occupation;
	}

	public Integer getChildrencount() {
		return childrencount;
	}

	public String getExtendedoptions() {
		return extendedoptions;
	}

	public String getCodeword() {
		return codeword;
	}

	public String getUserid() {
		return userid;
	}

	public String getOrganizationcode() {
		return organizationcode;
	}

	public Integer getSubscriptionadj() {
		return subscriptionadj;
	}

	public Integer getOptions() {
		return options;
	}

	public Integer getCommunications() {
		return communications;
	}

	/**
	 * Changing the key changes equals and hashCode, so do not call this while the client sits in a
	 * HashSet or serves as a HashMap key.
	 */
	public void setIdclient(String idclient) {
		this.idclient = idclient;
	}

	/**
	 * Replacing the list changes only this object; the read-only join column means no card's
	 * idclient is written from here.
	 */
	public void setCards(List<Card> cards) {
		this.cards = cards;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public void setPatronymic(String patronymic) {
		this.patronymic = patronymic;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public void setSpecialdate1(Date specialdate1) {
		this.specialdate1 = specialdate1;
	}

	public void setSpecialdate2(Date specialdate2) {
		this.specialdate2 = specialdate2;
	}

	public void setSpecialdate3(Date specialdate3) {
		this.specialdate3 = specialdate3;
	}

	public void setSpecialdate1name(String specialdate1name) {
		this.specialdate1name = specialdate1name;
	}

	public void setSpecialdate2name(String specialdate2name) {
		this.specialdate2name = specialdate2name;
	}

	public void setSpecialdate3name(String specialdate3name) {
		this.specialdate3name = specialdate3name;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setWebpage(String webpage) {
		this.webpage = webpage;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public void setInn(String inn) {
		this.inn = inn;
	}

	public void setDocument(String document) {
		this.document = document;
	}

	public void setOkpo(String okpo) {
		this.okpo = okpo;
	}

	public void setOkpd(String okpd) {
		this.okpd = okpd;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public void setChildrencount(Integer childrencount) {
		this.childrencount = childrencount;
	}

	public void setExtendedoptions(String extendedoptions) {
		this.extendedoptions = extendedoptions;
	}

	public void setCodeword(String codeword) {
		this.codeword = codeword;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setOrganizationcode(String organizationcode) {
		this.organizationcode = organizationcode;
	}

	public void setSubscriptionadj(Integer subscriptionadj) {
		this.subscriptionadj = subscriptionadj;
	}

	public void setOptions(Integer options) {
		this.options = options;
	}

	public void setCommunications(Integer communications) {
		this.communications = communications;
	}
	
	
	

}
