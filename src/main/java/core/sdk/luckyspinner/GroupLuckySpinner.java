/*
 * Builds a scene2d popup with a prize wheel that may be spun once per waiting period. The
 * constructor lays out the layers and widgets, then initData loads the saved spin time and counter
 * and the remote prize lists from GameData, and adds one money tag per prize. On every act call
 * the clock is compared with lastSpinTime plus waitTimeToGetSpin to switch between the live spin
 * button and a disabled copy. A spin stores its time, turns groupSpinner 12 to 15 full turns, then
 * turns the wheel's resting angle into a prize and opens a RewardPopup2. show and hide fade the
 * whole group.
 */
package core.sdk.luckyspinner;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import app.game.ButtonSounds;
import app.game.Assets;
import app.game.Layout;
import app.menu.MainMenuScreen;
import app.ui.dialog.RewardPopup2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.data.GameData;
import com.game.data.LuckySpinnerData;
import com.game.data.LuckySpinnerRemoteData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Tweens;
import core.classes.Util;
import core.sdk.luckyspinner.events.IEventGroupLuckySpinner;

import java.util.ArrayList;
import java.util.Arrays;

public class GroupLuckySpinner extends Group {

    // region properties
    public IEventGroupLuckySpinner events;

    public Group groupBack;
    public Group groupContent;
    public Group groupFront;
    /**
     * Rotated as one piece when spinning, so the wheel, both spin buttons, the countdown label and
     * every money tag turn about the wheel centre together.
     */
    public Group groupSpinner;
    /**
     * Holds the most recent reward popup. It is null until the first spin finishes, so
     * hideDialogX2 needs a finished spin first.
     */
    public Group groupX2Lucky;

    public Group container;
    public Image dialog;
    public Image imgCircle;
    public Image btnSpin;
    public Image btnSpinDisabled;
        public Label lblWaitTimeCountDown;
    public Image btnIconVideo;

    public Group btnClose;
    public Group btnFree;
    public Group btnViewVideo;
    public ActorBackgroundOpacity backgroundOpacity;

    public Image imgSign, imgBgTitle;
    public Label labelTitle;
    public Label labelMessage;
    public Label labelMoney;


    /**
     * Parallel lists indexed by slot id. getSelectedItemMoney bounds its index by the name list,
     * so both lists must have the same length.
     */
    public ArrayList<String> listItemName ;
    public ArrayList<Integer> listItemMoney;
    /**
     * Wheel angle in degrees, kept in 0 to 359 by calculateRotation. Because rotateBy is relative,
     * this tracks where groupSpinner rests across all spins.
     */
    public Integer totalRotationAmount = 0;

    // Time
    public long waitTimeToGetSpin = 60_000L;
    /**
     * Epoch milliseconds of the last spin. 0 means never spun, which makes the wait already over.
     */
    public long lastSpinTime = 0L;
    public long spinCounter = 0;


    // Constants;
    public Vector2 SIZE = new Vector2(580, 460);
    // end region

    // region constructor
    public GroupLuckySpinner(IEventGroupLuckySpinner events) {

        // region Init default
        listItemName = new ArrayList<>(Arrays.asList("red", "pink", "blue", "cyan", "red", "pink", "blue", "cyan"));
        // Default eight prizes, one per 45 degree slice. initData swaps them for the remote lists
        // when saved spinner data exists.
        listItemMoney = new ArrayList<>(Arrays.asList(1000, 3000, 50000, 10000, 5000, 100000, 500, 2000));
        // end region

        this.events = events;
        // init reads the prize lists, so they must be assigned before this call.
        init();
    }
    // end region


    // region life cycle
    @Override
    public void act(float delta) {
        // Runs queued actions first, such as the spin rotation and the fades.
        super.act(delta);

        long currentTime = System.currentTimeMillis();

        // Example: lastSpinTime 1,000,000 and a wait of 60,000 keep the button disabled until the
        // clock passes 1,060,000.
        if (currentTime > lastSpinTime + waitTimeToGetSpin) {
            lblWaitTimeCountDown.setText("");
            hideCountDown();
            enableSpin();
        } else {
            // Remaining wait in milliseconds, floored to whole seconds below. For example, 90,500
            // ms becomes 90.
            long waitingTime = lastSpinTime + waitTimeToGetSpin - currentTime;
            String countDownMinAndSec = Util.convertSecondsToMinuteAndSecond(waitingTime / 1000);
            // Only disableSpin is called here, not showCountDown. After a spin, the label stays
            // hidden and the button ungreyed until initData or the reward popup's showCountDown
            // callback shows them.
            disableSpin();
            lblWaitTimeCountDown.setText(countDownMinAndSec);
        }
    }
    // end region


