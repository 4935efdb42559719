package core.sdk.luckyspinner.events;

/**
 * Events the lucky spinner sends to the screen that hosts it.
 */
public interface IEventGroupLuckySpinner {

    /** Shows a short message, such as an ad failure, over the screen. */
    void onGroupLuckySpinnerAlert(String msg);
}
