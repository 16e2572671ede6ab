/*
 * Collects optional client search filters through chained setters and turns them into a JPA
 * Specification over Client. Each setter stores its value and returns the same builder. build
 * returns a lambda that, when the query runs, calls the add methods; each one adds a predicate
 * only when its field is set, and all of the predicates are joined with AND. The lambda reads the
 * fields at query time, not at build time, so changing the builder after build changes later
 * queries. With no filters set, cb.and of an empty array is a true conjunction and matches every
 * client.
 */
package su.obvaza.meldevex.rest.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

import su.obvaza.meldevex.dao.domain.Client;

public final class ClientSpecificationBuilder {
    /**
     * These names are kept as constants because both the value filter and the has-filter read the
     * same attribute.
     */
    private static final String PHONE_NUMBER = "phonenumber";
    private static final String EMAIL_FIELD = "email";

    private String lastName;
    /**
     * Like flags are Boolean, so null is treated like false and selects an exact match.
     */
    private Boolean lastNameLike;
    private String name;
    private Boolean nameLike;
    private String patronymic;
    private Boolean patronymicLike;
    private String phonenumber;
    private String organizationCode;
    private Date birthdayDate;
    private String codeword;
    private Integer subscriptionadj;
    /**
     * The has-flags are tri-state: null skips the filter, 1 requires a non-empty value, and any
     * other number requires null or empty.
     */
    private Integer hasphonenumber;
    private Integer hasemail;
    private String email;


    /**
     * Each call returns a fresh builder with every filter unset.
     */
    public static ClientSpecificationBuilder builder() {
        return new ClientSpecificationBuilder();
    }


    /**
     * Фильтр по фамилии
     *
     * @param lastName фамилия
     * @return {@link ClientSpecificationBuilder}
     */
    public ClientSpecificationBuilder lastName(String lastName) {
        // A null or blank value leaves this filter out of the query.
        this.lastName = lastName;
        return this;
    }

    /**
     * Режим текстового поиска по полю {@link #lastName}
     *
     * @param lastNameLike true - как, false - равных
     * @return {@link ClientSpecificationBuilder}
     */
    public ClientSpecificationBuilder lastNameLike(Boolean lastNameLike) {
        this.lastNameLike = lastNameLike;
        return this;
    }

    /**
     * Фильтр по имени
     *
     * @param name имя
     * @return {@link ClientSpecificationBuilder}
     */
    public ClientSpecificationBuilder name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Режим текстового поиска по полю {@link #name}
     *
     * @param nameLike true - как, false - равных
     * @return {@link ClientSpecificationBuilder}
     */
    public ClientSpecificationBuilder nameLike(Boolean nameLike) {
        this.nameLike = nameLike;
        return this;
    }

    /**
     * Фильтр по отчеству
     *
     * @param patronymic отчество
     * @return {@link ClientSpecificationBuilder}
     */
    public ClientSpecificationBuilder patronymic(String patronymic) {
        this.patronymic = patronymic;
        return this;
    }

    /**
     * Режим текстового поиска по полю {@link #patronymic}
     *
     * @param patronymicLike true - как, false - равных
     * @return {@link ClientSpecificationBuilder}
     */
    public ClientSpecificationBuilder patronymicLike(Boolean patronymicLike) {
        this.patronymicLike = patronymicLike;
        return this;
    }

    /**
     * Фильтр по номеру телефона
     *
     * @param phonenumber номер телефона
     * @return {@link ClientSpecificationBuilder}
     */
    public ClientSpecificationBuilder phonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
        return this;
    }