    // region method
    public void init() {
        // Order matters: the layers must exist before the elements are added to them, and initData
        // uses groupSpinner and lblWaitTimeCountDown from initElements.
        initLayers();
        initElements();
        initData();

        setVisible(false);
    }

    public void initLayers() {
        // Alignment 1 is Align.center. Layers and children are centred on the origin, so the
        // wheel's centre is (0, 0).
        this.setPosition(0, 0, 1);

        groupBack = new Group();
        groupContent = new Group();
        groupContent.setPosition(0, 0, 1);

        groupFront = new Group();
        groupFront.setPosition(0, 0, 1);

        container = new Group();
        container.setPosition(0, 0, 1);

        // Adding order sets drawing order: groupBack is drawn first and container last, on top.
        this.addActor(groupBack);
        this.addActor(groupContent);
        this.addActor(groupFront);
        this.addActor(container);
    }

    public void initElements() {
        // region init background
        ActorBackgroundOpacity backgroundOpacity = new ActorBackgroundOpacity(
                -Layout.designWidth / 2.0f, -Layout.designHeight / 2.0f,
                Layout.designWidth, Layout.designHeight, new Color(0, 0, 0, 0.9f));
        // A design-sized dark layer shifted by half its size, so it covers the screen around the
        // centred origin.
        groupBack.addActor(backgroundOpacity);
        // end region

        // region init dialog
        groupSpinner = new Group();
        groupSpinner.setPosition(0, 0, 1);
        groupContent.addActor(groupSpinner);
        // end region

        // region init dialog header
        // add line bar title
        Image imgTitleLine = GUI.createImage(Assets.commonAtlas.findRegion("dialogtitle"));
        imgTitleLine.setPosition(0, Layout.designHeight / 3.0f, 1);

        groupContent.addActor(imgTitleLine);

        // add title for dialog
        String title = Util.locale.get("spinerTitle");
        Label labelTitle = GUI.createLabel(Assets.font, title, 0.6f);
        labelTitle.setPosition(0, Layout.designHeight / 3.0f, 1);
        groupContent.addActor(labelTitle);
        // end region

        // region button close
        btnClose = GUI.createButton(
                Assets.settingAtlas.findRegion("btnorange"), Util.getTextLocale("close"), Layout.wideButtonSize.x, Layout.wideButtonSize.y,
                Assets.font, 0.4f
        );

        // Alignment 4 is Align.bottom, so the button's bottom edge sits 60 units below a quarter
        // of the design height under the centre.
        btnClose.setPosition(
                0, - Layout.designHeight / 4.0f - 60, 4
        );
        groupContent.addActor(btnClose);
        ButtonSounds.addClickEffect(btnClose, new RunnableAction() {
            @Override
            public void run() {
                // Closing only fades the group out. Spin state and timers are left as they are.
                hide();
            }
        });
        // end region

        // region init spiner
        imgCircle = GUI.createImage(AssetsLuckySpinner.spinnerAtlas.findRegion("circle"));
        // Centred at the origin, so the wheel turns about its own centre when groupSpinner
        // rotates.
        imgCircle.setSize(600, 600);
        imgCircle.setPosition(0, 0, 1);
        groupSpinner.addActor(imgCircle);

        btnSpin = GUI.createImage(AssetsLuckySpinner.spinnerAtlas.findRegion("btnSpin"));
        btnSpin.setSize(175, 175);
        btnSpin.setPosition(0, 0, 1);
        Tweens.shake(btnSpin);
        groupSpinner.addActor(btnSpin);

        // Same region and place as btnSpin, but with no click handler. Exactly one of the two is
        // visible, so taps do nothing while the wait runs, and showCountDown greys this copy.
        btnSpinDisabled = GUI.createImage(AssetsLuckySpinner.spinnerAtlas.findRegion("btnSpin"));
        btnSpinDisabled.setSize(175, 175);
        btnSpinDisabled.setPosition(0, 0, 1);
        groupSpinner.addActor(btnSpinDisabled);

        // Centred over the spin buttons, and turning with them inside groupSpinner.
        lblWaitTimeCountDown = GUI.createLabel(Assets.font, "");
        lblWaitTimeCountDown.setAlignment(1);
        lblWaitTimeCountDown.setFontScale(0.5f);
        lblWaitTimeCountDown.setPosition(0, 0, 1);
        groupSpinner.addActor(lblWaitTimeCountDown);


        // A provisional state. initData sets the real one from the saved spin time.
        enableSpin();

        ButtonSounds.addClickEffect(btnSpin, new RunnableAction() {
            @Override
            public void run() {
                // Reached only through btnSpin, which act and initData make visible only after the
                // wait has passed.
                startSpinner();
            }
        });

        // add sign hold to shelf
        imgSign = GUI.createImage(AssetsLuckySpinner.spinnerAtlas.findRegion("sign"));
        imgSign.setPosition(0, 285, 1);
        groupContent.addActor(imgSign);
        // end region

    }

