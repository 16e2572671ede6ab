/*
 * Holds one work shift's totals and metadata, mapped to the workshift table through the Table and
 * Column annotations and read or written as JSON. Each of the three Date setters also renders its
 * date into a matching string field. The getters are annotated so that Jackson writes those
 * strings under the date names and skips the Date getters. The JSON therefore carries a date only
 * after its Date setter or its string setter has run. equals and hashCode cover just ten fields,
 * and money sums are compared by numeric value. The nested arrays, counters and extra sums travel
 * with the record but take no part in equality.
 */
package su.obvaza.artixinterchange.load.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.springframework.format.datetime.DateFormatter;

import su.obvaza.artixinterchange.domain.utils.Column;
import su.obvaza.artixinterchange.domain.utils.Table;

@Table(value = "workshift")
public class ShiftInfo {

	// Formatted copies of the dates, serialized by Jackson in place of the Date fields
	private String timeBegString;
	private String timeEndString;
	private String firstchecktimeString;

	/**
	 * Boxed constant for the type field. Compare it with equals, since type is also boxed and may
	 * be null.
	 */
	public static final Integer DEFAULT_SHIFT_TYPE = 0;

	private String storeId;

	@Column("cashcode")
	private String cashCode;

	@Column("shiftnum")
	private Integer shift;

	@Column("scode")
	private String userCode;

	/**
	 * Set it through setTimeBeg so that timeBegString stays in step. equals and hashCode use this
	 * Date, never the string.
	 */
	private Date timeBeg;

	private Date timeEnd;

	@Column("checknum1")
	private Integer checkNum1;

	@Column("checknum2")
	private Integer checkNum2;

	private BigDecimal sumSale;

	private BigDecimal sumGain;

	@Column("shifttype")
	private Integer type;

	private BigDecimal sumDrawer;

	/**
	 * These four arrays are left out of equals and hashCode. Only toString prints them, through
	 * Arrays.deepToString, which prints null for a null array.
	 */
	private User[] users;
	private KKM[] kkms;
	private FailedInput[] failedinput;
	private Report[] reports;

	private String version;

	private Integer postype;

	private String revision;

	private String arcpath;

	/**
	 * Primitive, so it reads 0 until set, while the boxed fields around it read null.
	 */
	private int dateincrement;

	private String shopcode;

	private String cashId;
	
	/**
	 * vb, vn, ve, mode1 and mode2 start at 0 rather than null, so their getters return 0 until a
	 * setter runs. The setters still accept null.
	 */
	private Integer vb = 0;
	
	private Integer vn = 0;
	
	private Integer ve = 0;
	
	private Integer mode1 = 0;
	
	private Integer mode2 = 0;
	
	/**
	 * None of the fields from here down, including firstchecktime, affect equals or hashCode.
	 */
	private Long workshiftid;
	private Date update_time;
	private Date firstchecktime;
	private BigDecimal sumsalecash;
	private BigDecimal sumsalenoncash;
	private BigDecimal sumsaleother;
	private BigDecimal sumgaincash;
	private BigDecimal sumgainnoncash;
	private BigDecimal sumrefund;
	private BigDecimal sumrefundcash;
	private BigDecimal sumrefundnoncash;
	private Integer countsale;
	private Integer countrefund;	
	
	/**
	 * This annotation is Gson's, so Gson uses the key cashierstats. Jackson ignores it and goes by
	 * the getter name instead.
	 */
	@SerializedName("cashierstats")
	private CashierStat[] cashierStats;

	/**
	 * Hidden from Jackson, so the JSON carries only the formatted form under timeBeg, as
	 * getTimeBegString declares.
	 */
	@JsonIgnore
	public Date getTimeBeg() {
		return timeBeg;
	}

	/**
	 * A fresh DateFormatter is built on each call and uses the default locale. A null date leaves
	 * the earlier string in place, so timeBegString can still describe a date that timeBeg no
	 * longer holds. The pattern is printed through SimpleDateFormat, which pads the millisecond
	 * count to six digits. For example, 12:30:05.123 prints as 12:30:05.000123.
	 */
	public void setTimeBeg(Date timeBeg) {
		if (timeBeg != null) {
			this.timeBegString = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS").print(timeBeg, Locale.getDefault());
		}
		this.timeBeg = timeBeg;
	}

