/*
 * Loads one uploaded sales file for one cash register and then files it away according to the
 * outcome. The caller sets the task file, the upload directory, the target directory paths and the
 * load-state id, and then calls init. init derives the cash code and the period from the file name
 * through salesUtils. call looks up the cash and runs loadSales, which maps each failure to a
 * LoadResult and records a status message under saleCSLoadStateId. After a successful period load
 * it deletes older files for the same cash and period. move then renames the file into the
 * processed, error or broken directory, and both results come back together in one
 * LoadSalesTaskResult.
 */
package su.obvaza.meldevex.sales.impl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataAccessException;

import ru.selnedor.meldevex.SalesUtils;

import su.obvaza.artixinterchange.load.LoadDataFormatException;
import su.obvaza.artixinterchange.load.LoadIgnoreSalesFromWrongCashException;
import su.obvaza.artixinterchange.load.LoadStoreException;
import su.obvaza.meldevex.core.SalesStatusService;
import su.obvaza.meldevex.core.cashregistry.domain.IChildObject;
import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleState;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleStatus;
import su.obvaza.meldevex.sales.ISalesLoadProvider;
import su.obvaza.meldevex.sales.LoadResult;
import su.obvaza.meldevex.sales.LoadSalesTaskResult;
import su.obvaza.meldevex.sales.MoveSalesResult;
import su.obvaza.migration.Migrate;

/**
 * Each instance holds the state of a single file, so one instance should serve one file only.
 */
public class LoadSalesTask implements Callable<LoadSalesTaskResult> {
  private final static Logger log = LoggerFactory.getLogger(LoadSalesTask.class);
  private File taskFile;
  private File uploadDir;
  /**
   * Target directories are plain path strings that moveTo joins with the file name; nothing here
   * checks that they exist.
   */
  private String processingDirPath;
  private String skippingDirPath;
  private String brokenDirPath;
  private String errorDirPath;
  /**
   * These fields are filled only by init and stay null until it runs.
   */
  private String cashCode;
  private Date createDate;
  private Date startDate;
  private Date endDate;
  private String fileName;
  // id записи о загрузке продаж
  private String saleCSLoadStateId;

  /**
   * The collaborators are field-injected, so they are null unless the instance is created by the
   * Spring container.
   */
  @Autowired
  private SalesUtils salesUtils;

  /**
   * The qualifier picks the bean named salesLoadProviderOriginal among the ISalesLoadProvider
   * beans.
   */
  @Autowired
  @Qualifier("salesLoadProviderOriginal")
  private ISalesLoadProvider salesLoadProvider;

  @Autowired
  private SalesStatusService salesStatusService;

  @Autowired
  private Migrate migrate;

  /**
   * Must run after setTaskFile, because it reads the task file's name. startDate and endDate give
   * the period that deleteEarlyDuplicatedFiles uses later to choose older files.
   */
  public void init() {
    createDate = new Date();
    fileName = taskFile.getName();
    cashCode = salesUtils.getCashCode(fileName);
    startDate = salesUtils.getStartDate(fileName);
    endDate = salesUtils.getEndDate(fileName);
  }

  /**
   * No RuntimeException leaves this method. A lookup failure leaves cash null, which is reported
   * as CASH_NOT_FOUND. Any later RuntimeException yields UNKNOWN_ERROR, unless a load result was
   * already set, together with NOT_MOVED.
   */
  @Override
  public LoadSalesTaskResult call() {
    IChildObject cash = null;
    LoadResult loadResult = null;
    MoveSalesResult moveResult;
    try {
      cash = salesUtils.getCash(cashCode);
    } catch (RuntimeException e) {
      log.error(e.getMessage(), e);
    }
    try {
      if (cash != null) {
        loadResult = loadSales(cash);
        // Удаляем ранее принятые продажи только если файл выгружен за период
        if (loadResult == LoadResult.SUCCESS && salesUtils.isByDate(fileName)) {
          deleteEarlyDuplicatedFiles();
        }
      } else {
        loadResult = LoadResult.CASH_NOT_FOUND;
        log.warn("Couldn't found cash for file:{}.Mark it as broken.", taskFile);
      }

      log.trace("loadResult={}", loadResult);

      // Every path that reaches this line goes through move, including CASH_NOT_FOUND, which sends
      // the file to the broken directory.
      moveResult = move(loadResult);

      log.trace("moveResult={}", moveResult);

    } catch (RuntimeException e) {
      log.error("processing an unknown error");
      log.error(e.getMessage(), e);
      // Keeps a result that was set before the failure. For example, SUCCESS stays when
      // deleteEarlyDuplicatedFiles or move threw, so the load outcome is still reported.
      if (loadResult == null) {
        loadResult = LoadResult.UNKNOWN_ERROR;
      }
      moveResult = MoveSalesResult.NOT_MOVED;
    }
    LoadSalesTaskResult result = new LoadSalesTaskResult();
    result.setLoadResult(loadResult);
    result.setMoveSalesResult(moveResult);
    return result;
  }

  
  