    /**
     * If no saved spinner data exists, the constructor defaults stay. If it does exist, the remote
     * data is read too and must not be null.
     */
    public void initData() {
        // region assign
        LuckySpinnerData luckySpinnerData = GameData.getInstance().luckySpinnerData;
        LuckySpinnerRemoteData luckySpinnerRemoteData = GameData.getInstance().luckySpinnerRemoteData;

        if (luckySpinnerData != null) {
            lastSpinTime = luckySpinnerData.lastSpinTime;
            spinCounter = luckySpinnerData.spinCounter;
            waitTimeToGetSpin = luckySpinnerRemoteData.waitTimeToGetSpin;
            listItemMoney = luckySpinnerRemoteData.listItemMoney;
            listItemName = luckySpinnerRemoteData.listItemName;
        }
        // end region

        // region init money tag
        for(int i = 0; i < listItemMoney.size(); i++) {
            // Tag i gets slot i's prize and turns itself -45*i degrees, so slot 0 starts at the
            // top.
            GroupMoneyTag groupMoneyTag = new GroupMoneyTag(getSelectedItemMoney(i), i);
            groupSpinner.addActor(groupMoneyTag);
        }
        // end region

        // region init button
        long currentTime = System.currentTimeMillis();
        // Same check as in act, but showCountDown also greys the button and shows the label when
        // the popup opens mid-wait.
        if (currentTime > lastSpinTime + waitTimeToGetSpin) {
            lblWaitTimeCountDown.setText("");
            hideCountDown();
            enableSpin();
        } else {
            long waitingTime = lastSpinTime + waitTimeToGetSpin - currentTime;
            String countDownMinAndSec = Util.convertSecondsToMinuteAndSecond(waitingTime / 1000);
            disableSpin();
            showCountDown();
            lblWaitTimeCountDown.setText(countDownMinAndSec);
        }
        // end region
    }

