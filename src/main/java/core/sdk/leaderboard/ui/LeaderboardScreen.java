/*
 * Builds and runs the leaderboard dialog screen. The constructor selects the Coins tag, builds the
 * layered groups and widgets, and then starts loading. Once a device user exists, the table loads
 * at once if the player has already edited a name; otherwise it loads only after the name editing
 * group is closed. Each successful load builds a fresh table, and tag changes from the tags group
 * or the table reload it through loadLeaderboardTable. Closing fades the front group out and then
 * returns home through the screen proxy.
 */
package core.sdk.leaderboard.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import app.game.Assets;
import app.game.Layout;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.LeaderboardService;
import core.sdk.leaderboard.LeaderboardStatus;
import core.sdk.leaderboard.ui.events.IEventGroupLeaderboardTags;
import core.sdk.leaderboard.ui.groups.GroupEditUserInfo;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardLoading;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardTable;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardTags;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

public class LeaderboardScreen extends BaseGdxScreen implements IEventGroupLeaderboardTags
{

    /**
     * Screen size passed in by the caller, used to centre the background and the loading group.
     */
    public Float height;
    public Float width;
    public Group groupFront;
    public Group groupBack;
    public Group container;
    public Group groupMiddle;
    public IScreenProxy screenProxy;
    public GroupLeaderboardTags groupLeaderboardTags;

    public GroupLeaderboardTable groupLeaderboardTable;
    public GroupLeaderboardLoading groupLeaderboardLoading;
    public GroupEditUserInfo groupEditUserInfo;
    public Image dialog;
    public Image btnClose;
    public Image imgBackground;
    public Image imgTitle;
    public Label lblTitle;
    public Group btnBack;
    public Group groupOver;

    public LeaderboardScreen(Float width, Float height, IScreenProxy screenProxy)
    {
        this.width = width;
        this.height = height;
        this.screenProxy = screenProxy;
        // A new screen opens on the Coins tab.
        LeaderboardData.requestTagName = LeaderboardConfig.GAME_LEADERBOARD_COINS;
        // init must run before show, because show sets the origin and visibility of groupFront,
        // which init creates.
        init();
        show();
    }

    public void init()
    {
        // The groups must exist first, since every later step adds its actors to them.
        initBackAndFrontGroups();
        initElements();
        initGroupLeaderboardTags();
        initUserInfoThenLeaderboard();
    }

    public void initUserInfoThenLeaderboard()
    {
        groupLeaderboardLoading.showLoading();
        LeaderboardService.getUserOfDevice(new RunnableAction()
        {
            @Override
            public void run()
            {
                // The edit group is built only after a user exists and sits in groupOver, above
                // the table. Closing it marks the name as edited, loads the table and calls show
                // again to fade the front group back in.
                initGroupEditUserInfo();
                groupEditUserInfo.setOnCloseEvent(new RunnableAction()
                {
                    @Override
                    public void run()
                    {
                        LeaderboardStatus.getInstance().setIsEditedUserName();
                        loadLeaderboardTable();
                        show();
                    }
                });
                // When no name has been edited yet, the table waits for the close handler above.
                if (LeaderboardStatus.getInstance().isEditedUserName)
                {
                    loadLeaderboardTable();
                }
            }
        }, new RunnableAction()
        {
            @Override
            public void run()
            {
                groupLeaderboardLoading.showLoadingFail();
            }
        });

    }

    /**
     * Requests the leaderboard for the current tag. On success it clears the loading group and
     * replaces the table; on failure it shows the failed state.
     */
    public void loadLeaderboardTable()
    {

        LeaderboardService.getLeaderboardUser(new RunnableAction()
        {
            @Override
            public void run()
            {
                groupLeaderboardLoading.hideLoading();
                initLeaderboardTable();
            }
        }, new RunnableAction()
        {
            @Override
            public void run()
            {
                groupLeaderboardLoading.showLoadingFail();
            }
        }, getCurrentRequestTagName());
    }


    /**
     * Stage children draw in the order they are added, so the background lies under groupFront and
     * groupOver lies over both. groupFront starts hidden until show fades it in.
     */
    public void initBackAndFrontGroups()
    {
        groupBack = new Group();
        groupMiddle = new Group();
        groupFront = new Group();
        groupOver = new Group();

        stage.addActor(groupBack);
        stage.addActor(groupFront);
        groupFront.addActor(groupMiddle);
        stage.addActor(groupOver);
        groupFront.setVisible(false);
    }

    public void initElements()
    {
        // alignment 1 is center, 18 is top right
        groupLeaderboardLoading = new GroupLeaderboardLoading();
        imgBackground = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.background);
        // Scaled by 1.2 around its centre, so it grows evenly on every side.
        imgBackground.setScale(1.2F);
        imgBackground.setOrigin(1);
        imgBackground.setPosition(this.width / 2L, this.height / 2L, 1);


