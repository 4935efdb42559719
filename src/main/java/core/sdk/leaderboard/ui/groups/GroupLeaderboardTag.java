/*
 * Tab-style button with two overlapping layers: a selected-background version and a
 * plain-background version of the same label. setSelected(Boolean) records the state and shows one
 * layer while hiding the other. Both layers run the same onChange action when clicked. The
 * constructor installs a no-op onChange before init, so the listeners always have an action until
 * GroupLeaderboardTags replaces it with the tab-switching handler. An optional children group can
 * be attached as another child actor.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.ui.LeaderboardResource;
import core.sdk.leaderboard.ui.LeaderboardResourceName;

public class GroupLeaderboardTag extends Group{

  public String text;
  /**
   * The owning tag set reads this to skip its handler when the tag is already selected; only
   * setSelected(Boolean) updates it.
   */
  public Boolean isSelected = false;

  /**
   * Both layers stay visible until a setSelected variant is called, since init adds both without
   * hiding either.
   */
  public Group groupSelected;
  public Group groupUnSelected;

  public GroupLeaderboardTagChildren groupLeaderboardTagChildren;

  public RunnableAction onChange;

  public GroupLeaderboardTag(String text){
    this.text = text;
    this.onChange = new GroupLeaderboardTagOnChangeEvent(this) {
      @Override
      public void run() {

      }
    };
    this.init();

  }

  public void init(){
    this.initSelected();
    this.initUnselected();
  }

  public void initSelected(){

    groupSelected = new Group();

    Actor imgBackground = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tagSelectedBackground);
    imgBackground.setOrigin(1);
    // Origin 1 is Align.center, so the 1.2 scale grows the background evenly around the tag's
    // center.
    imgBackground.setScale(1.2f);
    imgBackground.setPosition(0, 0, 1);

    Label label = GUI.createLabel(
        LeaderboardConfig.FONT_TEXT,
        text,
        LeaderboardConfig.COLOR_BLUE_DARK,
        LeaderboardConfig.FONT_SCALE_TAG
    );

    label.setPosition(0, 0, 1);
    label.setAlignment(Align.center);

    groupSelected.addActor(imgBackground);
    groupSelected.addActor(label);

    groupSelected.addListener(
      new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          super.clicked(event, x, y);
          // onChange is read at click time, so a handler set later by setOnChange is the one that
          // runs.
          onChange.run();
        }
      }
    );

    this.addActor(groupSelected);
  }

  public void initUnselected(){

    groupUnSelected = new Group();

    Actor imgBackground = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tagBackground);
    imgBackground.setOrigin(1);
    imgBackground.setScale(1.2f);
    imgBackground.setPosition(0, 0, 1);

    Label label = GUI.createLabel(
        LeaderboardConfig.FONT_TEXT,
        text,
        LeaderboardConfig.COLOR_BLUE_DARK,
        LeaderboardConfig.FONT_SCALE_TAG
    );

    label.setPosition(0, 0, 1);
    label.setAlignment(Align.center);

    groupUnSelected.addActor(imgBackground);
    groupUnSelected.addActor(label);

    groupUnSelected.addListener(
        new ClickListener() {
          @Override
          public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Same action as the selected layer, so a click reaches the handler whichever layer is
            // showing.
            onChange.run();
          }
        }
    );

    this.addActor(groupUnSelected);
  }

  public void setUnSelected(){
    this.groupSelected.setVisible(false);
    this.groupUnSelected.setVisible(true);
  }

  public void setSelected(){
    this.groupSelected.setVisible(true);
    this.groupUnSelected.setVisible(false);
  }

  /**
   * Only this overload updates isSelected; callers whose handlers test isSelected need it rather
   * than the no-argument variants.
   */
  public void setSelected(Boolean isSelected){
    this.isSelected = isSelected;

    if(isSelected) {
      setSelected();
    }
    else{
      setUnSelected();
    }
  }

  public void setGroupLeaderboardTagChildren(GroupLeaderboardTagChildren groupLeaderboardTagChildren) {
    this.groupLeaderboardTagChildren = groupLeaderboardTagChildren;
    // The children group is added after both layers, so it draws above them.
    this.addActor(groupLeaderboardTagChildren);
  }

  /**
   * Takes only the event subtype, which carries the tag it belongs to.
   */
  public void setOnChange(GroupLeaderboardTagOnChangeEvent onChangeEvent){
    this.onChange = onChangeEvent;
  }
}
