-- Store dictionary database of a cluster (<clusterId>artixcsAll): bonus changes sent to the
-- accounting server.
CREATE TABLE IF NOT EXISTS changeAccountBalanceTemp (
    changeId INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    sessionId VARCHAR(255),
    accountNumber VARCHAR(255),
    cardNumber VARCHAR(255),
    changeType INT,
    value DECIMAL(20,2),
    groupId VARCHAR(255),
    `begin` DATETIME,
    `end` DATETIME,
    weight INT,
    serverId VARCHAR(255),
    source VARCHAR(255),
    reason VARCHAR(255),
    update_time DATETIME(3) NOT NULL DEFAULT CURRENT_TIMESTAMP(3)
);
CREATE TABLE IF NOT EXISTS changeCardAccountTemp (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    accountNumber VARCHAR(255),
    cardNumber VARCHAR(255),
    serverId VARCHAR(255),
    cardStatus INT,
    additionalStatus VARCHAR(255),
    update_time DATETIME(3) NOT NULL DEFAULT CURRENT_TIMESTAMP(3)
);
CREATE TABLE IF NOT EXISTS accountpincodeTemp (
    number VARCHAR(255) NOT NULL,
    pincode VARCHAR(255),
    serverId VARCHAR(255),
    transferAction VARCHAR(10) NOT NULL,
    update_time DATETIME(3) NOT NULL DEFAULT CURRENT_TIMESTAMP(3)
);