	@JsonIgnore
	public Date getTimeEnd() {
		return timeEnd;
	}

	/**
	 * Works like setTimeBeg: a non-null date refreshes timeEndString, and a null one leaves it
	 * unchanged.
	 */
	public void setTimeEnd(Date timeEnd) {
		if (timeEnd != null) {
			this.timeEndString = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS").print(timeEnd, Locale.getDefault());
		}
		this.timeEnd = timeEnd;
	}
	
	@JsonIgnore
	public Date getFirstchecktime() {
		return firstchecktime;
	}
	
	/**
	 * Works like setTimeBeg: a non-null date refreshes firstchecktimeString, and a null one leaves
	 * it as it was.
	 */
	public void setFirstchecktime(Date firstchecktime) {
		if (firstchecktime != null) {
			this.firstchecktimeString = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS").print(firstchecktime, Locale.getDefault());
		}
		this.firstchecktime = firstchecktime;
	}

	/**
	 * Jackson writes this string under the name timeEnd. It stays null until setTimeEnd or
	 * setTimeEndString gives it a value.
	 */
	@JsonProperty(value = "timeEnd")
	public String getTimeEndString() {
		return timeEndString;
	}

	@JsonProperty(value = "timeBeg")
	public String getTimeBegString() {
		return timeBegString;
	}

	@JsonProperty(value = "firstchecktime")
	public String getFirstchecktimeString() {
		return firstchecktimeString;
	}

	/**
	 * Hashes the same ten fields that equals compares, so equal objects get equal hashes. Money
	 * sums go through stripTrailingZeros first, because equals compares them with compareTo. For
	 * example, 1.50 and 1.5 are equal there, and both strip to 1.5 here, so they hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cashCode == null) ? 0 : cashCode.hashCode());
		result = prime * result + ((checkNum1 == null) ? 0 : checkNum1.hashCode());
		result = prime * result + ((checkNum2 == null) ? 0 : checkNum2.hashCode());
		result = prime * result + ((shift == null) ? 0 : shift.hashCode());
		result = prime * result + ((sumDrawer == null) ? 0 : sumDrawer.stripTrailingZeros().hashCode());
		result = prime * result + ((sumGain == null) ? 0 : sumGain.stripTrailingZeros().hashCode());
		result = prime * result + ((sumSale == null) ? 0 : sumSale.stripTrailingZeros().hashCode());
		result = prime * result + ((timeBeg == null) ? 0 : timeBeg.hashCode());
		result = prime * result + ((timeEnd == null) ? 0 : timeEnd.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	/**
	 * getClass() must match exactly, so a subclass instance is never equal to a ShiftInfo. Only
	 * cashCode, both check numbers, shift, the three sums, both dates and type are compared.
	 * storeId, userCode and the arrays are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ShiftInfo other = (ShiftInfo) obj;
		if (cashCode == null) {
			if (other.cashCode != null) {
				return false;
			}
		} else if (!cashCode.equals(other.cashCode)) {
			return false;
		}
		if (checkNum1 == null) {
			if (other.checkNum1 != null) {
				return false;
			}
		} else if (!checkNum1.equals(other.checkNum1)) {
			return false;
		}
		if (checkNum2 == null) {
			if (other.checkNum2 != null) {
				return false;
			}
		} else if (!checkNum2.equals(other.checkNum2)) {
			return false;
		}
		if (shift == null) {
			if (other.shift != null) {
				return false;
			}
		} else if (!shift.equals(other.shift)) {
			return false;
		}
		if (sumDrawer == null) {
			if (other.sumDrawer != null) {
				return false;
			}
		} else if (other.sumDrawer == null || sumDrawer.compareTo(other.sumDrawer) != 0) {
			return false;
		}
		if (sumGain == null) {
			if (other.sumGain != null) {
				return false;
			}
		} else if (other.sumGain == null || sumGain.compareTo(other.sumGain) != 0) {
			return false;
		}
		if (sumSale == null) {
			if (other.sumSale != null) {
				return false;
			}
		} else if (other.sumSale == null || sumSale.compareTo(other.sumSale) != 0) {
			return false;
		}
		if (timeBeg == null) {
			if (other.timeBeg != null) {
				return false;
			}
		} else if (!timeBeg.equals(other.timeBeg)) {
			return false;
		}
		if (timeEnd == null) {
			if (other.timeEnd != null) {
				return false;
			}
		} else if (!timeEnd.equals(other.timeEnd)) {
			return false;
		}
		// type is the last field checked, so its result is the answer.
		if (type == null) {
			return other.type == null;
		} else {
			return type.equals(other.type);
		}
	}

	public String getStoreId() {
		return storeId;
	}

	public String getCashCode() {
		return cashCode;
	}

	public Integer getShift() {
		return shift;
	}

	public String getUserCode() {
		return userCode;
	}

	public Integer getCheckNum1() {
		return checkNum1;
	}

	public Integer getCheckNum2() {
		return checkNum2;
	}

	public BigDecimal getSumSale() {
		return sumSale;
	}

	public BigDecimal getSumGain() {
		return sumGain;
	}

	public Integer getType() {
		return type;
	}

	public BigDecimal getSumDrawer() {
		return sumDrawer;
	}

	public User[] getUsers() {
		return users;
	}

	public KKM[] getKkms() {
		return kkms;
	}

	public FailedInput[] getFailedinput() {
		return failedinput;
	}

	public Report[] getReports() {
		return reports;
	}

	public String getVersion() {
		return version;
	}

	public Integer getPostype() {
		return postype;
	}

	public String getRevision() {
		return revision;
	}

	public String getArcpath() {
		return arcpath;
	}

	/**
	 * Returns 0 when never set.
	 */
	public int getDateincrement() {
		return dateincrement;
	}

