-- Outside database (urls.mssql.url): each dictionary table <table>Temp has the columns of the store
-- table <table>Temp plus storeId (display code of the shop, 'All' for every shop), update_time and
-- transferAction ('ADD' or 'DELETE'), keyed by storeId and the table's key. For example:
CREATE TABLE IF NOT EXISTS barcodesTemp (
    storeId VARCHAR(40) NOT NULL,
    barcode VARCHAR(255) NOT NULL,
    code VARCHAR(255),
    name VARCHAR(255),
    price DECIMAL(20,4),
    measure INT,
    update_time DATETIME(3) NOT NULL DEFAULT CURRENT_TIMESTAMP(3),
    transferAction VARCHAR(10) NOT NULL DEFAULT 'ADD',
    PRIMARY KEY (storeId, barcode)
);
