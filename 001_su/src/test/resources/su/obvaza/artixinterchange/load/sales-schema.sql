CREATE TABLE IF NOT EXISTS `${clusterId}${dbname}${storeId}`.workshift (
  workshiftid BIGINT AUTO_INCREMENT PRIMARY KEY, `storeId` VARCHAR(64), shopcode VARCHAR(64), cashcode VARCHAR(64),
  cashid VARCHAR(64), shiftnum INT, scode VARCHAR(64), time_beg DATETIME(6), time_end DATETIME(6), checknum1 INT,
  checknum2 INT, sumsale DECIMAL(20,4), sumgain DECIMAL(20,4), shifttype INT, sumdrawer DECIMAL(20,4), version VARCHAR(64),
  postype INT, revision VARCHAR(64), arcpath VARCHAR(255), dateincrement INT, vb INT, vn INT, ve INT, mode1 INT, mode2 INT,
  firstchecktime DATETIME(6), sumsalecash DECIMAL(20,4), sumsalenoncash DECIMAL(20,4), sumsaleother DECIMAL(20,4),
  sumgaincash DECIMAL(20,4), sumgainnoncash DECIMAL(20,4), sumrefund DECIMAL(20,4), sumrefundcash DECIMAL(20,4),
  sumrefundnoncash DECIMAL(20,4), countsale INT, countrefund INT, update_time DATETIME(6));
CREATE TABLE IF NOT EXISTS `${clusterId}${dbname}${storeId}`.users (
  workshiftid BIGINT, `storeId` VARCHAR(64), cashcode VARCHAR(64), usercode VARCHAR(64), username VARCHAR(255), `rank` VARCHAR(64));
CREATE TABLE IF NOT EXISTS `${clusterId}${dbname}${storeId}`.cashierstats (
  cashierstatid BIGINT AUTO_INCREMENT PRIMARY KEY, workshiftid BIGINT, scode VARCHAR(64), cashcode VARCHAR(64), date_beg DATETIME(6),
  shopcode VARCHAR(64), sumsale DECIMAL(20,4), sumgain DECIMAL(20,4), sumsalecash DECIMAL(20,4), sumsalenoncash DECIMAL(20,4),
  sumsaleother DECIMAL(20,4), sumrefund DECIMAL(20,4), sumrefundcash DECIMAL(20,4), sumrefundnoncash DECIMAL(20,4), countsale INT,
  countrefund INT, countstorno INT, countdisc INT, sumstorno DECIMAL(20,4), timeaddposition DECIMAL(20,4), countposition INT);
CREATE TABLE IF NOT EXISTS `${clusterId}${dbname}${storeId}`.crights (
  crightsid BIGINT AUTO_INCREMENT PRIMARY KEY, workshiftid BIGINT, cashcode VARCHAR(64), shiftnum INT, shifttype INT,
  cashiercard VARCHAR(64), cashiername VARCHAR(255), actorcard VARCHAR(64), actorname VARCHAR(255), op VARCHAR(255),
  isgoodsitem INT, optime DATETIME(6), opcode INT, commandname VARCHAR(255), identifier VARCHAR(255));
CREATE TABLE IF NOT EXISTS `${clusterId}${dbname}${storeId}`.document (
  documentid BIGINT AUTO_INCREMENT PRIMARY KEY, workshiftid BIGINT, `storeId` VARCHAR(64), cashid VARCHAR(64), cashcode VARCHAR(64),
  shift INT, shifttype INT, docnum INT, doctype INT, scode VARCHAR(64), time_beg DATETIME(6), time_end DATETIME(6),
  disc_perc DECIMAL(20,4), disc_abs DECIMAL(20,4), sumb DECIMAL(20,4), closed INT, sumcash DECIMAL(20,4), sum1 DECIMAL(20,4),
  sum2 DECIMAL(20,4), sumnoncash DECIMAL(20,4), sumother DECIMAL(20,4), identifier VARCHAR(255), vatsum DECIMAL(20,4),
  dept INT, closewithoutprint INT, sourceidentifier VARCHAR(255), frdocnum VARCHAR(64), fiscalidentifier VARCHAR(255),
  backreason INT, cashtype VARCHAR(64));
CREATE TABLE IF NOT EXISTS `${clusterId}${dbname}${storeId}`.goodsitem (
  goodsitemid BIGINT AUTO_INCREMENT PRIMARY KEY, documentid BIGINT, cashcode VARCHAR(64), posnum INT, code VARCHAR(64),
  bcode VARCHAR(64), name VARCHAR(255), scode VARCHAR(64), ttime DATETIME(6), opcode INT, measure INT, bquant DECIMAL(20,4),
  bquant_mode INT, bcode_mode INT, cquant DECIMAL(20,4), price DECIMAL(20,4), pricei DECIMAL(20,4), tindex INT,
  sumb DECIMAL(20,4), sumn DECIMAL(20,4), sumi DECIMAL(20,4), disc_perc DECIMAL(20,4), disc_abs DECIMAL(20,4),
  excisemark VARCHAR(255), excisetype VARCHAR(64), extdocid VARCHAR(255));
CREATE TABLE IF NOT EXISTS `${clusterId}${dbname}${storeId}`.moneyitem (
  moneyitemid BIGINT AUTO_INCREMENT PRIMARY KEY, documentid BIGINT, cashcode VARCHAR(64), mtime DATETIME(6), scode VARCHAR(64),
  opcode INT, valcode INT, sumb DECIMAL(20,4), sumn DECIMAL(20,4), sume DECIMAL(20,4), vsum DECIMAL(20,4), nrate DECIMAL(20,4),
  reverseoperation INT, cardnum VARCHAR(64), valname VARCHAR(255), paymentmethod INT, operationid VARCHAR(255),
  endcardnum VARCHAR(64), terminalid VARCHAR(64));
