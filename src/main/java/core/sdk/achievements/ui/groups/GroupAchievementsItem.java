/*
 * Draws one achievement row with a background, title, ten-segment progress bar, status line and
 * diamond reward count. The constructors store their values in fields and then call init, which
 * builds every child actor once from those fields. Changing a field afterwards does not redraw the
 * row. A percent below 1 fills part of the bar and shows the status text. A percent of 1 or more
 * fills all ten segments and shows a check mark with the localized complete text. show plays a
 * timed pop-in, hold and fade-out that ends by removing the row.
 */
package core.sdk.achievements.ui.groups;

import app.game.Assets;
import app.game.Layout;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.classes.IGroupCommon;
import core.classes.Util;
import core.sdk.achievements.ui.AssetsAchievements;

public class GroupAchievementsItem extends Group implements IGroupCommon{
	
	public String key = "";
	
	public int level = 1;
	
	public int maxLevel = 1;
	
	public String title = "";
	
	public String status = "";
	
	public double percent = 0;
	
	public int diamonds = 0;
	
	/**
	 * Name of the atlas region drawn as the row background.
	 */
	public String rowBackground = "row1";
	
	/**
	 * Shared row sizes; GroupAchievements reads width and height to size each row's container and
	 * the scroll viewport.
	 */
	public static float width = 600.3f, height = 110f, padding = 10.0f;;
	
	/**
	 * Builds with default field values, so percent 0 selects the in-progress branch with an empty
	 * title and a diamond count of 0.
	 */
	public GroupAchievementsItem() {
		init();
	}
	
	@Override
	public void init() {
		initElements();
		initEvents();
		initData();
	}

	
	@Override
	public void initElements() {
		
		if(percent < 1){
			
			final Actor rowBackgoundImage = GUI.createImage(AssetsAchievements.textureAtlas.findRegion(rowBackground));
			rowBackgoundImage.setPosition(0, 0, Align.center);
			rowBackgoundImage.setOrigin(Align.center);
			// The background is stretched vertically by 1.2 around its center, which is why the
			// list gives each row 1.2 times its height.
			rowBackgoundImage.setScaleY(1.2f);
			addActor(rowBackgoundImage);
			
			
			final Label title = GUI.createLabel(Assets.font, this.title, Layout.greenTint, 0.35f);
			title.setPosition(-rowBackgoundImage.getWidth() / 2 + 20, 0, Align.left);
			title.setAlignment(Align.left);
			addActor(title);
			
			final Actor progressBar = GUI.createImage(AssetsAchievements.textureAtlas.findRegion("processbar"));
			progressBar.setOrigin(Align.left);
			// The bar's right edge sits 20 units inside the background's right edge. Its left edge
			// is therefore at half the background width minus 20 minus the bar width.
			progressBar.setPosition(rowBackgoundImage.getWidth() / 2 - 20, 20, Align.right);
			addActor(progressBar);
			
			int count = 10;

			// Each filled segment covers a tenth of the bar.
			final float px = progressBar.getWidth() / count;
			
			// The cast truncates toward zero, so percent 0.47 gives 4 filled segments, and a
			// negative percent gives none.
			final int linesCount = (int) (percent * count);

			// Starts 2 units right of the bar's left edge and advances one segment width per
			// filled segment.
			float startx = rowBackgoundImage.getWidth() / 2 - 20 - progressBar.getWidth() + 2;
			
			int i = 0;
			for (i = 0; i < linesCount; i++) {
				final Actor progressBarTemp = GUI.createImage(AssetsAchievements.textureAtlas.findRegion("processcomplete"));
				progressBarTemp.setWidth(px);
				progressBarTemp.setPosition(startx, 20, Align.left);
				startx += px;
				addActor(progressBarTemp);
			}
			
			final Label statusLabel = GUI.createLabel(Assets.font, this.status, Layout.greenTint, 0.3f);
			// Centered under the bar's midpoint, 20 units below the row center.
			statusLabel.setPosition(rowBackgoundImage.getWidth() / 2 - 20 - progressBar.getWidth() / 2, -20, Align.center);
			statusLabel.setAlignment(Align.center);
			addActor(statusLabel);
			
			
			final Actor money_icon = GUI.createImage(Assets.commonAtlas.findRegion("diamond"), 50, 50);
			money_icon.setPosition(50, 0, Align.center);
			addActor(money_icon);
			{ //initGetDiamonds
				final Label numberDiamonds = GUI.createLabel(Assets.font, String.valueOf(diamonds), Layout.fadeTint, 0.40f);
				// The count sits to the right of the diamond icon, offset by the icon width plus
				// 60.
				numberDiamonds.setPosition(money_icon.getWidth() + 50 + 10, 0, Align.center);
				numberDiamonds.setAlignment(Align.center);
				addActor(numberDiamonds);
			}
			
			
		}else{

			final Actor rowBackgoundImage = GUI.createImage(AssetsAchievements.textureAtlas.findRegion(rowBackground));
			rowBackgoundImage.setPosition(0, 0, Align.center);
			rowBackgoundImage.setOrigin(Align.center);
			rowBackgoundImage.setScaleY(1.2f);
			addActor(rowBackgoundImage);

			final Label title = GUI.createLabel(Assets.font, this.title, Layout.greenTint, 0.35f);
			title.setPosition(-rowBackgoundImage.getWidth() / 2 + 20, 0, Align.left);
			title.setAlignment(Align.left);
			addActor(title);

			final Actor progressBar = GUI.createImage(AssetsAchievements.textureAtlas.findRegion("processbar"));
			progressBar.setOrigin(Align.left);
			progressBar.setPosition(rowBackgoundImage.getWidth() / 2 - 20, 20, Align.right);
			addActor(progressBar);

			final int count = 10;

			final float px = progressBar.getWidth() / count;
			

			float startx = rowBackgoundImage.getWidth() / 2 - 20 - progressBar.getWidth() + 2;
			
			int i = 0;
			// The completed case fills all ten segments no matter how far percent exceeds 1.
			for (i = 0; i < count; i++) {
				final Actor progressBarTemp = GUI.createImage(AssetsAchievements.textureAtlas.findRegion("processcomplete"));
				progressBarTemp.setWidth(px);
				progressBarTemp.setPosition(startx, 20, Align.left);
				startx += px;
				addActor(progressBarTemp);
			}

			// The check mark is drawn over the middle of the bar. The status text below it comes
			// from the locale, not the status field.
			final Actor statusImage = GUI.createImage(Assets.commonAtlas.findRegion("check"));
			statusImage.setPosition(rowBackgoundImage.getWidth() / 2 - 20 - progressBar.getWidth() / 2, 20, Align.center);
			addActor(statusImage);

			final Label statusLabel = GUI.createLabel(Assets.font, Util.getTextLocale("achievementsComplete"), Layout.greenTint, 0.30f);
			statusLabel.setPosition(rowBackgoundImage.getWidth() / 2 - 20 - progressBar.getWidth() / 2, -20, Align.center);
			statusLabel.setAlignment(Align.center);
			addActor(statusLabel);			

			final Actor money_icon = GUI.createImage(Assets.commonAtlas.findRegion("diamond"), 50, 50);
			money_icon.setPosition(50, 0, Align.center);
			addActor(money_icon);

			{ //initGetDiamonds
				final Label numberDiamonds = GUI.createLabel(Assets.font, String.valueOf(diamonds), Layout.fadeTint, 0.40f);
				numberDiamonds.setPosition(money_icon.getWidth() + 50 + 10, 0, Align.center);
				numberDiamonds.setAlignment(Align.center);
				addActor(numberDiamonds);
			}
			
		}
		

		
	}
	@Override
	public void initData() {
		
	}
	
