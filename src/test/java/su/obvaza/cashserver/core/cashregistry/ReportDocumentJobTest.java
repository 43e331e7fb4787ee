/*
 * Checks that saving a report document assigns its number, as the class comment attributes to
 * ReportDocumentModelListener, and that the PKO and RKO reason type stores keep what is saved.
 * Numbers run per document type and per year of the document date: two PKOs in 2025 get 1 and 2,
 * the first PKO of 2026 gets 1 again, and a third PKO of 2025 then gets 3. A document saved with a
 * positive number keeps it, including after a later save, while 0 or a negative number is replaced
 * by the next number of its sequence.
 */
package su.obvaza.cashserver.core.cashregistry;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;

import su.obvaza.cashserver.core.cashregistry.domain.PkoDocumentReasonType;
import su.obvaza.cashserver.core.cashregistry.domain.ReportDocument;
import su.obvaza.cashserver.core.cashregistry.domain.ReportDocumentStatus;
import su.obvaza.cashserver.core.cashregistry.domain.ReportDocumentType;
import su.obvaza.cashserver.core.cashregistry.domain.RkoDocumentReasonType;
import su.obvaza.cashserver.core.cashregistry.repository.PkoDocumentReasonTypeRepository;
import su.obvaza.cashserver.core.cashregistry.repository.ReportDocumentRepository;
import su.obvaza.cashserver.core.cashregistry.repository.RkoDocumentReasonTypeRepository;

/** Report documents numbered by ReportDocumentModelListener; PKO/RKO reason types. */
public class ReportDocumentJobTest extends ContextTest {

    @Autowired
    private ReportDocumentRepository reportDocumentRepository;

    @Autowired
    private PkoDocumentReasonTypeRepository pkoDocumentReasonTypeRepository;

    @Autowired
    private RkoDocumentReasonTypeRepository rkoDocumentReasonTypeRepository;

    /**
     * Fixes the date at 1 March of the given year, so only the year differs between documents and
     * decides which yearly sequence applies.
     */
    private static Date date(int year) {
        return new GregorianCalendar(year, Calendar.MARCH, 1).getTime();
    }

    /**
     * Saves a CREATED document of shop S1; a null documentId asks for a new number, and the
     * returned document carries the number that was set.
     */
    private ReportDocument save(ReportDocumentType type, Long documentId, int year) {
        ReportDocument document = new ReportDocument();
        document.setShopId("S1");
        document.setType(type);
        document.setStatus(ReportDocumentStatus.CREATED);
        document.setDateDocument(date(year));
        document.setDocumentId(documentId);
        return reportDocumentRepository.save(document);
    }

    @Test
    public void numbersEachTypeInItsOwnSequence() {
        assertEquals(Long.valueOf(1), save(ReportDocumentType.PKO, null, 2025).getDocumentId());
        assertEquals(Long.valueOf(2), save(ReportDocumentType.PKO, null, 2025).getDocumentId());
        // RKO, CASHBOOK and SHOP_COLLECT each start at 1 even though two PKOs were numbered before
        // them.
        assertEquals(Long.valueOf(1), save(ReportDocumentType.RKO, null, 2025).getDocumentId());
        assertEquals(Long.valueOf(1), save(ReportDocumentType.CASHBOOK, null, 2025).getDocumentId());
        assertEquals(Long.valueOf(1), save(ReportDocumentType.SHOP_COLLECT, null, 2025).getDocumentId());
        // a new year starts again
        assertEquals(Long.valueOf(1), save(ReportDocumentType.PKO, null, 2026).getDocumentId());
        // After the 2026 document, the 2025 PKO sequence goes on from 2 to 3 instead of
        // restarting.
        assertEquals(Long.valueOf(3), save(ReportDocumentType.PKO, null, 2025).getDocumentId());

        // the numbers are stored with the documents
        ReportDocument last = reportDocumentRepository.findFirstReportDocument("S1", ReportDocumentType.PKO,
                new Sort(Sort.Direction.DESC, "documentId"));
        // The newest PKO of S1 by descending documentId is the one numbered 3, and all seven saves
        // remain separate documents.
        assertEquals(Long.valueOf(3), last.getDocumentId());
        assertEquals(7, reportDocumentRepository.count());
    }

    @Test
    public void aDocumentWithANumberKeepsItAndOneBelowOneGetsANewNumber() {
        ReportDocument numbered = save(ReportDocumentType.RKO, 42L, 2025);
        // Saving the document again with status DELETED leaves its number 42 as it was.
        numbered.setStatus(ReportDocumentStatus.DELETED);
        reportDocumentRepository.save(numbered);
        assertEquals(Long.valueOf(42), reportDocumentRepository.findOne(numbered.getId()).getDocumentId());

        // Numbers below one count as absent: 0 becomes 1 and then -5 becomes 2, so the hand-set 42
        // in the same type and year does not move the sequence.
        assertEquals(Long.valueOf(1), save(ReportDocumentType.RKO, 0L, 2025).getDocumentId());
        assertEquals(Long.valueOf(2), save(ReportDocumentType.RKO, -5L, 2025).getDocumentId());
    }

    @Test
    public void listsThePkoAndRkoReasonTypes() {
        // Reason types carry their own string ids, and each store is expected to hold exactly the
        // two documents saved in it.
        for (String id : new String[] {"PKO-1", "PKO-2"}) {
            PkoDocumentReasonType reason = new PkoDocumentReasonType();
            reason.setId(id);
            pkoDocumentReasonTypeRepository.save(reason);
        }
        for (String id : new String[] {"RKO-1", "RKO-2"}) {
            RkoDocumentReasonType reason = new RkoDocumentReasonType();
            reason.setId(id);
            rkoDocumentReasonTypeRepository.save(reason);
        }

        assertEquals(2, pkoDocumentReasonTypeRepository.findAll().size());
        assertEquals(2, rkoDocumentReasonTypeRepository.findAll().size());
    }
}
