/*
 * Holds a back-office sale state stored in the MongoDB collection saleBackOffice. It adds two
 * values to the inherited SaleState: a report format string and a list of file contents. It has
 * only plain getters and setters, with no checks.
 */
package su.obvaza.cashserver.core.cashregistry.domain.salestates;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * The collection name is fixed here, so renaming it would stop reads of documents already stored
 * under this name.
 */
@Document(collection = "saleBackOffice")
@McsInfoDiscovery(sendEntityAtCentral = true, sendEntityAtMiddle = false, includeInFullTreeUnload = false)
public class SaleBackOffice extends SaleState {

    private static final long serialVersionUID = 1L;

    /**
     * Формат загрузки отчета ВО
     */
    private String format;

    /**
     * Содержимое файлов при разборе для последовательной обработки в элементе
     */
    private List<String> resultFiles;

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    public void setResultFiles(List<String> resultFiles) {
        this.resultFiles = resultFiles;
    }

    public List<String> getResultFiles() {
        return resultFiles;
    }
}
