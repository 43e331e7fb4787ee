package su.obvaza.cashserver.core.cashregistry.domain;

public final class DefinedIds {
    /** Обозначение для объекта, являющегося "общим" для всех магазинов */
    public static final String ALL_SHOP_STORE_ID = "All";

    private DefinedIds(){}
}
