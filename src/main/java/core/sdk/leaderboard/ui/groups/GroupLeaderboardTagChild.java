/*
 * Smaller secondary tab built like the main tag. Its selected layer shows only a white label, and
 * its unselected layer puts a background image behind the same label. setSelected(Boolean) shows
 * one layer and hides the other. A click on either layer runs the current onChange, which starts
 * as a no-op and is replaced by the owning children group.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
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

public class GroupLeaderboardTagChild extends Group {

  public String text;
  public Boolean isSelected = false;

  public Group groupSelected;
  public Group groupUnSelected;

  public RunnableAction onChange;

  public GroupLeaderboardTagChild(String text){
    this.text = text;

    // A no-op default, so a click before setOnChange does nothing.
    this.onChange = new GroupLeaderboardTagChildOnChangeEvent(this) {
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

    // The selected state has no background, so the bare label alone marks it.
    Label label = GUI.createLabel(
      LeaderboardConfig.FONT_TEXT,
      text,
      Color.WHITE,
      LeaderboardConfig.FONT_SCALE
    );

    label.setPosition(0, 0, 1);
    label.setAlignment(Align.center);

    groupSelected.addActor(label);

    groupSelected.addListener(
      new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          super.clicked(event, x, y);
          onChange.run();
        }
      }
    );

    this.addActor(groupSelected);
  }

  public void initUnselected(){

    groupUnSelected = new Group();

    Actor imgBackground = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tagBackground);
    // Scale is applied around the origin when drawn, so setting it before the origin still grows
    // the image 1.1 from its center.
    imgBackground.setScale(1.1f);
    imgBackground.setOrigin(1);
    imgBackground.setPosition(0, 0, 1);

    Label label = GUI.createLabel(
        LeaderboardConfig.FONT_TEXT,
        text,
        Color.WHITE,
        LeaderboardConfig.FONT_SCALE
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
            // Read at click time, like the selected layer's listener.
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
   * Only this overload records isSelected, which the owning group's handlers check to ignore
   * repeat clicks.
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

  public void setOnChange(GroupLeaderboardTagChildOnChangeEvent onChangeEvent){
    this.onChange = onChangeEvent;
  }
}
