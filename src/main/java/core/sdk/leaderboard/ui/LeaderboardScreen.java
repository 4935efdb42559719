package core.sdk.leaderboard.ui;

import c.b.a.x.a.b_2;
import c.b.a.x.a.e_2;
import c.b.a.x.a.f_2;
import c.b.a.x.a.j.a_2;
import c.b.a.x.a.j.n;

import app.game.Assets;
import app.game.Layout;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import core.classes.GUI;
import core.classes.Util;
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

    public Float height;
    public Float width;
    public e_2 groupFront;
    public e_2 groupBack;
    public e_2 container;
    public e_2 groupMiddle;
    public IScreenProxy sceneProxy;
    public GroupLeaderboardTags groupLeaderboardTags;

    public GroupLeaderboardTable groupLeaderboardTable;
    public GroupLeaderboardLoading groupLeaderboardLoading;
    public GroupEditUserInfo groupEditUserInfo;
    public Image dialog;
    public Image btnClose;
    public Image imgBackground;
    public Image imgTitle;
    public Label lblTitle;
    public e_2 btnBack;
    public e_2 groupOver;

    public LeaderboardScreen(Float width, Float height, IScreenProxy screenProxy)
    {
        this.width = width;
        this.height = height;
        this.sceneProxy = screenProxy;
        init();
        show();
    }

    public void init()
    {
        initBackAndFrontGroups();
        initElements();
        initGroupLeaderboardTags();
        initUserInfoThenLeaderboard();
    }

    public void initUserInfoThenLeaderboard()
    {
        groupLeaderboardLoading.showLoading();
        LeaderboardService.getUserOfDevice(new n()
        {
            @Override
            public void run()
            {
                initGroupEditUserInfo();
                groupEditUserInfo.setOnCloseEvent(new n()
                {
                    @Override
                    public void run()
                    {
                        LeaderboardStatus.getInstance().setIsEditedUserName();
                        init();
                        show();
                    }
                });
                if (LeaderboardStatus.getInstance().isEditedUserName)
                {
                    loadLeaderboardTable();
                }
            }
        }, new n()
        {
            @Override
            public void run()
            {
                groupLeaderboardLoading.showLoadingFail();
            }
        });

    }

    public void loadLeaderboardTable()
    {

        LeaderboardService.getLeaderboardUser(new n()
        {
            @Override
            public void run()
            {
                groupLeaderboardLoading.hideLoading();
                initLeaderboardTable();
            }
        }, new n()
        {
            @Override
            public void run()
            {
                groupLeaderboardLoading.showLoadingFail();
            }
        }, getCurrentRequestTagName());
    }


    public void initBackAndFrontGroups()
    {
        groupBack = new e_2();
        groupMiddle = new e_2();
        groupFront = new e_2();
        groupOver = new e_2();

        stage.Q(groupBack);
        stage.Q(groupFront);
        groupFront.addActor(groupMiddle);
        stage.Q(groupOver);
        groupFront.setVisible(false);
    }

    public void initElements()
    {
        // alignment 1 is center, 18 is top right
        groupLeaderboardLoading = new GroupLeaderboardLoading();
        imgBackground = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.background);
        imgBackground.setScale(1.2F);
        imgBackground.setOrigin(1);
        imgBackground.setPosition(this.width / 2L, this.height / 2L, 1);


        container = new e_2();
        container.setPosition(Layout.screenCenter.s, Layout.screenCenter.t, 1);

        dialog = GUI.createImage(Assets.dialogTexture);
        dialog.setPosition(0, 0, 1);
        container.addActor(dialog);

        btnClose = GUI.createImage(Assets.commonAtlas.m("btnClose"));
        btnClose.setPosition(dialog.getWidth() / 2, dialog.getHeight() / 2, 18);
        container.addActor(btnClose);

        imgTitle = GUI.createImage(Assets.commonAtlas.m("dialogtitle"));
        imgTitle.setPosition(0, (dialog.getWidth() / 2) + 50, 1);
        container.addActor(imgTitle);

        lblTitle = GUI.createLabel(Assets.font, Util.getTextLocale("rank"), Layout.whiteColor, 0.5F);
        lblTitle.setPosition(0, (dialog.getWidth() / 2) + 50, 1);
        container.addActor(lblTitle);

        btnBack = GUI.createButton(Assets.settingAtlas.m("btnorange"), Util.getTextLocale("close"), Layout.wideButtonSize.s, Layout.wideButtonSize.t, Assets.font, 0.45F);
        btnBack.setPosition(0, -dialog.getHeight() / 2, 1);
        container.addActor(btnBack);

        hideEventInit(btnBack);
        hideEventInit(btnClose);


        groupLeaderboardLoading.setPosition(this.width / 2, this.height / 2, 1);
        groupBack.addActor(imgBackground);
        groupFront.addActor(container);
        groupFront.addActor(groupLeaderboardLoading);
    }

    public void hideEventInit(final b_2 actor)
    {
        actor.addListener(new c.b.a.x.a.k.e_2()
        {
            @Override
            public void clicked(f_2 event, float x, float y)
            {
                hide();
            }
        });
    }

    public void initGroupEditUserInfo()
    {
        groupEditUserInfo = new GroupEditUserInfo();
        groupOver.addActor(groupEditUserInfo);
        LeaderboardStatus.getInstance().setIsEditedUserName();
        if (LeaderboardStatus.getInstance().isEditedUserName)
        {
            groupEditUserInfo.setVisible(false);
        }
    }

    public void initLeaderboardTable()
    {
        String currentRequestTagName = getCurrentRequestTagName();
        if (groupLeaderboardTable != null)
        {
            groupLeaderboardTable.remove();
        }
        groupLeaderboardTable = new GroupLeaderboardTable(currentRequestTagName);
        groupLeaderboardTable.setOrigin(1);
        groupLeaderboardTable.setPosition(Layout.screenCenter.s, Layout.screenCenter.t, 1);
        groupLeaderboardTable.setZIndex(1);
        groupLeaderboardTable.setOnTagChange(new n()
        {
            @Override
            public void run()
            {
                loadLeaderboardTable();
            }
        });
        groupLeaderboardTable.setOnUserRowClick(new n()
        {
            @Override
            public void run()
            {
                groupEditUserInfo.show();
            }
        });
        groupFront.addActor(groupLeaderboardTable);

    }

    public void initGroupLeaderboardTags()
    {
        groupLeaderboardTags = new GroupLeaderboardTags(this);
        groupLeaderboardTags.setOrigin(1);
        groupLeaderboardTags.setScale(1.2F);
        groupFront.addActor(groupLeaderboardTags);
    }

    @Override
    public void fireGroupLeaderboardTagsTagChange(String currentRequestTagName)
    {
        if (groupLeaderboardTable != null)
        {
            groupLeaderboardTable.currentRequestTagName = currentRequestTagName;
            loadLeaderboardTable();
        }
    }

    public String getCurrentRequestTagName()
    {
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
        groupFront.addAction(a_2.D(a_2.b(0f), a_2.o(a_2.c(1f, 0.1F))));
    }

    @Override
    public void hide()
    {
        super.hide();

        groupFront.setOrigin(1);
        groupFront.addAction(a_2.G(a_2.z(1.0F, 1.0F), a_2.b(1F), a_2.o(a_2.c(0f, 0.1F)), a_2.I(false), a_2.y(new Runnable()
        {
            @Override
            public void run()
            {
                sceneProxy.goHomeScreen();
            }
        })));
    }
}