  /**
   * NOT_NEED_MOVE leaves the file in the upload directory for a later attempt. MOVED and NOT_MOVED
   * report whether the rename worked: FORMAT_ERROR with a successful rename gives MOVED, and with
   * a failed rename gives NOT_MOVED.
   */
  private MoveSalesResult move(LoadResult loadResult) {
    MoveSalesResult moveResult = MoveSalesResult.NOT_MOVED;
    switch (loadResult) {
      // The cash's parent is not READY yet, so the file stays in place to be loaded again later.
      case DB_NOT_YET_MIGRATED:
        moveResult = MoveSalesResult.NOT_NEED_MOVE;
        break;
      case DB_ERROR:
        // не перемещаем файл, пока идёт миграция продаж
        if (migrate.isMigrateSales()) {
          moveResult = MoveSalesResult.NOT_NEED_MOVE;
        } else {
          boolean moved = moveToError(taskFile);
          moveResult = convertToMoveSalesResult(moved);
        }
        break;
      // moved is declared in this case and reused by the cases below, because the whole switch
      // body is one scope.
      case UNKNOWN_ERROR:
        boolean moved = moveToError(taskFile);
        moveResult = convertToMoveSalesResult(moved);
        break;
      case FORMAT_ERROR:
      case CASH_NOT_FOUND:
      case DIFFERENT_CASH_CODE_FROM_SALES_AND_AT_CS:
        moved = moveToBroken(taskFile);
        moveResult = convertToMoveSalesResult(moved);
        break;
      case SUCCESS:
        moved = moveToProcessed(taskFile);
        moveResult = convertToMoveSalesResult(moved);
        break;
      // Any other value keeps the NOT_MOVED default.
      default:
        log.error("unknown result");
        break;
    }
    return moveResult;
  }

  /**
   * Returns SUCCESS unless loading throws. Each kind of failure writes its own status under
   * saleCSLoadStateId, which is null when the daemon could not create a load record.
   */
  private LoadResult loadSales(IChildObject cash) {
    long beg = System.currentTimeMillis();
    LoadResult loadResult = LoadResult.SUCCESS;
    SaleState saleLoadState = new SaleState();
    // A missing parent or a parent with a null state counts as ready; only an explicit non-READY
    // state stops the load.
    if (cash.getParent() != null && cash.getParent().getState() != null && cash.getParent().getState() != TreeObjectState.READY) {
      saleLoadState.setMessageEn("Database not yet migrated.");
      saleLoadState.setMessageRu("БД еще не промигрирована.");
      saleLoadState.setStatus(SaleStatus.STATUS_DURING);
      salesStatusService.updateSaleCSLoadState(saleCSLoadStateId, saleLoadState);
      return LoadResult.DB_NOT_YET_MIGRATED;
    }
    // The database-error messages are set in advance as the default. The other catch blocks
    // overwrite the texts but keep the error status.
    saleLoadState.setMessageEn("Data base error.");
    saleLoadState.setMessageRu("Ошибка записи в БД.");
    saleLoadState.setStatus(SaleStatus.STATUS_ERROR);

    try {
      log.debug("load sales from file {}", taskFile);
      salesLoadProvider.loadSalesFromFile(cash, taskFile, saleCSLoadStateId);
    } catch (DataAccessException | LoadStoreException e) {
      // Storage failures become DB_ERROR. move keeps such a file in place while sales migration
      // runs and sends it to the error directory otherwise.
      log.error(e.getMessage(), e);
      loadResult = LoadResult.DB_ERROR;
      salesStatusService.updateSaleCSLoadState(saleCSLoadStateId, saleLoadState);
    } catch (LoadDataFormatException e) {
      log.warn(e.getMessage());
      loadResult = LoadResult.FORMAT_ERROR;
      saleLoadState.setMessageEn("Sales data format error.");
      saleLoadState.setMessageRu("Ошибка в формате данных.");
      salesStatusService.updateSaleCSLoadState(saleCSLoadStateId, saleLoadState);
    } catch (LoadIgnoreSalesFromWrongCashException e) {
      log.warn(e.getMessage());
      loadResult = LoadResult.DIFFERENT_CASH_CODE_FROM_SALES_AND_AT_CS;
      // The exception's plain and localized messages fill the English and Russian texts.
      saleLoadState.setMessageEn(e.getMessage());
      saleLoadState.setMessageRu(e.getLocalizedMessage());
      salesStatusService.updateSaleCSLoadState(saleCSLoadStateId, saleLoadState);
    } catch (Exception e) {
      // This general catch comes after the specific ones, so it only takes exceptions they do not
      // match.
      log.error(e.getMessage(), e);
      loadResult = LoadResult.UNKNOWN_ERROR;
      saleLoadState.setMessageEn("Unknown error. " + e.getMessage());
      saleLoadState.setMessageRu("Ошибка. " + e.getMessage());
      salesStatusService.updateSaleCSLoadState(saleCSLoadStateId, saleLoadState);
    }
    log.trace("load sales delta={}", (System.currentTimeMillis() - beg));
    return loadResult;

  }

