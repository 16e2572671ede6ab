/*
 * Sets up Spring caching backed by Caffeine with two managers. The general one takes its size and
 * lifetime from properties, and the other keeps one entry for a day. Because the method named
 * cacheManager overrides the CachingConfigurerSupport hook, that manager becomes the default for
 * caching annotations. The day manager is used only where it is named explicitly.
 */
package su.obvaza.meldevex.rest.configuration;

import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.CachingConfigurerSupport;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.caffeine.CaffeineCacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableCaching
public class CacheManagerConfig extends CachingConfigurerSupport {

    /**
     * The default of 10 applies when the property is absent, and CaffeineCacheManager applies it
     * to each named cache separately.
     */
    @Value("${su.obvaza.cache.manager.maximum.size:10}")
    private long cacheMaximumSize;

    /**
     * Expiry counts from the write, not the last read, so a value read constantly still drops out
     * 5 minutes after it was stored.
     */
    @Value("${su.obvaza.cache.manager.expire.time.minutes:5}")
    private long cacheExpireTimeMinutes;

    @Bean
    public CacheManager cacheManager() {
        CaffeineCacheManager caffeineCacheManager = new CaffeineCacheManager();
        caffeineCacheManager.setCaffeine(
                Caffeine
                        .newBuilder()
                        .maximumSize(cacheMaximumSize)
                        .expireAfterWrite(cacheExpireTimeMinutes, TimeUnit.MINUTES)
        );
        return caffeineCacheManager;
    }

    /**
     * Each cache from this manager keeps at most one entry, which is evicted once a second key is
     * stored, and any entry expires one day after it was written.
     */
    @Bean
    public CacheManager dayCashManager() {
        CaffeineCacheManager caffeineCacheManager = new CaffeineCacheManager();
        caffeineCacheManager.setCaffeine(
                Caffeine
                        .newBuilder()
                        .maximumSize(1)
                        .expireAfterWrite(1, TimeUnit.DAYS)
        );
        return caffeineCacheManager;
    }
}
