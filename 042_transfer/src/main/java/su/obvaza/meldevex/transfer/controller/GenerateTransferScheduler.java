/*
 * REST endpoints under /schedulers let an operator control six groups of transfer generation jobs:
 * dictionaries, global dictionaries, sales, global sales, structure and bonus. Every group has a
 * POST recreate, a GET status, a PUT resume and a PUT pause. Recreate goes to the group's
 * IScheduleProcessor; status, resume and pause go to a SchedulerService. The bonus group fans out
 * to three processors and three scheduler services. Every handler delegates straight to the
 * injected beans and keeps no state of its own.
 */
package su.obvaza.meldevex.transfer.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.scheduler.IScheduleProcessor;
import su.obvaza.meldevex.scheduler.SchedulerService;
import su.obvaza.meldevex.scheduler.WorkingState;

@RestController
@RequestMapping("/schedulers")
public class GenerateTransferScheduler {

  @Autowired
  @Qualifier("dictionaryProcessor")
  private IScheduleProcessor generateDictionaryProcessor;
  @Autowired
  @Qualifier("dictionaryGlobalProcessor")
  private IScheduleProcessor generateGlobalDictionaryProcessor;
  @Autowired
  @Qualifier("structProcessor")
  private IScheduleProcessor generateStructProcessor;
  @Autowired
  @Qualifier("saleProcessor")
  private IScheduleProcessor generateSaleProcessor;
  @Autowired
  @Qualifier("saleGlobalProcessor")
  private IScheduleProcessor generateGlobalSaleProcessor;
  @Autowired
  @Qualifier("accountBalanceProcessor")
  private IScheduleProcessor generateAccountBalanceProcessor;
  @Autowired
  @Qualifier("accountCardProcessor")
  private IScheduleProcessor generateAccountCardProcessor;
  @Autowired
  @Qualifier("accountPincodeProcessor")
  private IScheduleProcessor generateAccountPincodeProcessor;
  /**
   * The SchedulerService fields carry no qualifier; when several beans of that type exist, Spring
   * falls back to matching the field name against bean names, so these field names must stay equal
   * to the bean ids.
   */
  @Autowired
  private SchedulerService generateTransferDictionarySchedulerService;
  @Autowired
  private SchedulerService generateTransferGlobalDictionarySchedulerService;
  @Autowired
  private SchedulerService generateTransferSaleSchedulerService;
  @Autowired
  private SchedulerService generateTransferGlobalSaleSchedulerService;
  @Autowired
  private SchedulerService generateTransferStructSchedulerService;
  @Autowired
  private SchedulerService generateTransferCardSchedulerService;
  @Autowired
  private SchedulerService generateTransferBalanceSchedulerService;
  @Autowired
  private SchedulerService generateTransferPincodeSchedulerService;

  /**
   * Calls the processor directly without consulting the scheduler service, so a recreate request
   * is not blocked by the paused state here.
   */
  @PostMapping("/generateTransferDictionaries/recreate")
  public void recreateDictionaryProcess() {
    generateDictionaryProcessor.recreate();
  }

  /**
   * The WorkingState returned is written into the response body by Spring's message conversion.
   */
  @GetMapping("/generateTransferDictionaries/status")
  public WorkingState getDictionaryStatus() {
    return generateTransferDictionarySchedulerService.getSchedulerStatus();
  }

  @PutMapping("/generateTransferDictionaries/resume")
  public void resumeDictionaryService() {
    generateTransferDictionarySchedulerService.resume();
  }

  @PutMapping("/generateTransferDictionaries/pause")
  public void pauseDictionaryService() {
    generateTransferDictionarySchedulerService.pause();
  }

  /**
   * Uses the dictionaryGlobalProcessor bean, separate from the per-store dictionary processor
   * above.
   */
  @PostMapping("/generateTransferGlobalDictionaries/recreate")
  public void recreateGlobalDictionaryProcess() {
    generateGlobalDictionaryProcessor.recreate();
  }

