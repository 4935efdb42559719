/*
 * Builds the leaderboard panel from the shared LeaderboardData. init first runs the empty
 * initImages hook. It then fills a scrolling table with one row per leaderboard entry and finally
 * adds a separate row for the current user. createRow assembles each row from a background chosen
 * by getImgTableRow, a medal or rank label from getImgMedal, and name and score labels. Ranks are
 * written onto the listed User objects during the table pass, so row styling depends on that pass
 * running first. Clicks on the current user's row run whatever RunnableAction is in onUserRowClick
 * at the moment of the click.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.game.Layout;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.data.User;
import core.sdk.leaderboard.ui.LeaderboardResource;
import core.sdk.leaderboard.ui.LeaderboardResourceName;

public class GroupLeaderboardTable extends Group{

  /**
   * Only getSymbol reads this in this class.
   */
  public String currentRequestTagName = LeaderboardConfig.GAME_LEADERBOARD_COINS;

  public RunnableAction onTagChange;
  public RunnableAction onUserRowClick;

  public GroupLeaderboardTable() {
    this.init();
  }

  public GroupLeaderboardTable(String tagName) {
    this.currentRequestTagName = tagName;
    // Both callbacks share one no-op action until the setters replace them, so a click on the user
    // row before setOnUserRowClick does nothing.
    this.onUserRowClick = this.onTagChange = new RunnableAction() {
      @Override
      public void run() {
      }
    };
    this.init();
  }

  /**
   * The current-user row is added after the scroll pane, so it draws on top of the pane where the
   * two overlap.
   */
  public void init() {
    this.initImages();
    this.initTable();
    this.initCurrentUserRow();
  }

  public void initImages() {}

  public void initTable() {

    // Ranks follow list order starting at 1, so the first entry gets rank 1 and medal styling;
    // this overwrites any rank the data already held.
    int index = 1;

    Table table = new Table();
    for(int i = 0; i < LeaderboardData.dataLeaderboard.leaderboard.size(); i++) {
      User user = LeaderboardData.dataLeaderboard.leaderboard.get(i).user;
      user.rank = index;
      table.add(createRow(user));
      table.row();
      index++;
    }


    ScrollPane scrollPane = new ScrollPane(table);
    // Forces vertical scrolling. Flick scrolling and vertical-only overscroll let the list be
    // dragged by touch.
    scrollPane.setForceScroll(false, true);
    scrollPane.setFlickScroll(true);
    scrollPane.setOverscroll(false, true);

    Table paneTable = new Table();
    paneTable.add(scrollPane).row();
    // The visible area is six row heights tall; longer lists scroll inside it.
    paneTable.setSize(
        LeaderboardConfig.TABLE_SIZE.x,
        LeaderboardConfig.TABLE_ROW_SIZE.y * 6
    );
    // Alignment 4 is Align.bottom, so y sets the pane's bottom edge 150 plus one row height above
    // the table's lower half-height line.
    paneTable.setPosition(
        0,
        -LeaderboardConfig.TABLE_SIZE.y/2 + 150 + LeaderboardConfig.TABLE_ROW_SIZE.y,
        4
    );

    this.addActor(paneTable);

  }

  public void initCurrentUserRow() {
    User user = LeaderboardData.dataLeaderboard.user;
    // This flag makes getImgTableRow pick the highlighted background and makes getImgMedal shift
    // the rank.
    user.isCurrentUser = true;
    Actor groupRow = createRow(user);
    // Alignment 1 is Align.center, so this row's center sits 50 below the pane's bottom edge,
    // under the scrolling list.
    groupRow.setPosition(
        0,
        -LeaderboardConfig.TABLE_SIZE.y/2 + 100 + LeaderboardConfig.TABLE_ROW_SIZE.y,
        1
    );

    this.addActor(groupRow);
    groupRow.addListener(
      new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          // The field is read when clicked, so a callback set later through setOnUserRowClick is
          // the one that runs.
          onUserRowClick.run();
        }
      }
    );
  }

  public Group createRow(User user){

    Group group = new Group();

    Actor tableRow = getImgTableRow(user);
    // The background is shifted 35 right inside the row; the medal, name and score positions below
    // are all relative to the row's origin.
    tableRow.setPosition(35, 0);
    group.addActor(tableRow);

    Actor medal = getImgMedal(user);
    medal.setOrigin(1);
    // Centers the medal or rank label at (125, 38) within the row.
    medal.setPosition(125, 38, 1);
    group.addActor(medal);

    String name = user.name;

    // Names over 15 characters are cut to 15 plus "..." before the length-10 shortening, e.g. a
    // 20-character name becomes 18 characters; a null name passes through as null.
    name = name != null && name.length() > 15 ? name.substring(0, 15) + "..." : name;
    String displayShortName = Util.getShortStringByLength(name, 10);

    Label txtName = GUI.createLabel(
        LeaderboardConfig.FONT_TEXT,
        displayShortName,
        Layout.whiteColor,
        LeaderboardConfig.FONT_SCALE
    );

    txtName.setOrigin(1);
    txtName.setWidth(LeaderboardConfig.TABLE_ROW_SIZE.x);
    txtName.setAlignment(Align.left);
    // The name's left edge sits at x 250. Wrapping at the full row width keeps long text on lines
    // within the label.
    txtName.setPosition(
        250,
            40,
            Align.left
    );
    txtName.setWrap(true);
    group.addActor(txtName);

    Label txtScore = GUI.createLabel(
        LeaderboardConfig.FONT_TEXT,
        Util.convertMoneyToShortString(user.score),
        Layout.whiteColor,
        LeaderboardConfig.FONT_SCALE
    );

    txtScore.setOrigin(1);
    txtScore.setWidth(LeaderboardConfig.TABLE_ROW_SIZE.x);
    txtScore.setAlignment(Align.right);
    // The score's right edge sits 80 short of the row width, mirroring the left-aligned name.
    txtScore.setPosition(
        LeaderboardConfig.TABLE_ROW_SIZE.x - 80,
            40,
            Align.right
    );

    txtScore.setWrap(true);
    group.addActor(txtScore);

    group.setPosition(0, 0, 1);
    // The table sizes each cell from this width and height, so the extra 0.2 row height leaves a
    // gap between row backgrounds.
    group.setSize(LeaderboardConfig.TABLE_ROW_SIZE.x, LeaderboardConfig.TABLE_ROW_SIZE.y * 1.2f);

    return group;
  }

  public Image getCoin(){
    return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.coin);
  }

  public Image getSymbol(){
    // The coins board gets an empty image as its symbol; any other tag gets the star.
    if(currentRequestTagName == LeaderboardConfig.GAME_LEADERBOARD_COINS) {
      return new Image();
    }

    return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.star);
  }

  public Actor getImgMedal(User user) {

    // the current user's row shows its rank shifted by one
    if(user.isCurrentUser) {
      user.rank = user.rank + 1;
    }

    // Ranks 1 to 3 get medal images; any other value, including 0, falls through to a plain number
    // label.
    if(user.rank == 1) {
      return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.medalTop1);
    }

    if(user.rank == 2) {
      return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.medalTop2);
    }

    if(user.rank == 3) {
      return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.medalTop3);
    }

    return GUI.createGroupLabel(
        LeaderboardConfig.FONT_TEXT,
        String.valueOf(user.rank),
        Layout.whiteColor,
        LeaderboardConfig.FONT_SCALE
    );

  }

  public Image getImgTableRow(User user) {

    // This check comes first, so the current user keeps the highlighted background even at rank 1
    // to 3.
    if(user.isCurrentUser) {
      return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tableUserRow);
    }

    if(user.rank == 1) {
      return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tablerowtop1);
    }

    if(user.rank == 2) {
      return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tablerowtop2);
    }

    if(user.rank == 3) {
      return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tablerowtop3);
    }

    return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tableRow);
  }

  /**
   * Stored for callers; nothing in this class runs onTagChange.
   */
  public void setOnTagChange(RunnableAction onTagChange){
    this.onTagChange = onTagChange;
  }

  public void setOnUserRowClick(RunnableAction onUserRowClick){
    this.onUserRowClick = onUserRowClick;
  }
}
