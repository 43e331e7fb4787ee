/*
 * Spring Data MongoDB document that holds one amount linked to a card number, an action, a date
 * and a campaign given by ID, code and name. It is a plain mutable bean: fields are set through
 * setters and read through getters, with no validation, defaults or derived values.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Stored in the accountingScheduledImpacts collection instead of a name derived from the class.
 */
@Document(collection = "accountingScheduledImpacts")
public class AccountingScheduledImpact implements Serializable {

    @Id
    private String id;

    /**
     * Indexed so that queries by card number need not scan the whole collection.
     */
    @Indexed
    private String cardNumber;

    /**
     * Has its own single-field index, separate from the card number index.
     */
    @Indexed
    private String actionId;

    private Date date;

    /**
     * A primitive long, so an amount that was never set reads as zero, not null.
     */
    private long amount;

    private String campaignId;

    private String campaignCode;

    private String campaignName;

    public String getId() {
        return id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getActionId() {
        return actionId;
    }

    public Date getDate() {
        return date;
    }

    public long getAmount() {
        return amount;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCampaignCode() {
        return campaignCode;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }
}