    public void startSpinner() {

        // 4320 degrees is 12 full turns and 5400 is 15, so the wheel spins at least 12 times and
        // can stop at any angle.
        Integer rotateBonus = Util.getRandomNumberInRange(4320, 5400);

        // Init data when spiner start
        initDataWhenSpinStart();

        // region Hide down count
        hideCountDown();
        // end region

        // play spin sound
        ButtonSounds.playMusic(AssetsLuckySpinner.spinRotationSound);

        // region Tween handle rotation
        groupSpinner.addAction(Actions.sequence(
                Actions.rotateBy(
                        rotateBonus,
                        8f,
                        Interpolation.fastSlow
                ),
                Actions.delay(0.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the 8 second slowdown and a 0.5 second pause, with the same
                        // random amount that was used to turn the wheel.
                        initX2LuckySpiner(rotateBonus);
                    }
                })
        ));
        // end region

        // region Disable spiner
        disableSpin();
        // end region
    }

    public void initDataWhenSpinStart() {
        spinCounter += 1;
        lastSpinTime = System.currentTimeMillis();

        // Passes the new counter and time to GameData's spinner data so initData can restore them.
        GameData.getInstance().luckySpinnerData.updateSpin(spinCounter, lastSpinTime);
    }

    public void initDataWhenSpinEnd() {
    }

    public void initX2LuckySpiner(int rotation) {
        // calculateRotation advances totalRotationAmount, so it must run exactly once per spin.
        // events is cast to MainMenuScreen, so the listener passed in must be one.
        RewardPopup2 rewardPopup = new RewardPopup2(
                "x2LuckySpinMessage",
                calculateRotation(rotation),
                (MainMenuScreen) events,
                new Runnable() {
                    @Override
                    public void run() {
                        showCountDown();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        initDataWhenSpinEnd();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        hide();
                    }
                }
        );
        groupX2Lucky = rewardPopup;
        // Shifted by half the design size, like the background layer, relative to this centred
        // group.
        rewardPopup.setPosition(
                -Layout.designWidth / 2.0f,-Layout.designHeight / 2.0f,
                1
        );
        this.addActor(rewardPopup);
        rewardPopup.show();
    }

    public void disableSpin() {
        btnSpinDisabled.setVisible(true);
        btnSpin.setVisible(false);
    }

    public void enableSpin() {
        btnSpinDisabled.setVisible(false);
        hideCountDown();
        btnSpin.setVisible(true);
    }

    public void showCountDown() {
        disableSpin();
        // 0x555555FF is an RGBA8888 opaque dark grey that marks the button as waiting.
        btnSpinDisabled.setColor(new Color(0x555555FF));
        lblWaitTimeCountDown.setVisible(true);
    }

    public void hideCountDown() {
        // Resets the tint so the disabled copy no longer looks greyed.
        btnSpinDisabled.setColor(Color.WHITE);
        lblWaitTimeCountDown.setVisible(false);
    }
    // end region

    // region popup event
    public void show() {
        // Alpha is set to 0 before the group is made visible, so it never flashes at full opacity
        // before fading in over 0.3 seconds.
        this.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.visible(true),
                Actions.alpha(1, 0.3f)
        ));
    }

    public void hide() {
        // The group stays at alpha 0 after hiding, which is why show resets alpha before fading
        // in.
        this.addAction(Actions.sequence(
                Actions.alpha(0, 0.3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setVisible(false);
                    }
                })
        ));
    }

    public void hideDialogX2() {
        groupX2Lucky.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        // The popup is made invisible only after its fade ends.
        groupX2Lucky.addAction(
                Actions.sequence(
                        Actions.alpha(0, 0.3f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                groupX2Lucky.setVisible(false);
                            }
                        })
                )
        );
    }
    // end region

    // region utils
    public int calculateRotation(int rotation) {
        // Example: a 4500 degree spin from 0 gives 180, and 180 / 22.5 = 8 gives id 4. A following
        // 4400 spin gives 4580 % 360 = 260, and 260 / 22.5 ≈ 11.6 gives id 5.
        totalRotationAmount = (totalRotationAmount + rotation) % 360;
        // Dividing by 22.5 measures the angle in half-slices. Tag i points up when the wheel angle
        // is 45*i, so the ids pick the tag nearest the top.
        return getSelectedItemMoney(getSelectedItemId(totalRotationAmount/22.5f));
    }

    public Integer getSelectedItemMoney(Integer id) {
        // Ids at or past the list size fall back to slot 0.
        Integer fixId = id < listItemName.size() ? id : 0;
        return listItemMoney.get(fixId);
    }

    public String getSelectedItemName(Integer id) {
        Integer fixId = id < listItemName.size() ? id : 0;
        return listItemName.get(fixId);
    }

    /**
     * position is in half-slices, 0 to 16. Slot k covers [2k-1, 2k+1), and slot 0 takes both [0,
     * 1) and [15, 16), so its slice wraps around zero. For example, 8.0 gives 4. The limits are
     * fixed for eight slots.
     */
    public Integer getSelectedItemId(float position) {
        Integer id = 0;
        if (position >= 0 && position < 1)
            return id;
        else if (position >= 1 && position < 3)
            return 1;
        else if (position >= 3 && position < 5)
            return 2;
        else if (position >= 5 && position < 7)
            return 3;
        else if (position >= 7 && position < 9)
            return 4;
        else if (position >= 9 && position < 11)
            return 5;
        else if (position >= 11 && position < 13)
            return 6;
        else if (position >= 13 && position < 15)
            return 7;
        else if (position >= 15) {
            return id;
        }
        return id;
    }

    /**
     * True if the wheel has never been spun, or if at least waitTimeToGetSpin milliseconds have
     * passed since the last spin.
     */
    public boolean checkCanStartSpin() {
        long currentTime = System.currentTimeMillis();

        if(lastSpinTime == 0f)
            return true;
        if(currentTime - lastSpinTime >= waitTimeToGetSpin) {
            return true;
        }
        return false;
    }
    // end region


}
