/*
 * Holds one loyalty card's data as a mutable bean with no logic of its own: Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString, and the @Schema annotations
 * describe each field for the OpenAPI documentation. Money and ratio values use BigDecimal, dates
 * use java.util.Date, and flags and codes are kept as raw Integer values, so nothing here checks
 * their ranges.
 */
package su.obvaza.meldevex.issuance.card.domain;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
@Schema(description = "Карта")
public class Card {
    @Schema(description = "Идентификационный номер карты")
    private String idcard;

    @Schema(description = "Идентификационный номер группы карт")
    private Integer idcardgroup;

    @Schema(description = "Идентификационный номер клиента")
    private String idclient;

    @Schema(description = "Номер карты")
    private String number;

    @Schema(description = "Дата начала действия карты")
    private Date validitydatebeg;

    @Schema(description = "Дата окончания действия карты")
    private Date validitydateend;

    @Schema(description = "Баланс карты")
    private BigDecimal cardSum;

    /**
     * A plain Integer flag; per the schema example 1 means blocked and 0 available, but any value
     * or null can be set.
     */
    @Schema(description = "Признак блокировки", example = "1 - заблокирована, 0 - доступна")
    private Integer blocked;

    @Schema(description = "Баланс бонусов по последнему запросу (последнее использование карты)")
    private BigDecimal lastKnownBonusBalance;

    @Schema(description = "Дата последнего запроса баланса бонусов (последнее использование карты)")
    private Date lastKnownBonusBalanceDate;

    @Schema(description = "Мультипликатор карты")
    private BigDecimal multiplicator;

    @Schema(description = "Дата начала действия мультипликатора")
    private Date multiplicatorbeg;

    @Schema(description = "Дата окончания действия мультипликатора")
    private Date multiplicatorend;

    @Schema(description = "Текущий мультипликатор (по умолчанию)")
    private BigDecimal multiplicatorcurrent;

    @Schema(description = "Процент скидки")
    private BigDecimal discountpercent;

    @Schema(description = "Пинкод карты")
    private String pincode;

    @Schema(description = "Количество покупок")
    private Integer purchases;

    /**
     * Stored as a raw Integer rather than the CardStatus enum, so its codes are not tied to that
     * enum's values.
     */
    @Schema(description = "Статус карты", example = "0 - Анонимная, доступно только начисление, " +
            "1 - Активная, доступно начисление и списание, " +
            "2 - Заблокирована, выполнение любых операций запрещено, " +
            "3 - возможна только оплата")
    private Integer cardstatus;

    @Schema(description = "Код магазина")
    private String shopcode;
}
