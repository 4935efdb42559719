/*
 * Persisted no-ads state: markPurchased and markOfferSeen each set their field and save at once,
 * and NoAdsStore compares todayDate against the current date.
 */
package app.noads.data;

import core.DataStorage;

import java.sql.Date;

public class NoAdsData {
    public String purchaseTimestamp = null;
    public String purchaseInfo = null;
    public boolean shownToday = false;
    public boolean offerSeen = false;

    /**
     * java.sql.Date.toString yields yyyy-mm-dd, so equal strings mean the same calendar day.
     */
    public String todayDate = new Date(System.currentTimeMillis()).toString();

    public void markPurchased() {
        this.purchaseTimestamp = String.valueOf(System.currentTimeMillis());
        save();
    }

    public void save(){
        DataStorage.saveData(this, NoAdsData.class);
    }

    public void markOfferSeen() {
        this.offerSeen = true;
        save();
    }
}
