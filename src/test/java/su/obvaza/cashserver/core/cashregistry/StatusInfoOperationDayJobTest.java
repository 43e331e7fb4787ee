/*
 * Checks how the exchange-status, operation-day and workshift repositories store and query
 * documents; each test writes data through the injected repositories and reads it back through
 * derived finders. The first test covers per-cash statuses and document dates, plus per-shop task
 * completion dates. The second covers shop task statuses, where S1's locked 'all' row is expected
 * back with lookups for other tasks, and deletion by shop and task. The third builds an operation
 * day holding a cash state with two workshifts and a VAT map. Helpers build and save rows and
 * reduce results to task-name sets so assertions ignore order.
 */
package su.obvaza.cashserver.core.cashregistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableMultimap;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;

import su.obvaza.cashserver.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.cashserver.core.cashregistry.domain.FinalExchangeStatus;
import su.obvaza.cashserver.core.cashregistry.domain.info.CashStatus;
import su.obvaza.cashserver.core.cashregistry.domain.info.LastDocumentDate;
import su.obvaza.cashserver.core.cashregistry.domain.info.ShopLastCompletedTaskDate;
import su.obvaza.cashserver.core.cashregistry.domain.info.ShopStatus;
import su.obvaza.cashserver.core.cashregistry.domain.info.TaskInfo;
import su.obvaza.cashserver.core.cashregistry.domain.operation.day.CashState;
import su.obvaza.cashserver.core.cashregistry.domain.operation.day.OperationDay;
import su.obvaza.cashserver.core.cashregistry.domain.operation.day.Workshift;
import su.obvaza.cashserver.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.cashserver.core.cashregistry.repository.CashStateRepository;
import su.obvaza.cashserver.core.cashregistry.repository.OperationDayRepository;
import su.obvaza.cashserver.core.cashregistry.repository.WorkshiftRepository;
import su.obvaza.cashserver.core.cashregistry.repository.info.CashStatusRepository;
import su.obvaza.cashserver.core.cashregistry.repository.info.LastDocumentDateRepository;
import su.obvaza.cashserver.core.cashregistry.repository.info.ShopLastCompletedTaskDateRepository;
import su.obvaza.cashserver.core.cashregistry.repository.info.ShopStatusRepository;

/** Exchange status info, operation day and shifts. */
public class StatusInfoOperationDayJobTest extends ContextTest {

    @Autowired private CashStatusRepository cashStatuses;
    @Autowired private LastDocumentDateRepository lastDocumentDates;
    @Autowired private ShopLastCompletedTaskDateRepository completedTasks;
    @Autowired private ShopStatusRepository shopStatuses;
    @Autowired private OperationDayRepository operationDays;
    @Autowired private CashStateRepository cashStates;
    @Autowired private WorkshiftRepository workshifts;

    @Test
    public void keepsExchangeStatusInfoByCashAndByShopTask() {
        // C1 gets only a status, C2 a status plus a final status, so both constructors are
        // exercised.
        cashStatuses.save(new CashStatus("C1", ExchangeStatus.STARTED));
        cashStatuses.save(new CashStatus("C2", ExchangeStatus.FINISHED, FinalExchangeStatus.STATUS_APPLY_FAIL));
        lastDocumentDates.save(new LastDocumentDate("C1", new Date(1), new Date(2)));
        // Three completion dates across two shops and two tasks: S1 has prices and goods, and
        // goods is shared by S1 and S2, which gives the expected size of two for each finder.
        completedTasks.save(new ShopLastCompletedTaskDate("S1", "prices", new Date(10)));
        completedTasks.save(new ShopLastCompletedTaskDate("S1", "goods", new Date(20)));
        completedTasks.save(new ShopLastCompletedTaskDate("S2", "goods", new Date(30)));

        assertEquals(FinalExchangeStatus.STATUS_APPLY_FAIL, cashStatuses.findOne("C2").getFinalStatus());
        assertEquals(ExchangeStatus.STARTED, cashStatuses.findOne("C1").getStatus());
        // The expected 2 ms is the third constructor argument, so getShiftDate must return that
        // date and not the second one.
        assertEquals(2, lastDocumentDates.findOne("C1").getShiftDate().getTime());
        // findByShopAndTask returns a list; the S1/goods row is the one dated 20 ms.
        assertEquals(20, completedTasks.findByShopAndTask("S1", "goods").get(0).getDate().getTime());
        assertEquals(2, completedTasks.findByShop("S1").size());
        assertEquals(2, completedTasks.findByTask("goods").size());
        // a cash that is not there
        assertNull(cashStatuses.findOne("C3"));
    }

