/*
 * Click listener that runs the stored action each time its view is clicked.
 */
package app.iap;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {
    public final ProductDetailsListener listener;
    public final Runnable action;


    public ButtonClickListener(ProductDetailsListener listener, Runnable action) {
        this.listener = listener;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.run();

    }
}