    /**
     * Фильтр по коду организации
     *
     * @param organizationCode код организации
     * @return {@link ClientSpecificationBuilder}
     */
    public ClientSpecificationBuilder organizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
        return this;
    }

    /**
     * Фильтр по дате рождения
     *
     * @param birthdayDate дата рождения
     * @return {@link ClientSpecificationBuilder}
     */
    public ClientSpecificationBuilder birthdayDate(Date birthdayDate) {
        this.birthdayDate = birthdayDate;
        return this;
    }

    /**
     * Фильтр по кодовому слову
     *
     * @param codeword кодовое слово
     * @return {@link ClientSpecificationBuilder}
     */
    public ClientSpecificationBuilder codeword(String codeword) {
        this.codeword = codeword;
        return this;
    }

    /**
     * Фильтр по полю subscriptionadj
     *
     * @param subscriptionadj значение признака
     * @return {@link ClientSpecificationBuilder}
     */
    public ClientSpecificationBuilder subscriptionadj(Integer subscriptionadj) {
        this.subscriptionadj = subscriptionadj;
        return this;
    }

    /**
     * Фильтр по наличию номера телефона
     *
     * @param hasphonenumber 1 - номер указан, иначе - номер не указан
     * @return {@link ClientSpecificationBuilder}
     */
    public ClientSpecificationBuilder hasphonenumber(Integer hasphonenumber) {
        this.hasphonenumber = hasphonenumber;
        return this;
    }

    /**
     * Фильтр по наличию емейла
     *
     * @param hasemail 1 - емейл указан, иначе - емейл не указан
     * @return {@link ClientSpecificationBuilder}
     */
    public ClientSpecificationBuilder hasemail(Integer hasemail) {
        this.hasemail = hasemail;
        return this;
    }

    /**
     * Фильтр по емейлу
     *
     * @param email емейл
     * @return {@link ClientSpecificationBuilder}
     */
    public ClientSpecificationBuilder email(String email) {
        this.email = email;
        return this;
    }


    public Specification<Client> build() {
        return (root, query, cb) -> {
            // A new list is made on each invocation, so one Specification can run many times
            // without predicates piling up.
            final List<Predicate> pred = new ArrayList<>();

            // The order of these calls only sets the order of the conjuncts; AND makes the result
            // independent of it.
            addFullNamePredicates(root, cb, pred);

            addPhonenumberPredicate(root, cb, pred);

            addOrganizationCodePredicate(root, cb, pred);

            addBirthdayDatePredicate(root, cb, pred);

            addCodewordPredicate(root, cb, pred);

            addSubscriptionadjPredicate(root, cb, pred);

            addEmailPredicate(root, cb, pred);

            addHasPhoneNumberPredicate(root, cb, pred);

            addHasEmailPredicate(root, cb, pred);

            // Example: lastName "Ivan" with lastNameLike true and hasemail 0 yields lastname LIKE
            // 'Ivan%' AND (email IS NULL OR email = '').
            return cb.and(pred.toArray(new Predicate[0]));
        };
    }

    /**
     * Each name part is filtered only when non-blank. With its like flag TRUE, the value becomes a
     * prefix pattern, so "Pet" matches "Petrov"; otherwise the test is equality.
     */
    private void addFullNamePredicates(final Root<Client> root, final CriteriaBuilder cb, final List<Predicate> pred) {
        if (StringUtils.isNotBlank(lastName)) {
            if (Boolean.TRUE.equals(lastNameLike)) {
                // The typed get is needed because cb.like accepts only an Expression of String.
                pred.add(cb.like(root.<String>get("lastname"), lastName + "%"));
            } else {
                pred.add(cb.equal(root.get("lastname"), lastName));
            }
        }
        if (StringUtils.isNotBlank(name)) {
            if (Boolean.TRUE.equals(nameLike)) {
                pred.add(cb.like(root.<String>get("name"), name + "%"));
            } else {
                pred.add(cb.equal(root.get("name"), name));
            }
        }
        if (StringUtils.isNotBlank(patronymic)) {
            if (Boolean.TRUE.equals(patronymicLike)) {
                pred.add(cb.like(root.<String>get("patronymic"), patronymic + "%"));
            } else {
                pred.add(cb.equal(root.get("patronymic"), patronymic));
            }
        }
    }

    /**
     * Phone, organization code, codeword and email use exact equality and skip null or blank
     * values; birthday and subscriptionadj skip only null.
     */
    private void addPhonenumberPredicate(final Root<Client> root, final CriteriaBuilder cb, final List<Predicate> pred) {
        if (StringUtils.isNotBlank(phonenumber)) {
            pred.add(cb.equal(root.get(PHONE_NUMBER), phonenumber));
        }
    }

    private void addOrganizationCodePredicate(final Root<Client> root, final CriteriaBuilder cb, final List<Predicate> pred) {
        if (StringUtils.isNotBlank(organizationCode)) {
            // Attribute names written inline must match the Client entity mapping, or root.get
            // throws IllegalArgumentException when the query is built.
            pred.add(cb.equal(root.get("organizationcode"), organizationCode));
        }
    }

    private void addBirthdayDatePredicate(final Root<Client> root, final CriteriaBuilder cb, final List<Predicate> pred) {
        if (birthdayDate != null) {
            pred.add(cb.equal(root.get("birthday"), birthdayDate));
        }
    }

    private void addCodewordPredicate(final Root<Client> root, final CriteriaBuilder cb, final List<Predicate> pred) {
        if (StringUtils.isNotBlank(codeword)) {
            pred.add(cb.equal(root.get("codeword"), codeword));
        }
    }

    private void addSubscriptionadjPredicate(final Root<Client> root, final CriteriaBuilder cb, final List<Predicate> pred) {
        // Unlike the text filters, a value of 0 still adds a predicate, since only null is
        // skipped.
        if (subscriptionadj != null) {
            pred.add(cb.equal(root.get("subscriptionadj"), subscriptionadj));
        }
    }

    private void addEmailPredicate(final Root<Client> root, final CriteriaBuilder cb, final List<Predicate> pred) {
        if (StringUtils.isNotBlank(email)) {
            pred.add(cb.equal(root.get(EMAIL_FIELD), email));
        }
    }

    /**
     * An empty string counts as missing: for 1 both the not-null and not-empty tests must hold,
     * and for any other value either null or empty is enough, so 0 and 2 act alike.
     */
    private void addHasPhoneNumberPredicate(final Root<Client> root, final CriteriaBuilder cb, final List<Predicate> pred) {
        if (hasphonenumber != null) {
            // Comparing the Integer with int 1 unboxes it; the null check above prevents a
            // NullPointerException here.
            if (hasphonenumber == 1) {
                pred.add(cb.and(
                        cb.isNotNull(root.get(PHONE_NUMBER)),
                        cb.notEqual(root.get(PHONE_NUMBER), "")));
            } else {
                pred.add(cb.or(
                        cb.isNull(root.get(PHONE_NUMBER)),
                        cb.equal(root.get(PHONE_NUMBER), "")));
            }
        }
    }

    /**
     * Same tri-state rule as the phone check, applied to the email column.
     */
    private void addHasEmailPredicate(final Root<Client> root, final CriteriaBuilder cb, final List<Predicate> pred) {
        if (hasemail != null) {
            if (hasemail == 1) {
                pred.add(cb.and(
                        cb.isNotNull(root.get(EMAIL_FIELD)),
                        cb.notEqual(root.get(EMAIL_FIELD), "")));
            } else {
                pred.add(cb.or(
                        cb.isNull(root.get(EMAIL_FIELD)),
                        cb.equal(root.get(EMAIL_FIELD), "")));
            }
        }
    }
}
