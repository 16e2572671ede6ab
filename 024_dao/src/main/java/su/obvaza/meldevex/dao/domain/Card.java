/*
 * Persists a customer card as a row of the card table, keyed by the card number idcard. Group and
 * client are held two ways: as the stored values idcardgroup and idclient, and as transient
 * CardGroup and Client objects that JPA neither saves nor loads, so code that needs the objects
 * must set them itself. The remaining fields are plain columns reached through hand-written
 * getters and setters. Identity in equals and hashCode rests on idcard alone.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * The empty listener list declares no entity listeners on this class.
 */
@Entity(name = "card")
@Table(name = "card")
@EntityListeners(value = {})
public class Card {
	/**
	 * Номер карты
	 */
	@Id
	private String idcard;

	/**
	 * Группа
	 */
	@Transient
	private CardGroup cardgroup;

	/**
	 * Id группы
	 */
	private Integer idcardgroup;

	/**
	 * Клиент
	 */
	@Transient
	private Client client;

	/**
	 * Id клиента
	 */
	private String idclient;

	/**
	 * Серийный номер карты
	 */
	private String number;

	/**
	 * Дата начала действия
	 */
	@Temporal(TemporalType.DATE)
	private Date validitydatebeg;

	/**
	 * Дата окончания действия
	 */
	@Temporal(TemporalType.DATE)
	private Date validitydateend;

	// The fields from here on carry no annotations, so each maps to a column that the provider
	// names from the field name.
	private BigDecimal cardSum;

	private Integer blocked;

	// lastKnownBonusBalance and lastKnownBonusBalanceDate are set separately, and nothing here
	// keeps the date in step with the balance.
	private BigDecimal lastKnownBonusBalance;

	private Date lastKnownBonusBalanceDate;

	// multiplicatorbeg and multiplicatorend are stored beside multiplicator, but no code here
	// compares them with the current date or derives multiplicatorcurrent from them.
	private BigDecimal multiplicator;

	private Date multiplicatorbeg;

	private Date multiplicatorend;

	private BigDecimal multiplicatorcurrent;

	private BigDecimal discountpercent;

	private String pincode;

	private Integer purchases;

	private Integer cardstatus;

	private String shopcode;

	private Integer options;

	/**
	 * @return the options
	 */
	public Integer getOptions() {
		return options;
	}

	/**
	 * @param options the options to set
	 */
	public void setOptions(Integer options) {
		this.options = options;
	}

	/**
	 * @return the shopcode
	 */
	public String getShopcode() {
		return shopcode;
	}

	/**
	 * @param shopcode the shopcode to set
	 */
	public void setShopcode(String shopcode) {
		this.shopcode = shopcode;
	}

	/**
	 * @return the cardgroup
	 */
	public CardGroup getCardgroup() {
		// Returns only what setCardgroup stored; persistence does not fill this from idcardgroup,
		// so on a freshly loaded card it is null.
		return cardgroup;
	}

	/**
	 * @param cardgroup the cardgroup to set
	 */
	public void setCardgroup(CardGroup cardgroup) {
		this.cardgroup = cardgroup;
	}

	/**
	 * @return the client
	 */
	public Client getClient() {
		// Like cardgroup, client is transient and stays null on a loaded card until set; idclient
		// is the value that is stored.
		return client;
	}

	/**
	 * @param client the client to set
	 */
	public void setClient(Client client) {
		this.client = client;
	}

	/**
	 * @return the idcard
	 */
	public String getIdcard() {
		return idcard;
	}

	/**
	 * @param idcard the idcard to set
	 */
	public void setIdcard(String idcard) {
		// Changing idcard changes both equals and hashCode, so do not change it on a card already
		// held in a HashSet or used as a HashMap key.
		this.idcard = idcard;
	}

	/**
	 * @return the number
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * @param number the number to set
	 */
	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * @return the validitydatebeg
	 */
	public Date getValiditydatebeg() {
		return validitydatebeg;
	}

	/**
	 * @param validitydatebeg the validitydatebeg to set
	 */
	public void setValiditydatebeg(Date validitydatebeg) {
		this.validitydatebeg = validitydatebeg;
	}

	/**
	 * @return the validitydateend
	 */
	public Date getValiditydateend() {
		return validitydateend;
	}

	/**
	 * @param validitydateend the validitydateend to set
	 */
	public void setValiditydateend(Date validitydateend) {
		this.validitydateend = validitydateend;
	}

	public Integer getBlocked() {
		return blocked;
	}

	// blocked is an Integer, so null is possible and distinct from any number; no range is checked
	// here.
	public void setBlocked(Integer blocked) {
		this.blocked = blocked;
	}

	public BigDecimal getCardSum() {
		return cardSum;
	}

	public void setCardSum(BigDecimal cardSum) {
		this.cardSum = cardSum;
	}

