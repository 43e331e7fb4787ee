/*
 * Holds dashboard search state: diagram type, widget name, table search text, a selected diagram
 * status and two filter maps.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import lombok.Data;

import java.util.Map;

@Data
public class RestoreDashboardSearchGrid {

    private String diagramType;
    private String widgetName;
    private String tableSearch;
    private String statusSelectElementInDiagram;
    /**
     * Map values are plain Object, so readers must cast them.
     */
    private Map<String, Object> specifiedFilter;
    private Map<String, Object> specifiedFactFilter;

}