	public void show(){
		
		// Starts invisible at half scale, then grows to 0.8 while fading in over 0.5 seconds. It
		// holds for 5 seconds, shrinks back and fades out over 0.5 seconds, and finally removes
		// itself from its parent.
		addAction(Actions.sequence(Actions.scaleTo(0.5f,0.5f),Actions.alpha(0.0f),Actions.parallel(Actions.scaleTo(0.8f,0.8f,0.5f,Interpolation.swing),Actions.alpha(1.0f,0.5f,Interpolation.swing)),Actions.delay(5.0f),Actions.parallel(Actions.scaleTo(0.5f,0.5f,0.5f,Interpolation.swing),Actions.alpha(0.0f,0.5f,Interpolation.swing)),Actions.run(new Runnable() {

			@Override
			public void run() {
				
				remove();
			}
		})));
		
	}
	
	@Override
	public void initEvents() {
		
	}
	
	/**
	 * Leaves diamonds at 0. The fields are assigned before init because initElements reads them
	 * while building the children.
	 */
	public GroupAchievementsItem(final String key,final int maxLevel,final int level, final String title,final String status,final double percent) {
		this.key = key;
		this.maxLevel = maxLevel;
		this.level = level;
		this.title = title;
		this.status = status;
		this.percent = percent;
		init();
	}	
	
	/**
	 * Same as the six-argument form, but also sets the diamond reward shown beside the icon.
	 */
	public GroupAchievementsItem(final String key,final int maxLevel,final int level, final String title,final String status,final double percent,final int diamonds) {
		this.key = key;
		this.maxLevel = maxLevel;
		this.level = level;
		this.title = title;
		this.status = status;
		this.percent = percent;
		this.diamonds = diamonds;
		init();
	}
	

}
