/*
 * Wraps a Shop for data exchange by detaching its parent link into two typed fields. The parent is
 * stored as either a MiddleServer or a Group, and extract() puts it back on the shop. The
 * constructor clears the parent on the Shop it receives, so that same instance has no parent until
 * extract() is called.
 */
package su.obvaza.cashserver.core.cashregistry.dto.domain;

import su.obvaza.cashserver.core.cashregistry.domain.Group;
import su.obvaza.cashserver.core.cashregistry.domain.MiddleServer;
import su.obvaza.cashserver.core.cashregistry.domain.Shop;

/**
 * Объект обмена данными / Магазин
 *
 */
public class ShopDto implements CashregistryItemExtractable {
    /**
     * The wrapped shop; after the converting constructor runs, its parent is null.
     */
    private Shop shop;
    /**
     * Holds the shop's parent when that parent was a MiddleServer; when set, extract() picks it
     * over groupParent.
     */
    private MiddleServer middleServerParent = null;
    private Group groupParent = null;

    /**
     * Конструктор
     */
    public ShopDto() {
    }

    /**
     * A null parent leaves both parent fields null. Any parent that is not a MiddleServer is cast
     * to Group.
     */
    public ShopDto(Shop shop) {
        this.shop = shop;
        if (this.shop.getParent() != null) {
            if (this.shop.getParent() instanceof MiddleServer) {
                setMiddleServerParent((MiddleServer) this.shop.getParent());
            } else {
                setGroupParent((Group) this.shop.getParent());
            }
            // Changes the caller's Shop object, not a copy, so the parent appears only through the
            // typed fields.
            this.shop.setParent(null);
        }
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public MiddleServer getMiddleServerParent() {
        return middleServerParent;
    }

    public void setMiddleServerParent(MiddleServer middleServerParent) {
        this.middleServerParent = middleServerParent;
    }

    public Group getGroupParent() {
        return groupParent;
    }

    public void setGroupParent(Group groupParent) {
        this.groupParent = groupParent;
    }

    @Override
    public Object extract() {
        if (getMiddleServerParent() != null) {
            shop.setParent(getMiddleServerParent());
        } else {
            shop.setParent(getGroupParent());
        }
        return shop;
    }
}
