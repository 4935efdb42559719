/*
 * Builds a scrolling list of achievement rows from five achievement keys. Each key's item list
 * comes from AchievementsService. Its first item is moved to the front of the combined list and
 * its other items are appended at the end. Each item is wrapped in a fixed-size container, one per
 * table row. The table goes into a ScrollPane held by a sized outer table.
 */
package core.sdk.achievements.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import core.classes.IGroupCommon;
import core.sdk.achievements.AchievementsService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupAchievements extends Group implements IGroupCommon{
	
	public Group groupContent;



	public GroupAchievements() {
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
		groupContent = new Group();
		groupContent.setPosition(0, 0, Align.center);
		
		groupContent.setPosition(0, 0, Align.center);
		addActor(groupContent);
		
		initScrollable();
		
	}
	
	public void initScrollable(){
		
		Table scrolltable = new Table();
		
		
		final List<String> keys = Arrays.asList("achievementsKeyCompleteGame",
				"achievementsKeyUserReachMoney",
				"achievementsKeyUserWinGame",
				"achievementsKeyUserWinStreakGame",
				"achievementsKeyUserLoginStreak");
		
		int count = keys.size();
		
		ArrayList<GroupAchievementsItem> list = new ArrayList<GroupAchievementsItem>();
		
		for (int i = 0; i < count; i++) {
			
			// The returned list must hold at least one item, since its first element is read
			// unconditionally.
			final ArrayList<GroupAchievementsItem> temp = AchievementsService.createListAchievementsItem(keys.get(i));
			
			GroupAchievementsItem itemFirstNotCompleted = null;
			
			itemFirstNotCompleted = temp.get(0);
			
			// Inserting at index 0 stacks the first items with the latest key on top: with keys A
			// then B the list becomes B0, A0, A1, B1.
			list.add(0,itemFirstNotCompleted);
			
			if (temp.size() > 1) {
				final List<GroupAchievementsItem> sublist = temp.subList(1, temp.size());
				list.addAll(sublist);
			}
			

		}
		
		
		count = list.size();
		
		for (int i = 0; i < count; i++) {
			final GroupAchievementsItem item = list.get(i);
			item.setPosition(GroupAchievementsItem.width / 2, 30, Align.bottom);
			Group container = new Group();
			container.addActor(item);
			container.setPosition(0, 0, Align.center);

			
			// The container height is 1.2 times the item height, matching the 1.2 vertical scale
			// the item applies to its background.
			container.setSize(GroupAchievementsItem.width, item.height * 1.2f);
			scrolltable.add(container);
			
			// A row break is added only between items, so the table ends without an empty row.
			if (i < count - 1) {
				scrolltable.row();
			}
		}
		
		
		final ScrollPane pane = new ScrollPane(scrolltable);
		pane.setForceScroll(false, true);
		pane.setFlickScroll(true);
		pane.setOverscroll(false, true);
		

		final Table temp = new Table();
		temp.add(pane);
		// The visible area is six item heights plus 40 tall; further rows are reached by
		// scrolling.
		temp.setSize(GroupAchievementsItem.width, GroupAchievementsItem.height * 6.0f + 40);
		temp.setPosition(0, -40, Align.center);
		addActor(temp);
		pane.setSmoothScrolling(true);
		
	}
	

	@Override
	public void initData() {
	}

	@Override
	public void initEvents() {
		
	}

}