        container = new Group();
        // Children of container are placed relative to this point, so the dialog centred at (0,0)
        // sits on the screen centre and the other widgets are offset by the dialog's half width
        // and height.
        container.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, 1);

        dialog = GUI.createImage(Assets.dialogTexture);
        dialog.setPosition(0, 0, 1);
        container.addActor(dialog);

        btnClose = GUI.createImage(Assets.commonAtlas.findRegion("btnClose"));
        // The close button's top right corner is set on the dialog's top right corner.
        btnClose.setPosition(dialog.getWidth() / 2, dialog.getHeight() / 2, 18);
        container.addActor(btnClose);

        imgTitle = GUI.createImage(Assets.commonAtlas.findRegion("dialogtitle"));
        imgTitle.setPosition(0, (dialog.getWidth() / 2) + 50, 1);
        container.addActor(imgTitle);

        lblTitle = GUI.createLabel(Assets.font, Util.getTextLocale("rank"), Layout.whiteColor, 0.5F);
        // Shares the title image's centre point, so the text sits on top of the image.
        lblTitle.setPosition(0, (dialog.getWidth() / 2) + 50, 1);
        container.addActor(lblTitle);

        btnBack = GUI.createButton(Assets.settingAtlas.findRegion("btnorange"), Util.getTextLocale("close"), Layout.wideButtonSize.x, Layout.wideButtonSize.y, Assets.font, 0.45F);
        btnBack.setPosition(0, -dialog.getHeight() / 2, 1);
        container.addActor(btnBack);

        // Both the close button and the back button run hide.
        hideEventInit(btnBack);
        hideEventInit(btnClose);


        groupLeaderboardLoading.setPosition(this.width / 2, this.height / 2, 1);
        groupBack.addActor(imgBackground);
        groupFront.addActor(container);
        groupFront.addActor(groupLeaderboardLoading);
    }

    public void hideEventInit(final Actor actor)
    {
        actor.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                hide();
            }
        });
    }

    public void initGroupEditUserInfo()
    {
        groupEditUserInfo = new GroupEditUserInfo();
        groupOver.addActor(groupEditUserInfo);
        if (LeaderboardStatus.getInstance().isEditedUserName)
        {
            groupEditUserInfo.setVisible(false);
        }
    }

    public void initLeaderboardTable()
    {
        // Read from the outgoing table before it is replaced, so a tag chosen there carries over
        // to the new table.
        String currentRequestTagName = getCurrentRequestTagName();
        if (groupLeaderboardTable != null)
        {
            // Removing the old table keeps only one table in groupFront after each reload.
            groupLeaderboardTable.remove();
        }
        groupLeaderboardTable = new GroupLeaderboardTable(currentRequestTagName);
        groupLeaderboardTable.setOrigin(1);
        groupLeaderboardTable.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, 1);
        groupLeaderboardTable.setZIndex(1);
        groupLeaderboardTable.setOnTagChange(new RunnableAction()
        {
            @Override
            public void run()
            {
                loadLeaderboardTable();
            }
        });
        groupLeaderboardTable.setOnUserRowClick(new RunnableAction()
        {
            @Override
            public void run()
            {
                // groupEditUserInfo is already set here, because tables are only built after the
                // user load has succeeded.
                groupEditUserInfo.show();
            }
        });
        groupFront.addActor(groupLeaderboardTable);

    }

    public void initGroupLeaderboardTags()
    {
        // Passing this makes tag switches in the tags group arrive at
        // fireGroupLeaderboardTagsTagChange.
        groupLeaderboardTags = new GroupLeaderboardTags(this);
        groupLeaderboardTags.setOrigin(1);
        groupLeaderboardTags.setScale(1.2F);
        groupFront.addActor(groupLeaderboardTags);
    }

    @Override
    public void fireGroupLeaderboardTagsTagChange(String currentRequestTagName)
    {
        // Tag switches are ignored until the first table exists. The global requestTagName is
        // updated along with the table's tag because getLeaderBoardTitle and the local storage key
        // in UserService read it.
        if (groupLeaderboardTable != null)
        {
            groupLeaderboardTable.currentRequestTagName = currentRequestTagName;
            LeaderboardData.requestTagName = currentRequestTagName;
            loadLeaderboardTable();
        }
    }

    public String getCurrentRequestTagName()
    {
        // Before the first table is built, the tag comes from LeaderboardData.requestTagName,
        // which the constructor sets to the Coins tag.
        if (groupLeaderboardTable == null)
        {
            return LeaderboardData.requestTagName;
        }
        return groupLeaderboardTable.currentRequestTagName;
    }

    @Override
    public void show()
    {
        super.show();
        groupFront.setOrigin(1);
        groupFront.setVisible(true);
        // Alpha is reset to zero before the 0.1 second fade to one, so every call fades in from
        // fully transparent.
        groupFront.addAction(Actions.sequence(Actions.alpha(0f), Actions.parallel(Actions.alpha(1f, 0.1F))));
    }

    @Override
    public void hide()
    {
        super.hide();

        groupFront.setOrigin(1);
        // Scale and alpha are first reset to one; then the group fades out over 0.1 seconds and is
        // hidden. goHomeScreen runs only after that sequence ends.
        groupFront.addAction(Actions.sequence(Actions.scaleTo(1.0F, 1.0F), Actions.alpha(1F), Actions.parallel(Actions.alpha(0f, 0.1F)), Actions.visible(false), Actions.run(new Runnable()
        {
            @Override
            public void run()
            {
                screenProxy.goHomeScreen();
            }
        })));
    }
}