	public String getShopcode() {
		return shopcode;
	}

	public String getCashId() {
		return cashId;
	}
	
	public Integer getVb() {
    return vb;
  }
  
  public Integer getVn() {
    return vn;
  }
  
  public Integer getVe() {
    return ve;
  }
  
  public Integer getMode1() {
    return mode1;
  }
  
  public Integer getMode2() {
    return mode2;
  }
  
  public Long getWorkshiftid() {
    return workshiftid;
  }
  
  public Date getUpdate_time() {
    return update_time;
  }
  
  public BigDecimal getSumsalecash() {
    return sumsalecash;
  }
  
  public BigDecimal getSumsalenoncash() {
    return sumsalenoncash;
  }
  
  public BigDecimal getSumsaleother() {
    return sumsaleother;
  }
  
  public BigDecimal getSumgaincash() {
    return sumgaincash;
  }
  
  public BigDecimal getSumgainnoncash() {
    return sumgainnoncash;
  }
  
  public BigDecimal getSumrefund() {
    return sumrefund;
  }
  
  public BigDecimal getSumrefundcash() {
    return sumrefundcash;
  }
  
  public BigDecimal getSumrefundnoncash() {
    return sumrefundnoncash;
  }
  
  public Integer getCountsale() {
    return countsale;
  }
  
  public Integer getCountrefund() {
    return countrefund;
  }

	public CashierStat[] getCashierStats() {
		return cashierStats;
	}

	/**
	 * Sets only the string. timeBeg keeps its value, so the two can disagree and equals will see
	 * only the Date.
	 */
	public void setTimeBegString(String timeBegString) {
		this.timeBegString = timeBegString;
	}

	/**
	 * Changes only the JSON-facing string. timeEnd and equality are untouched.
	 */
	public void setTimeEndString(String timeEndString) {
		this.timeEndString = timeEndString;
	}

