/*
 * Produces random four-digit verification codes from a SecureRandom.
 */
package su.obvaza.meldevex.rest.controller.cardident.impl;

import java.security.SecureRandom;

import org.springframework.stereotype.Component;

import su.obvaza.meldevex.rest.controller.cardident.VerifyCodeGenerator;

/**
 * {@inheritDoc}
 */
@Component
public class DefaultVerifyCodeGenerator implements VerifyCodeGenerator {
    /** Instance of SecureRandom. */
    private final SecureRandom secureRandom = new SecureRandom();

    @Override
    public String generate() {
        // nextInt(9000) gives 0..8999, so adding 1000 yields 1000..9999; for example 3456 becomes
        // "4456", with no leading zero, so Integer.parseInt reads it back exactly.
        return String.valueOf(secureRandom.nextInt(9000) + 1000);
    }
}
