/*
 * Serves read-only HTTP endpoints over the accounting scheduled impact repository: a total count,
 * the full list, and one page ordered by date with the newest first. Each handler passes straight
 * through to the injected repository and keeps no state of its own, so the endpoints can be called
 * in any order.
 */
package su.obvaza.meldevex.rest.controller;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import su.obvaza.meldevex.core.cashregistry.domain.AccountingScheduledImpact;
import su.obvaza.meldevex.core.cashregistry.repository.AccountingScheduledImpactRepository;

@Controller
@RequestMapping("/accountingScheduledImpacts")
public class AccountingScheduledImpacts {

    @Autowired
    private AccountingScheduledImpactRepository accountingScheduledImpactRepository;

    @GetMapping(value = "/count")
    @ResponseBody
    @ApiOperation(value = "Получение кол-ва выполненных операций автоначисления бонусов")
    public Long getCount() {
        // Returns the total row count, which a client can pair with /byPage to work out how many
        // pages exist.
        return accountingScheduledImpactRepository.count();
    }

    @GetMapping
    @ResponseBody
    @ApiOperation(value = "Получение выполненных операций автоначисления бонусов")
    public List<AccountingScheduledImpact> getSortedAccountingScheduledImpacts() {
        return accountingScheduledImpactRepository.findAll();
    }

    @GetMapping(value = "/byPage")
    @ResponseBody
    @ApiOperation(value = "Постраничное получение выполненных операций автоначисления бонусов")
    public List<AccountingScheduledImpact> getByPage(
            @ApiParam("Номер страницы") @RequestParam(value = "page", required = true) int page
            , @ApiParam(value = "Кол-во записей на странице") @RequestParam(value = "size", required = true) int size) {
        // Spring Data pages are zero-based and sorted here on "date" descending, so page=2 with
        // size=10 returns the 21st to 30th newest rows. A negative page or a size below 1 makes
        // the PageRequest constructor throw. getContent drops the paging metadata, so the client
        // gets only a bare list.
        return accountingScheduledImpactRepository.findAll(new PageRequest(page, size, Sort.Direction.DESC, new String[]{"date"})).getContent();
    }
}
