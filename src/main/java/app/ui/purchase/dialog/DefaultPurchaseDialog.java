/*
 * Variant of ConfirmPurchaseDialog whose message is the user-cancel text.
 */
package app.ui.purchase.dialog;

import app.noads.NoAdsConfig;
import core.classes.Util;

public class DefaultPurchaseDialog extends ConfirmPurchaseDialog {
	public DefaultPurchaseDialog() {
		super();
		// Must follow super, which creates messageLabel.
		setDefaultText();
	}

	public void setDefaultText() {
		messageLabel.setText(Util.getTextLocale(NoAdsConfig.userCancelKey));
	}
}
