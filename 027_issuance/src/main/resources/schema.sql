CREATE TABLE IF NOT EXISTS number_property (
    prefix VARCHAR(200) NOT NULL,
    length INT NOT NULL,
    sequence DECIMAL(65, 0) NOT NULL,
    PRIMARY KEY (prefix, length)
);
