/*
 * Exposes the migration REST operations by passing each call to an injected Migrate bean, or to
 * the goods-item-id overflow service. The query endpoints wrap a boolean or integer result in a
 * single-value DTO. The two action endpoints run a migration and turn a false result into an
 * error. The class holds no state beyond its two injected collaborators, and the principal and
 * request arguments are not used.
 */
package su.obvaza.meldevex.rest.v2;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

import su.obvaza.meldevex.rest.service.GoodsItemIdOverflowService;
import su.obvaza.meldevex.rest.v2.api.MigrateApi;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleIntegerDto;
import su.obvaza.migration.Migrate;

@Component
public class MigrateImpl implements MigrateApi.Interface {
    @Autowired
    private Migrate migrate;
    @Autowired
    private GoodsItemIdOverflowService goodsItemIdOverflowService;

    @Override
    public SimpleBooleanDto isMigrateDictionaries(Authentication principal, HttpServletRequest request) throws Exception {
        SimpleBooleanDto resultMigrate = new SimpleBooleanDto();
        resultMigrate.setValue(migrate.isMigrateDictionaries());
        return resultMigrate;
    }

    @Override
    public SimpleBooleanDto isMigrateSales(Authentication principal, HttpServletRequest request) throws Exception {
        SimpleBooleanDto resultMigrate = new SimpleBooleanDto();
        resultMigrate.setValue(migrate.isMigrateSales());
        return resultMigrate;
    }

    @Override
    public void migrateDict(Authentication principal, HttpServletRequest request) throws Exception {
        // Spring's Assert.isTrue throws IllegalArgumentException when the migration returns false,
        // so the caller gets an error instead of an empty success. The message sends the reader to
        // the server log for the cause.
        Assert.isTrue(migrate.migrateDictionaries(), "Dict migration failed. See server logs");
    }

    @Override
    public void migrateSale(Authentication principal, HttpServletRequest request) throws Exception {
        Assert.isTrue(migrate.migrateSales(), "Sale migration failed. See server logs");
    }

    @Override
    public SimpleIntegerDto daysBeforeGoodsItemIdOverflow(Authentication principal, HttpServletRequest request) throws Exception {
        SimpleIntegerDto resultMigrate = new SimpleIntegerDto();
        // Passes through whatever day count the overflow service computes, unchanged.
        resultMigrate.setValue(goodsItemIdOverflowService.daysBeforeOverflow());
        return resultMigrate;
    }
}
