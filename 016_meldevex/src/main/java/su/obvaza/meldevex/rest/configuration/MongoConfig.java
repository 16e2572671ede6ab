/*
 * Builds the Spring Data MongoDB setup. A mapping converter escapes dots in map keys and stores
 * BigDecimal as Decimal128, and the primary MongoTemplate is built on a MongoConverter bean. On a
 * separate migration path, Mongobee runs changesets found by package scan through a
 * MigrationMongoTemplate. Mongobee and the migration template both use the database name from
 * spring.data.mongodb.database. MongodbMigrationImpl receives both of them together with the
 * settings holder.
 */
package su.obvaza.meldevex.rest.configuration;

import com.github.mongobee.Mongobee;
import com.mongodb.MongoClient;

import java.math.BigDecimal;
import java.util.Arrays;

import lombok.NonNull;

import org.bson.types.Decimal128;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.convert.converter.Converter;
import org.springframework.data.convert.ReadingConverter;
import org.springframework.data.convert.WritingConverter;
import org.springframework.data.mongodb.MongoDbFactory;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.convert.CustomConversions;
import org.springframework.data.mongodb.core.convert.DbRefResolver;
import org.springframework.data.mongodb.core.convert.DefaultDbRefResolver;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;
import org.springframework.data.mongodb.core.convert.MongoConverter;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.migration.mongo.impl.MigrationMongoTemplate;
import su.obvaza.migration.mongo.impl.MongodbMigrationImpl;

@Configuration
public class MongoConfig {

    /**
     * Injected once at startup and passed to both migration beans, so the Mongobee runner and its
     * template address the same database.
     */
    @Value("${spring.data.mongodb.database}")
    private String database;

    @Bean
    public MappingMongoConverter mongoConverter(MongoDbFactory mongoFactory,
            MongoMappingContext mongoMappingContext) {
        // DBRef properties on mapped documents are resolved through the injected MongoDbFactory.
        DbRefResolver dbRefResolver = new DefaultDbRefResolver(mongoFactory);
        MappingMongoConverter mongoConverter =
                new MappingMongoConverter(dbRefResolver, mongoMappingContext);
        // use something unique we'll never use instead of dot
        mongoConverter.setMapKeyDotReplacement("#dot#");
        // These two converters make BigDecimal fields be stored as Decimal128 and read back as
        // BigDecimal. For example, 12.50 round-trips with its scale of 2 instead of going through
        // the default string mapping.
        mongoConverter.setCustomConversions(new CustomConversions(Arrays
                .asList(new BigDecimalDecimal128Converter(), new Decimal128BigDecimalConverter())));

        return mongoConverter;
    }

    @WritingConverter
    private static class BigDecimalDecimal128Converter implements Converter<BigDecimal, Decimal128> {
        @Override
        public Decimal128 convert(@NonNull BigDecimal source) {
            // Decimal128 holds at most 34 significant digits, so a BigDecimal needing more cannot
            // be represented exactly.
            return new Decimal128(source);
        }
    }

    @ReadingConverter
    private static class Decimal128BigDecimalConverter implements Converter<Decimal128, BigDecimal> {
        @Override
        public BigDecimal convert(@NonNull Decimal128 source) {
            // A NaN or infinite Decimal128 has no BigDecimal form, and bigDecimalValue throws for
            // it.
            return source.bigDecimalValue();
        }
    }

    @Bean
    @Primary
    public MongoTemplate mongoTemplate(MongoDbFactory mongoDbFactory, MongoConverter mongoConverter) {
        return new MongoTemplate(mongoDbFactory, mongoConverter);
    }

    @Bean
    public MigrationMongoTemplate migrationMongoTemplate(MongoClient mongo) {
        return new MigrationMongoTemplate(mongo, database);
    }

    @Bean
    public Mongobee mongobee(MongoClient mongo, MigrationMongoTemplate migrationMongoTemplate) {
        Mongobee mongobee = new Mongobee(mongo);
        mongobee.setDbName(database);
        // Mongobee finds changelog classes by scanning this package and runs them through the
        // migration template, not the primary one.
        mongobee.setChangeLogsScanPackage("su.obvaza.migration.mongo.changeset");
        mongobee.setMongoTemplate(migrationMongoTemplate);
        return mongobee;
    }

    @Bean
    public MongodbMigrationImpl mongodbMigrate(Mongobee mongobee,
            MigrationMongoTemplate migrationMongoTemplate, SettingsHolder settingsHolder) {
        // The same MigrationMongoTemplate instance goes to both Mongobee and this object, so both
        // operate through one template.
        MongodbMigrationImpl mongodbMigration = new MongodbMigrationImpl();
        mongodbMigration.setMongobee(mongobee);
        mongodbMigration.setMigrationMongoTemplate(migrationMongoTemplate);
        mongodbMigration.setSettingsHolder(settingsHolder);
        return mongodbMigration;
    }
}
