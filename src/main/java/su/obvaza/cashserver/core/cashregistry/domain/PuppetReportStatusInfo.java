package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Сведения о последнем отчёте агента пуппета узла
 */
@Data
@NoArgsConstructor
@Document(collection = "puppetReportStatusInfo")
public class PuppetReportStatusInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	private String id;
	/** Статус последнего отчёта */
	private PuppetReportStatus status;
	/** Тип узла пуппета */
	private PuppetNodeType nodeType;
	/** Актуальная версия конфигурации (сравнивается с lastGoodVersion в $where) */
	private String actualVersion;
	/** Последняя успешно применённая версия конфигурации */
	private String lastGoodVersion;
}
