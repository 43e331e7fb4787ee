package su.obvaza.cashserver.core.cashregistry.domain;

public enum CompressMethod {
	/** Без сжатия */
	PLANE,
	/** Сжатие с помощью bzip2 */
	BZ2
}
