/*
 * Holds one shared BeanPropertyRowMapper per sales bean type, so DAO code passes a ready constant
 * to a query instead of building a mapper per call. Each mapper is built once when the class loads
 * and matches result columns to bean properties by name. Only the client constant uses a custom
 * subclass, which changes how its date fields are read.
 */
package su.obvaza.meldevex.sales.ws.dao;

import org.springframework.jdbc.core.BeanPropertyRowMapper;

import su.obvaza.meldevex.sales.ws.beans.Additionalprice;
import su.obvaza.meldevex.sales.ws.beans.Agent;
import su.obvaza.meldevex.sales.ws.beans.AlcosetPosition;
import su.obvaza.meldevex.sales.ws.beans.AspectPosition;
import su.obvaza.meldevex.sales.ws.beans.BonusPosition;
import su.obvaza.meldevex.sales.ws.beans.ButtonPositions;
import su.obvaza.meldevex.sales.ws.beans.CardPosition;
import su.obvaza.meldevex.sales.ws.beans.CashDocument;
import su.obvaza.meldevex.sales.ws.beans.CertificatePosition;
import su.obvaza.meldevex.sales.ws.beans.ClientPosition;
import su.obvaza.meldevex.sales.ws.beans.Consultant;
import su.obvaza.meldevex.sales.ws.beans.CouponPosition;
import su.obvaza.meldevex.sales.ws.beans.DeptPositions;
import su.obvaza.meldevex.sales.ws.beans.DiscountPosition;
import su.obvaza.meldevex.sales.ws.beans.FailedMoneyPosition;
import su.obvaza.meldevex.sales.ws.beans.FiscalDocument;
import su.obvaza.meldevex.sales.ws.beans.Gift;
import su.obvaza.meldevex.sales.ws.beans.InventPosition;
import su.obvaza.meldevex.sales.ws.beans.Medicine;
import su.obvaza.meldevex.sales.ws.beans.MoneyPosition;
import su.obvaza.meldevex.sales.ws.beans.Note;
import su.obvaza.meldevex.sales.ws.beans.OrganizationPosition;
import su.obvaza.meldevex.sales.ws.beans.PaymentPositions;
import su.obvaza.meldevex.sales.ws.beans.StornoPosition;
import su.obvaza.meldevex.sales.ws.beans.Supplier;

public final class RowMapperFactory {
    /**
     * Throwing here, not just being private, also stops instantiation through reflection; every
     * member is static.
     */
    private RowMapperFactory() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Each constant is one instance shared by every caller, so code that changes a mapper's
     * settings, such as its primitive-null handling, changes it for all queries using that
     * constant.
     */
    public static final BeanPropertyRowMapper<InventPosition> INVENT = new BeanPropertyRowMapper(InventPosition.class);
    public static final BeanPropertyRowMapper<StornoPosition> STORNO = new BeanPropertyRowMapper(StornoPosition.class);
    public static final BeanPropertyRowMapper<BonusPosition> BONUS = new BeanPropertyRowMapper(BonusPosition.class);
    public static final BeanPropertyRowMapper<MoneyPosition> MONEY = new BeanPropertyRowMapper(MoneyPosition.class);
    /**
     * Raw and generic constructor forms across these constants build the same kind of mapper; the
     * declared field type carries the element type.
     */
    public static final BeanPropertyRowMapper<FailedMoneyPosition> FAILED_MONEY = new BeanPropertyRowMapper<FailedMoneyPosition>(FailedMoneyPosition.class);
    public static final BeanPropertyRowMapper<FiscalDocument> FISCAL_DOCUMENT = new BeanPropertyRowMapper(FiscalDocument.class);
    public static final BeanPropertyRowMapper<CardPosition> CARD = new BeanPropertyRowMapper(CardPosition.class);
    public static final BeanPropertyRowMapper<OrganizationPosition> ORGANIZATION = new BeanPropertyRowMapper(OrganizationPosition.class);
    /**
     * Uses ClientPositionMapper so birthday and specialdate1 to specialdate3 are fetched as
     * java.sql.Date; a plain BeanPropertyRowMapper here would give them default type handling.
     */
    public static final BeanPropertyRowMapper<ClientPosition> CLIENT = new ClientPositionMapper();
    public static final BeanPropertyRowMapper<CertificatePosition> CERTIFICATE = new BeanPropertyRowMapper(CertificatePosition.class);
    public static final BeanPropertyRowMapper<CouponPosition> COUPON = new BeanPropertyRowMapper(CouponPosition.class);
    public static final BeanPropertyRowMapper<ButtonPositions> BUTTON = new BeanPropertyRowMapper(ButtonPositions.class);
    public static final BeanPropertyRowMapper<DeptPositions> DEPT = new BeanPropertyRowMapper(DeptPositions.class);
    public static final BeanPropertyRowMapper<PaymentPositions> PAYMANT = new BeanPropertyRowMapper(PaymentPositions.class);
    public static final BeanPropertyRowMapper<Gift> GIFT = new BeanPropertyRowMapper(Gift.class);
    public static final BeanPropertyRowMapper<CashDocument> CASH_DOCUMENT = new BeanPropertyRowMapper(CashDocument.class);
    public static final BeanPropertyRowMapper<DiscountPosition> DISCOUNT = new BeanPropertyRowMapper(DiscountPosition.class);
    public static final BeanPropertyRowMapper<AlcosetPosition> ALCOSET = new BeanPropertyRowMapper(AlcosetPosition.class);
    public static final BeanPropertyRowMapper<AspectPosition> ASPECT = new BeanPropertyRowMapper(AspectPosition.class);
    public static final BeanPropertyRowMapper<Supplier> SUPPLIER = new BeanPropertyRowMapper<>(Supplier.class);
    public static final BeanPropertyRowMapper<Consultant> CONSULTANT = new BeanPropertyRowMapper<>(Consultant.class);
    public static final BeanPropertyRowMapper<Medicine> MEDICINE = new BeanPropertyRowMapper(Medicine.class);
    public static final BeanPropertyRowMapper<Agent> AGENT = new BeanPropertyRowMapper(Agent.class);
    public static final BeanPropertyRowMapper<Additionalprice> ADDITIONAL_PRICE = new BeanPropertyRowMapper<>(Additionalprice.class);
    /**
     * A new bean type needs a constant here, and its property names must follow bean naming for
     * columns to match, since a column with no matching property is skipped without error.
     */
    public static final BeanPropertyRowMapper<Note> NOTE = new BeanPropertyRowMapper<>(Note.class);
}
