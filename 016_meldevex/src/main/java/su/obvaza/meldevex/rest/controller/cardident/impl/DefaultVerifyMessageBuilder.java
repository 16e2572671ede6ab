/*
 * Renders a verification message by evaluating a configured SpEL expression against the client's
 * card. build copies the card's properties into a private Card subclass that also exposes the
 * verification code and the shop. It loads the card's client if it is missing, then evaluates the
 * template with that object as the root. Property references in the template, such as verifyCode,
 * shop or client, therefore resolve against this one object.
 */
package su.obvaza.meldevex.rest.controller.cardident.impl;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.expression.EvaluationContext;
import org.springframework.expression.Expression;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.dao.ClientRepository;
import su.obvaza.meldevex.dao.domain.Card;
import su.obvaza.meldevex.dao.domain.Client;
import su.obvaza.meldevex.rest.controller.cardident.VerifyMessageBuilder;

/**
 * {@inheritDoc}
 */
@Component
public class DefaultVerifyMessageBuilder implements VerifyMessageBuilder {
    /** SLF4J logger. */
    private static final Logger log = LoggerFactory.getLogger(DefaultVerifyMessageBuilder.class);

    /** Instance of SpEL ExpressionParser. */
    private final ExpressionParser parser = new SpelExpressionParser();
    /** Instance of ClientRepository, used to fill the client of the card. */
    private final ClientRepository clientRepository;

    @Override
    public String build(String messageTemplate, Card mainCard, int verifyCode, Shop shop) {
        // A null or empty template yields an empty message without touching the card or the
        // repository.
        if (StringUtils.isEmpty(messageTemplate)) {
            return "";
        }

        // Built even when mainCard is null, so verifyCode and shop stay available to the template
        // while the card fields stay unset.
        CardForSpEL cardForSpEL = new CardForSpEL();
        if (mainCard != null) {
            try {
                // The property copy is shallow; if it fails, the failure is only logged and
                // evaluation goes on with whatever fields were copied.
                PropertyUtils.copyProperties(cardForSpEL, mainCard);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                log.warn("Can not convert Card to CardForSpEL", e);
            }
            // The repository is queried only when the card has a client id but no client attached.
            // SmsVerificator attaches the client beforehand, so this lookup matters for callers
            // like TelegramVerificator.
            if (mainCard.getIdclient() != null && mainCard.getClient() == null) {
                cardForSpEL.setClient(clientRepository.findOne(mainCard.getIdclient()));
            }
        }
        cardForSpEL.setVerifyCode(verifyCode);
        cardForSpEL.setShop(shop);
        EvaluationContext context = new StandardEvaluationContext(cardForSpEL);

        // The whole template is one SpEL expression, not text with placeholders. With verifyCode
        // 4821, the template 'Your code ' + verifyCode evaluates to "Your code 4821", and getValue
        // converts the result to String.
        Expression expr = parser.parseExpression(messageTemplate);
        return expr.getValue(context, String.class);
    }

    /**
     * Constructor.
     * @param clientRepository instance of ClientRepository
     */
    public DefaultVerifyMessageBuilder(ClientRepository clientRepository) {
        this.clientRepository = clientRepository;
    }

    /**
     * Extension of {@link Card}, supported by SpEL.
     */
    private class CardForSpEL extends Card {
        /** Verification code. */
        private int verifyCode;
        /** Card shop. */
        private Shop shop;

        /**
         * Equality and the hash code combine the Card fields, the enclosing builder and
         * verifyCode; shop takes no part in either.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = super.hashCode();
            result = prime * result + getOuterType().hashCode();
            result = prime * result + verifyCode;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!super.equals(obj)) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            CardForSpEL other = (CardForSpEL) obj;
            if (!getOuterType().equals(other.getOuterType())) {
                return false;
            }
            if (verifyCode != other.verifyCode) {
                return false;
            }
            return true;
        }

        private DefaultVerifyMessageBuilder getOuterType() {
            return DefaultVerifyMessageBuilder.this;
        }

        public int getVerifyCode() {
            return verifyCode;
        }

        public Shop getShop() {
            return shop;
        }

        public void setVerifyCode(int verifyCode) {
            this.verifyCode = verifyCode;
        }

        public void setShop(Shop shop) {
            this.shop = shop;
        }
    }
}
