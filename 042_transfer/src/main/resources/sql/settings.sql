-- Settings database (urls.settings.url): the point up to which each table was copied.
CREATE TABLE IF NOT EXISTS last_copy (
    storeId VARCHAR(255) NOT NULL,
    `table` VARCHAR(255) NOT NULL,
    `type` VARCHAR(32) NOT NULL,
    last DATETIME(3),
    update_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (storeId, `table`, `type`)
);