    @Test
    public void shopStatusReportsTheAllTasksLockAndDeletesByQuery() {
        // S1's 'all' row is STATUS_DB_LOCKED while S2's is STATUS_OK, and the lookups below rely
        // on that difference.
        shopStatus("S1", "prices", "STATUS_OK");
        shopStatus("S1", "goods", "STATUS_OK");
        shopStatus("S1", "all", "STATUS_DB_LOCKED");
        shopStatus("S2", "prices", "STATUS_OK");
        shopStatus("S2", "all", "STATUS_OK");

        // With a list of tasks, S1 asked for prices also yields its locked 'all' row. S2 asked for
        // prices and goods yields only prices, since its 'all' row is OK and it has no goods row.
        assertEquals(set("prices", "all"), tasks(shopStatuses.findByShopAndTask("S1", Arrays.asList("prices"))));
        assertEquals(set("prices"), tasks(shopStatuses.findByShopAndTask("S2", Arrays.asList("prices", "goods"))));
        // The single-task overload gives only the exact row, without S1's 'all' row.
        assertEquals(set("goods"), tasks(shopStatuses.findByShopAndTask("S1", "goods")));

        // After S1's 'all' row is deleted, S1 keeps prices and goods, and S2's 'all' row is the
        // only one left for that task.
        shopStatuses.deleteByShopAndTask("S1", "all");
        assertEquals(set("prices", "goods"), tasks(shopStatuses.findByShop("S1")));
        assertEquals(1, shopStatuses.findByTask("all").size());
        // a task that is not there: nothing deleted
        shopStatuses.deleteByShopAndTask("S2", "goods");
        // Five rows were saved and one deleted, so four remain.
        assertEquals(4, shopStatuses.count());
    }

    /**
     * Builds a shop status keyed by the composite TaskId of shop and task and saves it at once.
     */
    private void shopStatus(String shop, String task, String status) {
        ShopStatus shopStatus = new ShopStatus();
        shopStatus.setId(new TaskInfo.TaskId(shop, task));
        shopStatus.setStatus(status);
        shopStatuses.save(shopStatus);
    }

    /**
     * Reduces results to a set of task names, so assertions ignore order and repeated tasks
     * collapse.
     */
    private static Set<String> tasks(Collection<ShopStatus> statuses) {
        return statuses.stream().map(s -> s.getId().getTask()).collect(Collectors.toSet());
    }

    private static Set<String> set(String... values) {
        return new HashSet<>(Arrays.asList(values));
    }

    @Test
    public void keepsOperationDaysWithCashStatesAndShifts() {
        // Both workshifts are stored with cash code C1 before the cash state and the day that hold
        // them.
        Workshift first = workshift("W1", new BigDecimal("10.50"));
        Workshift second = workshift("W2", BigDecimal.ONE);
        CashState cashState = new CashState();
        cashState.setCashId("C1");
        cashState.setWorkshiftStates(Arrays.asList(first, second));
        cashStates.save(cashState);
        OperationDay day = operationDay("S1", LocalDateTime.of(2024, 1, 10, 12, 0));
        day.addCashState(cashState);
        // VAT sale sums are keyed by the rate as a string.
        day.getVatsSale().put("20", new BigDecimal("1.75"));
        operationDays.save(day);
        operationDays.save(operationDay("S2", LocalDateTime.of(2024, 2, 10, 12, 0)));

        // BigDecimal equality checks scale, so 10.50 must come back with two decimals, not as
        // 10.5.
        OperationDay found = operationDays.findOne(day.getId());
        assertEquals(new BigDecimal("10.50"), found.getCashStates().get(0).getWorkshiftStates().get(0).getSumSale());
        assertEquals(new BigDecimal("1.75"), found.getVatsSale().get("20"));
        // S1's day, closed at noon on 10 January, lies within 10–11 January; the February range
        // holds only S2's day, so S1 has none there.
        assertTrue(operationDays.existsByStoreIdAndClosedDateBetween("S1", LocalDate.of(2024, 1, 10), LocalDate.of(2024, 1, 11)));
        assertFalse(operationDays.existsByStoreIdAndClosedDateBetween("S1", LocalDate.of(2024, 2, 10), LocalDate.of(2024, 2, 11)));
        // Both shifts have cash C1; the first page of ten, sorted by workshiftId descending, gives
        // W2 then W1.
        assertEquals(Arrays.asList("W2", "W1"), Arrays.asList(workshifts.findIdsByFiltersWithPagingAndSorting(
                ImmutableMultimap.of("cashCode", new StringFilter().values(Arrays.asList("C1"))), null, 0, 10,
                new Sort(Sort.Direction.DESC, "workshiftId")).toArray()));
        // a store that has no operation day
        assertFalse(operationDays.existsByStoreIdAndClosedDateBetween("S3", LocalDate.of(2024, 1, 1), LocalDate.of(2024, 12, 31)));
    }

    /**
     * Sets cash code C1 on each shift, which the cashCode filter relies on, and returns the saved
     * instance.
     */
    private Workshift workshift(String id, BigDecimal sumSale) {
        Workshift workshift = new Workshift();
        workshift.setWorkshiftId(id);
        workshift.setCashCode("C1");
        workshift.setSumSale(sumSale);
        return workshifts.save(workshift);
    }

    private static OperationDay operationDay(String store, LocalDateTime closed) {
        OperationDay day = new OperationDay();
        day.setStoreId(store);
        // Converts the local date-time to a Date through the system default zone.
        day.setClosedDate(Date.from(closed.atZone(ZoneId.systemDefault()).toInstant()));
        return day;
    }
}
