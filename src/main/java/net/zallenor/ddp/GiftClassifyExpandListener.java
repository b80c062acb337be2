/*
 * Keeps at most one gift category group expanded: when a group opens, each other expanded group
 * among the classify types is collapsed.
 */
package net.zallenor.ddp;

import android.widget.ExpandableListView;

/**
 * 礼品分类 弹出监听
 *
 */
class GiftClassifyExpandListener implements ExpandableListView.OnGroupExpandListener {

	final GiftClassify classify;
	
	GiftClassifyExpandListener(GiftClassify classify){
		this.classify=classify;
	}
	
	@Override
	public void onGroupExpand(int groupPosition) {
		// 只保留一个展开的分组
		for (int i = 0; i < classify.types.size(); i++) {
			if (i !=groupPosition) {
				if (classify.groupList.isGroupExpanded(i))
					classify.groupList.collapseGroup(i);
			}
		}
	}
	
}
