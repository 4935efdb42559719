/*
 * Builds one tile of the daily-gift grid: a background, the reward icon and amount, a title strip,
 * and a "day N" label. Atlas regions and state are chosen by comparing the day number with the
 * saved login streak, which is read from GameData once at construction. Days before the streak,
 * and the streak day once today's reward is claimed, are greyed out and ticked. The unclaimed
 * streak day gets a pulsing highlight layered behind the other children.
 */
package ui.dailygift;

import app.game.Assets;
import app.game.Layout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;

public class DailyGiftDay extends  Group{

    public Image background, icon, titleImage;
    public Label amountLabel, dayLabel;
    public Group highlightGroup;
    public Integer loginStreak,claimedCount,dayNumber;

    public DailyGiftDay(String type, Integer rewardAmount, Integer day) {
        this.dayNumber = day;
        loginStreak = GameData.getInstance().dailyRewardData.loginStreak;
        claimedCount = GameData.getInstance().dailyRewardData.claimedReward.length;

        background = GUI.createImage(Assets.dailyGiftAtlas.findRegion(day == loginStreak ? "box" : "currentdaybox"));
        background.setPosition(0, 0, Align.center);
        addActor(background);

        icon = GUI.createImage(Assets.dailyGiftAtlas.findRegion(type));
        icon.setScale(0.9f);
        icon.setPosition(0, 15, Align.center);
        addActor(icon);

        // The amount sits a third of the background's height below center, then 10 up; a 180-high
        // background puts it at y = -50.
        Vector2 amountPos = new Vector2(0, -background.getHeight() / 3f + 10);
        // Diamond tiles take Layout.fadeTint and all others orange; DailyGiftDialog passes the
        // "diamond" literal.
        Color amountColor = type ==  "diamond" ? Layout.fadeTint  : Color.ORANGE;
        amountLabel = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(rewardAmount), amountColor, 0.4f);
        amountLabel.setAlignment(Align.center);
        amountLabel.setPosition(amountPos.x, amountPos.y, Align.center);
        addActor(amountLabel);

        titleImage = GUI.createImage(Assets.dailyGiftAtlas.findRegion(day == loginStreak ? "title" : "currentdaytitle"));
        // The title strip and the day label are both centered on the background's top edge, so the
        // label overlays the strip.
        titleImage.setPosition(0, background.getHeight() / 2, Align.center);
        addActor(titleImage);
        Vector2 dayPos = new Vector2(0, (background.getHeight() / 2));
        dayLabel = GUI.createLabel(Assets.font, String.format("%s %s", Util.getTextLocale("day"), day), Color.GRAY, 0.25f);
        dayLabel.setAlignment(Align.center);
        dayLabel.setPosition(dayPos.x,dayPos.y, Align.center);
        addActor(dayLabel);

        // With streak 3 and today claimed, days 1 to 3 are greyed. With streak 3 and today
        // unclaimed, days 1 and 2 are greyed and day 3 pulses. Days after the streak are left
        // plain.
        if (day < loginStreak || (day == loginStreak && GameData.getInstance().dailyRewardData.isClaimRewardToday)) {
            markClaimed();
        } else if (day == loginStreak && !GameData.getInstance().dailyRewardData.isClaimRewardToday) {
            startHighlight();
        }
    }

    /**
     * Adds a tick icon at the top right corner of the card to indicate the reward has been claimed.
     */
    public void addTick() {
        Actor tick = GUI.createImage(Assets.dailyGiftAtlas.findRegion("tick"), 50, 50 );
        // The tick's top-right corner sits one third of its 50 px width past the background's
        // right edge, at the top edge, so it overhangs the corner.
        tick.setPosition(
                background.getWidth() / 2 + tick.getWidth() / 3,
                background.getHeight() / 2,
                Align.topRight);
        addActor(tick);
    }

    /**
     * Marks this day's card as already claimed.
     * Removes the highlight effect and applies a grey tint to all child elements,
     * visually indicating that the reward is no longer available for claiming.
     */
    public void markClaimed() {
        // Removing the highlight first means it stops pulsing and is not caught by the grey tint
        // below.
        if (this.highlightGroup != null) {
            highlightGroup.remove();
        }
        for (int i = 0; i < getChildren().size; i++) {
            // Only children already present are tinted; the tick is added afterwards and keeps its
            // own color.
            getChild(i).setColor(new Color(0x999999ff));
        }
        addTick();
    }

    /**
     * Starts a pulse highlight animation to indicate this day is available for claiming.
     * Creates two background layers with overlapping fade and scale animations to visually
     * highlight the active reward card.
     */
    public void startHighlight() {
        TextureAtlas atlas = Assets.dailyGiftAtlas;

        highlightGroup = new Group();
        highlightGroup.setPosition(0, 0, Align.center);
        addActor(highlightGroup);
        // Sent to the back so the layers scaled past 1 show around the edges of the tile's
        // background.
        highlightGroup.toBack();

        float transDur = 0.5f;
        float fadeMin = 0.3f;
        Image bg = GUI.createImage(atlas.findRegion("box"));
        bg.setPosition(0, 0, Align.center);
        highlightGroup.addActor(bg);

        float fadeMax = 0.8f;
        float scaleMin = 1.1f;
        Image bg2 = GUI.createImage(atlas.findRegion("box"));
        bg2.setPosition(0, 0, Align.center);
        highlightGroup.addActor(bg2);

        // Actions.alpha with one argument sets alpha to 0.5 at once; the looping fade and scale in
        // the parallel action then take over.
        bg.addAction(Actions.alpha(transDur));
        // This layer fades between 0.3 and 0.8 and scales between 1.1 and 1. The second layer
        // fades between 0.2 and 0.7 and scales to 1.2, with the same 0.5 s steps, so the two pulse
        // in step.
        bg.addAction(Actions.parallel(
                Actions.forever(Actions.sequence(Actions.alpha(fadeMin, transDur), Actions.alpha(fadeMax, transDur))),
                Actions.forever(Actions.sequence(
                        Actions.scaleTo(scaleMin, scaleMin, transDur),
                        Actions.scaleTo(1, 1, transDur)
                ))
        ));

        bg2.addAction(Actions.alpha(transDur));
        bg2.addAction(Actions.parallel(
                Actions.forever(Actions.sequence(Actions.alpha(0.2f, transDur), Actions.alpha(0.7f, transDur))),
                Actions.forever(Actions.sequence(
                        Actions.scaleTo(scaleMin + 0.1f, scaleMin + 0.1f, transDur),
                        Actions.scaleTo(1, 1, transDur)
                ))
        ));
    }
}