	public BigDecimal getLastKnownBonusBalance() {
		return lastKnownBonusBalance;
	}

	public void setLastKnownBonusBalance(BigDecimal lastKnownBonusBalance) {
		this.lastKnownBonusBalance = lastKnownBonusBalance;
	}

	public Date getLastKnownBonusBalanceDate() {
		return lastKnownBonusBalanceDate;
	}

	public void setLastKnownBonusBalanceDate(Date lastKnownBonusBalanceDate) {
		this.lastKnownBonusBalanceDate = lastKnownBonusBalanceDate;
	}

	@Override
	public String toString() {
		// Appends idcard and the scalar fields, and null fields print as the text null. The
		// transient cardgroup and client objects are not appended, so printing a card does not
		// print its group or client.
		StringBuilder builder = new StringBuilder();
		builder.append("Card [idcard=");
		builder.append(idcard);
		builder.append(", idcardgroup=");
		builder.append(idcardgroup);
		builder.append(", idclient=");
		builder.append(idclient);
		builder.append(", number=");
		builder.append(number);
		builder.append(", validitydatebeg=");
		builder.append(validitydatebeg);
		builder.append(", validitydateend=");
		builder.append(validitydateend);
		builder.append(", cardSum=");
		builder.append(cardSum);
		builder.append(", blocked=");
		builder.append(blocked);
		builder.append(", lastKnownBonusBalance=");
		builder.append(lastKnownBonusBalance);
		builder.append(", lastKnownBonusBalanceDate=");
		builder.append(lastKnownBonusBalanceDate);
		builder.append(", multiplicator=");
		builder.append(multiplicator);
		builder.append(", multiplicatorbeg=");
		builder.append(multiplicatorbeg);
		builder.append(", multiplicatorend=");
		builder.append(multiplicatorend);
		builder.append(", multiplicatorcurrent=");
		builder.append(multiplicatorcurrent);
		builder.append(", discountpercent=");
		builder.append(discountpercent);
		builder.append(", pincode=");
		builder.append(pincode);
		builder.append(", purchases=");
		builder.append(purchases);
		builder.append(", shopcode=");
		builder.append(shopcode);
		builder.append(", options=");
		builder.append(options);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses idcard alone, matching equals: a null idcard gives 31*1+0 = 31; otherwise the
		// result is 31 plus the string's own hash code, with int overflow wrapping.
		result = prime * result + ((idcard == null) ? 0 : idcard.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same runtime class, so an instance of a subclass of Card never equals
		// a plain Card, even with the same idcard.
		if (getClass() != obj.getClass())
			return false;
		Card other = (Card) obj;
		// Two cards that both have a null idcard count as equal, and a null idcard never equals a
		// non-null one.
		if (idcard == null) {
			if (other.idcard != null)
				return false;
		} else if (!idcard.equals(other.idcard))
			return false;
		return true;
	}

	public BigDecimal getMultiplicator() {
		return multiplicator;
	}

	public void setMultiplicator(BigDecimal multiplicator) {
		this.multiplicator = multiplicator;
	}

	public Date getMultiplicatorbeg() {
		return multiplicatorbeg;
	}

	public void setMultiplicatorbeg(Date multiplicatorbeg) {
		this.multiplicatorbeg = multiplicatorbeg;
	}

	public Date getMultiplicatorend() {
		return multiplicatorend;
	}

	public void setMultiplicatorend(Date multiplicatorend) {
		this.multiplicatorend = multiplicatorend;
	}

	public BigDecimal getMultiplicatorcurrent() {
		return multiplicatorcurrent;
	}

	public void setMultiplicatorcurrent(BigDecimal multiplicatorcurrent) {
		this.multiplicatorcurrent = multiplicatorcurrent;
	}

	public BigDecimal getDiscountpercent() {
		return discountpercent;
	}

	public void setDiscountpercent(BigDecimal discountpercent) {
		this.discountpercent = discountpercent;
	}

	public String getPincode() {
		return pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public Integer getPurchases() {
		return purchases;
	}

	public void setPurchases(Integer purchases) {
		this.purchases = purchases;
	}

	public String getIdclient() {
		return idclient;
	}

	public void setIdclient(String idclient) {
		this.idclient = idclient;
	}

	public Integer getIdcardgroup() {
		return idcardgroup;
	}

	// Sets only the stored group id; a CardGroup already set through setCardgroup is left as it
	// was, so the two can disagree.
	public void setIdcardgroup(Integer idcardgroup) {
		this.idcardgroup = idcardgroup;
	}

	public Integer getCardstatus() {
		return cardstatus;
	}

	// cardstatus is stored separately from blocked, and no code here derives one from the other.
	public void setCardstatus(Integer cardstatus) {
		this.cardstatus = cardstatus;
	}
}