  @GetMapping("/generateTransferGlobalDictionaries/status")
  public WorkingState getGlobalDictionaryStatus() {
    return generateTransferGlobalDictionarySchedulerService.getSchedulerStatus();
  }

  @PutMapping("/generateTransferGlobalDictionaries/resume")
  public void resumeGlobalDictionaryService() {
    generateTransferGlobalDictionarySchedulerService.resume();
  }

  @PutMapping("/generateTransferGlobalDictionaries/pause")
  public void pauseGlobalDictionaryService() {
    generateTransferGlobalDictionarySchedulerService.pause();
  }

  /**
   * Uses the saleProcessor bean, separate from the global sale processor below.
   */
  @PostMapping("/generateTransferSale/recreate")
  public void recreateSaleProcess() {
    generateSaleProcessor.recreate();
  }

  @GetMapping("/generateTransferSale/status")
  public WorkingState getSaleStatus() {
    return generateTransferSaleSchedulerService.getSchedulerStatus();
  }

  @PutMapping("/generateTransferSale/resume")
  public void resumeSaleService() {
    generateTransferSaleSchedulerService.resume();
  }

  @PutMapping("/generateTransferSale/pause")
  public void pauseSaleService() {
    generateTransferSaleSchedulerService.pause();
  }

  @PostMapping("/generateTransferGlobalSale/recreate")
  public void recreateGlobalSaleProcess() {
    generateGlobalSaleProcessor.recreate();
  }

  @GetMapping("/generateTransferGlobalSale/status")
  public WorkingState getGlobalSaleStatus() {
    return generateTransferGlobalSaleSchedulerService.getSchedulerStatus();
  }

  @PutMapping("/generateTransferGlobalSale/resume")
  public void resumeGlobalSaleService() {
    generateTransferGlobalSaleSchedulerService.resume();
  }

  @PutMapping("/generateTransferGlobalSale/pause")
  public void pauseGlobalSaleService() {
    generateTransferGlobalSaleSchedulerService.pause();
  }

  /**
   * Struct has a single processor and a single scheduler service, like the four groups above.
   */
  @PostMapping("/generateTransferStruct/recreate")
  public void recreateStructProcess() {
    generateStructProcessor.recreate();
  }

  @GetMapping("/generateTransferStruct/status")
  public WorkingState getStructStatus() {
    return generateTransferStructSchedulerService.getSchedulerStatus();
  }

  @PutMapping("/generateTransferStruct/resume")
  public void resumeStructService() {
    generateTransferStructSchedulerService.resume();
  }

  @PutMapping("/generateTransferStruct/pause")
  public void pauseStructService() {
    generateTransferStructSchedulerService.pause();
  }

  /**
   * Recreates in the order balance, card, pincode; if one call throws, the later ones are not
   * reached.
   */
  @PostMapping("/generateTransferBonus/recreate")
  public void recreateBonusProcess() {
    generateAccountBalanceProcessor.recreate();
    generateAccountCardProcessor.recreate();
    generateAccountPincodeProcessor.recreate();
  }

  /**
   * Reports only the card scheduler's state; the balance and pincode scheduler states are not part
   * of this answer.
   */
  @GetMapping("/generateTransferBonus/status")
  public WorkingState getBonusStatus() {
    return generateTransferCardSchedulerService.getSchedulerStatus();
  }

  /**
   * Resumes in the order card, balance, pincode; if one call throws, the group is left partly
   * resumed.
   */
  @PutMapping("/generateTransferBonus/resume")
  public void resumeBonusService() {
    generateTransferCardSchedulerService.resume();
    generateTransferBalanceSchedulerService.resume();
    generateTransferPincodeSchedulerService.resume();
  }

  /**
   * Pauses in the same order as resume, and an exception likewise leaves the remaining services
   * running.
   */
  @PutMapping("/generateTransferBonus/pause")
  public void pauseBonusService() {
    generateTransferCardSchedulerService.pause();
    generateTransferBalanceSchedulerService.pause();
    generateTransferPincodeSchedulerService.pause();
  }
}
