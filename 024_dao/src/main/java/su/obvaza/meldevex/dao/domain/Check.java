/*
 * Plain data holder, not a JPA entity, for a check: header values, department, shop code and
 * arrays of card records, goods items and storno items. Lombok generates a getter and setter for
 * every field. A nested Context carries a shop labels string, and toString renders the header and
 * the three arrays.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Check {

	private Integer num;
	private Integer type;
	private Integer dept;
	private String cashCode;
	private Integer shift;
	private Integer cashierCode;
	private Date dateTimeBeg;
	private Date dateTimeEnd;
	private BigDecimal sum1;
	private BigDecimal sum2;
	private BigDecimal sumb;
	private Integer status;
	private Dept department;

	private String shopCode;
	private CardRecord[] cardRecords;
	private CheckGoodsItem[] goodsItems;
	private CheckGoodsItem[] stornoItems;

	public static class Context {
		private String shoplabels;

		public String getShopLabels() {
			return shoplabels;
		}

		public void setShoplabels(String shoplabels) {
			this.shoplabels = shoplabels;
		}

	}

	/**
	 * Starts as an empty array rather than null, so a new Check can be iterated without a null
	 * check.
	 */
	private String[] discounts = new String[0];

	/**
	 * Created eagerly so getContext on a new Check returns an object whose labels can be set
	 * directly.
	 */
	private Context context = new Context();

	/**
	 * discounts and context are not included in the text.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Check [num=");
		builder.append(num);
		builder.append(", type=");
		builder.append(type);
		builder.append(", dept=");
		builder.append(dept);
		builder.append(", cashCode=");
		builder.append(cashCode);
		builder.append(", shift=");
		builder.append(shift);
		builder.append(", cashierCode=");
		builder.append(cashierCode);
		builder.append(", dateTimeBeg=");
		builder.append(dateTimeBeg);
		builder.append(", dateTimeEnd=");
		builder.append(dateTimeEnd);
		builder.append(", sum1=");
		builder.append(sum1);
		builder.append(", sum2=");
		builder.append(sum2);
		builder.append(", sumb=");
		builder.append(sumb);
		builder.append(", status=");
		builder.append(status);
		builder.append(", department=");
		builder.append(department);
		builder.append(", shopCode=");
		builder.append(shopCode);
		builder.append(", cardRecords=");
		// Arrays.toString prints each element with its own toString and gives the text null for a
		// null array.
		builder.append(Arrays.toString(cardRecords));
		builder.append(", goodsItems=");
		builder.append(Arrays.toString(goodsItems));
		builder.append(", stornoItems=");
		builder.append(Arrays.toString(stornoItems));
		builder.append("]");
		return builder.toString();
	}

}