  private static MoveSalesResult convertToMoveSalesResult(boolean result) {
    return result ? MoveSalesResult.MOVED : MoveSalesResult.NOT_MOVED;
  }

  /**
   * Removes the files in the upload directory that SkipFileFilter selects for this cash code and
   * period. A file that cannot be deleted is moved to the skipping directory instead, so it leaves
   * the directory the daemon reads from.
   */
  private void deleteEarlyDuplicatedFiles() {
    long beg = System.currentTimeMillis();
    File[] files = uploadDir.listFiles(new SkipFileFilter(cashCode, startDate, endDate, salesUtils));
    // listFiles returns null when the directory cannot be listed; that case is only logged.
    if (files != null) {
      for (File file : files) {
        boolean deleted;
        log.trace("deleting file {}", file.getAbsolutePath());
        try {
          Files.delete(file.toPath());
          // A deletion counts only once the path is confirmed gone, and any IOException counts as
          // not deleted.
          deleted = !Files.exists(file.toPath());
        } catch (IOException e) {
          deleted = false;
        }
        if (deleted) {
          log.trace("{} deleted", file);
        } else {
          log.trace("{} not deleted, so move to skipped directory", file);
          moveTo(skippingDirPath, file);
        }
      }
    } else {
      log.warn("result of list files is null");
    }
    log.trace("delete early delta={}", (System.currentTimeMillis() - beg));
  }

  private boolean moveToProcessed(File file) {
    log.trace("move to processed file:{}", file);
    return moveTo(processingDirPath, file);
  }

  private boolean moveToError(File file) {
    log.trace("move to error file:{}", file);
    return moveTo(errorDirPath, file);
  }

  private boolean moveToBroken(File file) {
    log.trace("move to broken file:{}", file);
    return moveTo(brokenDirPath, file);
  }

  /**
   * Builds targetDir, a separator and the file name, removes any existing file at that path, then
   * renames. File.renameTo may fail on some platforms when the target exists. Example: targetDir
   * "processed" and file a.json give processed/a.json.
   */
  private static boolean moveTo(String targetDir, File file) {
    boolean success;
    File destFile = null;
    try {
      destFile = new File(targetDir + File.separatorChar + file.getName());
      if (destFile.exists()) {
        log.warn("Destination file exist.Remove it.");
        boolean res;
        try {
          Files.delete(destFile.toPath());
          res = !Files.exists(destFile.toPath());
        } catch (IOException e) {
          res = false;
        }
        // The removal result is only logged; if the removal failed, the rename decides the
        // outcome.
        log.trace("remove result {}", res);
      }
    } catch (RuntimeException e) {
      // If building the path throws, destFile stays null. renameTo then throws
      // NullPointerException, and the second catch turns that into false.
      log.error(e.getMessage(), e);
    }
    try {
      boolean renameResult;
      log.trace("rename from {}", file);
      log.trace("        to  {}", (destFile));
      renameResult = file.renameTo(destFile);
      log.trace("renameResult={}", renameResult);
      // false here becomes NOT_MOVED in move, and the daemon then marks the file name as broken.
      success = renameResult;
    } catch (RuntimeException e) {
      log.error(e.getMessage(), e);
      log.error("Couldn't move file. Mark it as broken.");
      success = false;
    }
    return success;
  }

  public Date getCreateDate() {
    return createDate;
  }

  public String getCashCode() {
    return cashCode;
  }

  public Date getStartDate() {
    return startDate;
  }

  public Date getEndDate() {
    return endDate;
  }

  public String getFileName() {
    return fileName;
  }

  public File getTaskFile() {
    return taskFile;
  }

  public void setTaskFile(File taskFile) {
    this.taskFile = taskFile;
  }

  public File getUploadDir() {
    return uploadDir;
  }

  public void setUploadDir(File uploadDir) {
    this.uploadDir = uploadDir;
  }

  public String getProcessingDirPath() {
    return processingDirPath;
  }

  public void setProcessingDirPath(String processingDirPath) {
    this.processingDirPath = processingDirPath;
  }

  public String getSkippingDirPath() {
    return skippingDirPath;
  }

  public void setSkippingDirPath(String skippingDirPath) {
    this.skippingDirPath = skippingDirPath;
  }

  public String getBrokenDirPath() {
    return brokenDirPath;
  }

  public void setBrokenDirPath(String brokenDirPath) {
    this.brokenDirPath = brokenDirPath;
  }

  public String getErrorDirPath() {
    return errorDirPath;
  }

  public void setErrorDirPath(String errorDirPath) {
    this.errorDirPath = errorDirPath;
  }

  /**
   * Can be null when no load record was created; the value is passed as is to the provider and the
   * status service.
   */
  public void setSaleCSLoadStateId(String saleCSLoadStateId) {
    this.saleCSLoadStateId = saleCSLoadStateId;
  }

  public String getSaleCSLoadStateId() {
    return saleCSLoadStateId;
  }
}
