/*
 * Builds a decorative no-ads badge as one scene2d group: a pulsing glow outline behind the badge
 * image, a rope hanging from the badge's middle height, and a cloud that sways sideways. Actors
 * are added back to front, so the cloud is drawn over the rope and the rope over the badge.
 */
package app.ui.purchase;

import app.game.Assets;
import app.noads.assets.NoAdsAssets;
import app.ui.purchase.dialog.DialogBase;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;

public class NoAdsBanner extends Group {
	public NoAdsBanner() {
		
		Image outlineActor = GUI.createImage(NoAdsAssets.atlas.findRegion("light_btn_border"));
		addActor(outlineActor);
		// The outline's scale swings between 0.9 and 1.1, each leg lasting 1 s, so one full pulse
		// takes 2 s.
		DialogBase.applyScaleTween(outlineActor, 0.9f, 0.9f, 1.1f, 1.1f, 1f);
		
		Actor noAdsImage = GUI.createImage(NoAdsAssets.atlas.findRegion("noAdsBtn"));
		addActor(noAdsImage);
		
		Actor ropeImage = GUI.createImage(Assets.homeAtlas.findRegion("ads_rope"));
		// The rope's bottom edge sits at half the badge height, at x 0.
		ropeImage.setPosition(0, noAdsImage.getHeight() / 2, Align.bottom);
		addActor(ropeImage);
		
		Actor cloudImage = GUI.createImage(Assets.homeAtlas.findRegion("cloud"));
		// Centered 90 units above the group origin; the +20 and -20 moves below take 3 s each and
		// cancel out, so the cloud is back at x 0 every 6 s.
		cloudImage.setPosition(0, 90f, Align.center);
		addActor(cloudImage);
		// Cloud drifts back and forth endlessly.
		cloudImage.addAction(Actions.forever(Actions.sequence(Actions.moveBy(20, 0, 3), Actions.moveBy(-20, 0, 3))));
		
	}
}
