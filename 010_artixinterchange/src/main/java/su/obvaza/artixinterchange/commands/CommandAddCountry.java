/*
 * Carries one Country as addCountry. The public constructor reuses the private one to set the
 * name, then stores the country.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Country;

public class CommandAddCountry extends Command {
    private Country country;

    private CommandAddCountry() {
        super("addCountry");
    }

    public CommandAddCountry(Country country) {
        this();
        this.country = country;
    }

    public Country getCountry() {
        return country;
    }
}
