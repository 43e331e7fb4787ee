/*
 * Gives a ReportDocument a numeric document id just before Spring Data MongoDB converts it for
 * saving. The id comes from a sequence whose name depends on the document type, and the sequence
 * service also receives the document date. Types other than the four listed keep their id as it
 * was.
 */
package su.obvaza.cashserver.core.cashregistry.domain.factory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.mapping.event.AbstractMongoEventListener;
import org.springframework.data.mongodb.core.mapping.event.BeforeConvertEvent;
import org.springframework.stereotype.Component;

import su.obvaza.cashserver.core.cashregistry.domain.ReportDocument;

@Component
public class ReportDocumentModelListener extends AbstractMongoEventListener<ReportDocument> {

	private SequenceGeneratorService sequenceGenerator;

	@Autowired
	public ReportDocumentModelListener(SequenceGeneratorService sequenceGenerator) {
		this.sequenceGenerator = sequenceGenerator;
	}

	@Override
	public void onBeforeConvert(BeforeConvertEvent<ReportDocument> event) {
		// Only a null or non-positive id is replaced, so a document that already has an id keeps
		// it when saved again; id 0 gets a new number, id 5 is left alone.
		if (event.getSource().getDocumentId() == null || event.getSource().getDocumentId() < 1) {
			switch (event.getSource().getType()) {
			case PKO:
				event.getSource().setDocumentId(
						sequenceGenerator.generateSequence("reportPkoId_sequence", event.getSource().getDateDocument()));
				break;
			case RKO:
				event.getSource().setDocumentId(
						sequenceGenerator.generateSequence("reportRkoId_sequence", event.getSource().getDateDocument()));
				break;
			case CASHBOOK:
				event.getSource().setDocumentId(
						sequenceGenerator.generateSequence("reportCashbookId_sequence", event.getSource().getDateDocument()));
				break;
			case SHOP_COLLECT:
				event.getSource().setDocumentId(
						sequenceGenerator.generateSequence("reportShopCollectId_sequence", event.getSource().getDateDocument()));
				break;
					default:
						// none of the above types
						break;
			}
		}
	}

}