	/**
	 * Changes only the string form. firstchecktime keeps whatever Date it held.
	 */
	public void setFirstchecktimeString(String firstchecktimeString) {
		this.firstchecktimeString = firstchecktimeString;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setCashCode(String cashCode) {
		this.cashCode = cashCode;
	}

	public void setShift(Integer shift) {
		this.shift = shift;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setCheckNum1(Integer checkNum1) {
		this.checkNum1 = checkNum1;
	}

	public void setCheckNum2(Integer checkNum2) {
		this.checkNum2 = checkNum2;
	}

	public void setSumSale(BigDecimal sumSale) {
		this.sumSale = sumSale;
	}

	public void setSumGain(BigDecimal sumGain) {
		this.sumGain = sumGain;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setSumDrawer(BigDecimal sumDrawer) {
		this.sumDrawer = sumDrawer;
	}

	public void setUsers(User[] users) {
		this.users = users;
	}

	public void setKkms(KKM[] kkms) {
		this.kkms = kkms;
	}

	public void setFailedinput(FailedInput[] failedinput) {
		this.failedinput = failedinput;
	}

	public void setReports(Report[] reports) {
		this.reports = reports;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setPostype(Integer postype) {
		this.postype = postype;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public void setArcpath(String arcpath) {
		this.arcpath = arcpath;
	}

	public void setDateincrement(int dateincrement) {
		this.dateincrement = dateincrement;
	}

	public void setShopcode(String shopcode) {
		this.shopcode = shopcode;
	}

	public void setCashId(String cashId) {
		this.cashId = cashId;
	}
	
	public void setVb(Integer vb) {
    this.vb = vb;
  }
  
  public void setVn(Integer vn) {
    this.vn = vn;
  }
  
  public void setVe(Integer ve) {
    this.ve = ve;
  }
  
  public void setMode1(Integer mode1) {
    this.mode1 = mode1;
  }
  
  public void setMode2(Integer mode2) {
    this.mode2 = mode2;
  }
  
  public void setWorkshiftid(Long workshiftid) {
    this.workshiftid = workshiftid;
  }
  
  public void setUpdate_time(Date update_time) {
    this.update_time = update_time;
  }
  
  public void setSumsalecash(BigDecimal sumsalecash) {
    this.sumsalecash = sumsalecash;
  }
  
  public void setSumsalenoncash(BigDecimal sumsalenoncash) {
    this.sumsalenoncash = sumsalenoncash;
  }
  
  public void setSumsaleother(BigDecimal sumsaleother) {
    this.sumsaleother = sumsaleother;
  }
  
  public void setSumgaincash(BigDecimal sumgaincash) {
    this.sumgaincash = sumgaincash;
  }
  
  public void setSumgainnoncash(BigDecimal sumgainnoncash) {
    this.sumgainnoncash = sumgainnoncash;
  }
  
  public void setSumrefund(BigDecimal sumrefund) {
    this.sumrefund = sumrefund;
  }
  
  public void setSumrefundcash(BigDecimal sumrefundcash) {
    this.sumrefundcash = sumrefundcash;
  }
  
  public void setSumrefundnoncash(BigDecimal sumrefundnoncash) {
    this.sumrefundnoncash = sumrefundnoncash;
  }
  
  public void setCountsale(Integer countsale) {
    this.countsale = countsale;
  }
  
  public void setCountrefund(Integer countrefund) {
    this.countrefund = countrefund;
  }

	public void setCashierStats(CashierStat[] cashierStats) {
		this.cashierStats = cashierStats;
	}

	/**
	 * Equality and hashing here cover all three fields. canEqual lets a subclass refuse equality
	 * with a plain User, so equals stays symmetric.
	 */
	public static class User {
		private String usercode;
		private String username;
		private String rank;

		public String getUsercode() {
			return usercode;
		}

		public String getUsername() {
			return username;
		}

		public String getRank() {
			return rank;
		}

		public void setUsercode(String usercode) {
			this.usercode = usercode;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public void setRank(String rank) {
			this.rank = rank;
		}

		@Override
		public boolean equals(Object o) {
			if (o == this) return true;
			if (!(o instanceof User)) return false;
			final User other = (User) o;
			// Asks the other object as well. If a subclass overrides canEqual to reject User, both
			// directions return false.
			if (!other.canEqual((Object) this)) return false;
			final Object this$usercode = this.getUsercode();
			final Object other$usercode = other.getUsercode();
			if (this$usercode == null ? other$usercode != null : !this$usercode.equals(other$usercode)) return false;
			final Object this$username = this.getUsername();
			final Object other$username = other.getUsername();
			if (this$username == null ? other$username != null : !this$username.equals(other$username)) return false;
			final Object this$rank = this.getRank();
			final Object other$rank = other.getRank();
			if (this$rank == null ? other$rank != null : !this$rank.equals(other$rank)) return false;
			return true;
		}

		protected boolean canEqual(Object other) {
			return other instanceof User;
		}

		@Override
		public int hashCode() {
			// Each null field contributes 43. For example, with all three fields null the hash is
			// ((1·59+43)·59+43)·59+43 = 357642.
			final int PRIME = 59;
			int result = 1;
			final Object $usercode = this.getUsercode();
			result = result * PRIME + ($usercode == null ? 43 : $usercode.hashCode());
			final Object $username = this.getUsername();
			result = result * PRIME + ($username == null ? 43 : $username.hashCode());
			final Object $rank = this.getRank();
			result = result * PRIME + ($rank == null ? 43 : $rank.hashCode());
			return result;
		}

		@Override
		public String toString() {
			return "ShiftInfo.User(usercode=" + this.getUsercode() + ", username=" + this.getUsername() + ", rank=" + this.getRank() + ")";
		}
	}

	/**
	 * Prints both the formatted strings and the raw Dates. Nested arrays go through
	 * Arrays.deepToString, which relies on each element's own toString, such as User's.
	 */
	@Override
	public String toString() {
		return "ShiftInfo(timeBegString=" + this.getTimeBegString() + ", timeEndString=" + this.getTimeEndString() + ", firstchecktimeString=" + this.getFirstchecktimeString() + ", storeId=" + this.getStoreId() + ", cashCode=" + this.getCashCode() + ", shift=" + this.getShift() + ", userCode=" + this.getUserCode() + ", timeBeg=" + this.getTimeBeg() + ", timeEnd=" + this.getTimeEnd() + ", checkNum1=" + this.getCheckNum1() + ", checkNum2=" + this.getCheckNum2() + ", sumSale=" + this.getSumSale() + ", sumGain=" + this.getSumGain() + ", type=" + this.getType() + ", sumDrawer=" + this.getSumDrawer() + ", users=" + Arrays.deepToString(this.getUsers()) + ", kkms=" + Arrays.deepToString(this.getKkms()) + ", failedinput=" + Arrays.deepToString(this.getFailedinput()) + ", reports=" + Arrays.deepToString(this.getReports()) + ", version=" + this.getVersion() + ", postype=" + this.getPostype() + ", revision=" + this.getRevision() + ", arcpath=" + this.getArcpath() + ", dateincrement=" + this.getDateincrement() + ", shopcode=" + this.getShopcode() + ", cashId=" + this.getCashId() + ", vb=" + this.getVb() + ", vn=" + this.getVn() + ", ve=" + this.getVe() + ", mode1=" + this.getMode1() + ", mode2=" + this.getMode2() + ", workshiftid=" + this.getWorkshiftid() + ", update_time=" + this.getUpdate_time() + ", firstchecktime=" + this.getFirstchecktime() + ", sumsalecash=" + this.getSumsalecash() + ", sumsalenoncash=" + this.getSumsalenoncash() + ", sumsaleother=" + this.getSumsaleother() + ", sumgaincash=" + this.getSumgaincash() + ", sumgainnoncash=" + this.getSumgainnoncash() + ", sumrefund=" + this.getSumrefund() + ", sumrefundcash=" + this.getSumrefundcash() + ", sumrefundnoncash=" + this.getSumrefundnoncash() + ", countsale=" + this.getCountsale() + ", countrefund=" + this.getCountrefund() + ", cashierStats=" + Arrays.deepToString(this.getCashierStats()) + ")";
	}
}
