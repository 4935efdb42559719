/*
 * Lazily created singleton that owns the in-memory NoAdsData. refreshData creates the instance,
 * loads the data by reflection only if the field is still null, then clears the daily flags when
 * the stored date differs from today. Later refreshes reuse the loaded object. Callbacks turns
 * dialog outcomes into the data's mark methods, and each of those saves immediately.
 */
package app.noads.data;

import core.DataStorage;
import core.classes.Util;

import java.lang.reflect.Field;
import java.sql.Date;

public class NoAdsStore {
    public static NoAdsStore _instance;

    public NoAdsData noAdsData;
    /**
     * Callbacks is an inner class, so each instance is bound to this store and reads its current
     * noAdsData.
     */
    public Callbacks callbacks = new Callbacks();

    /**
     * What the offer dialog reports: a completed purchase, and the offer closed for today.
     */
    public class Callbacks {
        public void onPurchased() {
            noAdsData.markPurchased();
        }

        public void onDialogClosed() {
            noAdsData.markOfferSeen();
        }
    }

    public static NoAdsStore getInstance() {
        ensureInstance();
        return _instance;
    }

    public static void ensureInstance() {
        if (_instance == null) {
            _instance = new NoAdsStore();
        }
    }

    // The target field is found by the name derived from the data class name
    public static <T> void loadIfAbsent(Class<T> classType) {
        ensureInstance();
        try {
            // getField finds only public fields, so the derived name must match a public field
            // here. Any exception is swallowed, which leaves noAdsData null. resetIfNewDay would
            // then throw when it reads todayDate.
            String fieldName = Util.convertClassNameToFieldName(classType.getSimpleName());
            Field field = NoAdsStore.class.getField(fieldName);
            Object value = field.get(_instance);
            if (value == null) {
                field.set(_instance, DataStorage.loadData(classType));
            }
        } catch (Exception e) {
        }
    }

    public static void refreshData() {
        ensureInstance();
        resetIfNewDay();
    }

    public static void resetIfNewDay() {
        loadIfAbsent(NoAdsData.class);

        String currentDate = new Date(System.currentTimeMillis()).toString();
        // On a date change, both shownToday and offerSeen are cleared and saved, so a non-forced
        // showOffer can open again that day.
        if (!_instance.noAdsData.todayDate.equals(currentDate)) {
            _instance.noAdsData.todayDate = currentDate;
            _instance.noAdsData.shownToday = false;
            _instance.noAdsData.offerSeen = false;
            _instance.noAdsData.save();
        }
    }
}
