-- Settings database (urls.settings.url): the point up to which each table was copied, and the store
-- locks (the central server makes both in its inner database artixcs_struct).
CREATE TABLE IF NOT EXISTS last_copy (
    storeId VARCHAR(255) NOT NULL,
    `table` VARCHAR(255) NOT NULL,
    `type` VARCHAR(32) NOT NULL,
    last DATETIME(3),
    update_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (storeId, `table`, `type`)
);
CREATE TABLE IF NOT EXISTS extlocktable (
    storeId VARCHAR(255) NOT NULL PRIMARY KEY,
    lockedBy VARCHAR(16),
    lockTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);
