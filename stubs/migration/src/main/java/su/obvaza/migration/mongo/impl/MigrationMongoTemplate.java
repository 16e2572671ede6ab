// Stand-in for the outside migration library su.obvaza.migration (no registry serves it): only the members the project calls.
package su.obvaza.migration.mongo.impl;

import com.mongodb.MongoClient;

import org.springframework.data.mongodb.core.MongoTemplate;

/**
 * Plain template (default converters) that the Mongo change sets run with.
 */
public class MigrationMongoTemplate extends MongoTemplate {

    public MigrationMongoTemplate(MongoClient mongo, String databaseName) {
        super(mongo, databaseName);
    }
}
