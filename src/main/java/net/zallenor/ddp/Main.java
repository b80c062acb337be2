/*
 * Hosts five tab fragments in the body container and swaps between them by detaching the current
 * one and attaching or creating the requested one. TAGS, ICONS and the tab texts are parallel
 * arrays read by the same index. Each tab view carries its tag, so a click passes it straight to
 * switchTab. Fragments are cached in a map by tag. On recreation, fragments the manager restored
 * are put back into the map and detached first. A tag that arrives with a new intent is held until
 * onResume.
 */
package net.zallenor.ddp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

/**
 * 主页面：首页、生活、搜索、购物车、我的 五个标签
 */
public class Main extends FragmentActivity implements View.OnClickListener {

	private static final String[] TAGS = { "index", "life", "search", "shopping", "account" };
	private static final int[] ICONS = { R.drawable.chk_index_bg, R.drawable.chk_life_bg,
			R.drawable.chk_search_bg, R.drawable.chk_shopping_bg, R.drawable.chk_my_account_bg };

	private ViewGroup tabsLayer;
	private HashMap<String, Fragment> fragments = new HashMap<String, Fragment>();
	private String currentTag;
	private String newTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initTabs();
		// Every restored fragment is detached so that switchTab, which starts with currentTag
		// null, attaches only the requested one.
		FragmentTransaction restoreFt = getSupportFragmentManager().beginTransaction();
		for (String t : TAGS) {
			Fragment f = getSupportFragmentManager().findFragmentByTag(t);
			if (f != null) {
				fragments.put(t, f);
				if (!f.isDetached()) {
					restoreFt.detach(f);
				}
			}
		}
		restoreFt.commit();
		String tag = getIntent().getStringExtra("tag");
		// Defaults to the home tab when the launching intent has no tag extra.
		switchTab(tag == null ? "index" : tag);
	}

	private void initTabs() {
		String[] texts = { "首页", getString(R.string.title_life), "搜索",
				getString(R.string.title_shopping), getString(R.string.title_me) };
		tabsLayer = (ViewGroup) findViewById(R.id.tabs);
		for (int i = 0; i < TAGS.length; i++) {
			TextView tab = (TextView) getLayoutInflater().inflate(R.layout.tab, tabsLayer, false);
			tab.setText(texts[i]);
			tab.setCompoundDrawablesWithIntrinsicBounds(0, ICONS[i], 0, 0);
			tab.setTag(TAGS[i]);
			tab.setOnClickListener(this);
			tabsLayer.addView(tab);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// 页面可见后再切换标签
		newTag = intent.getStringExtra("tag");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (newTag != null) {
			switchTab(newTag);
			newTag = null;
		}
	}

	@Override
	public void onClick(View v) {
		switchTab((String) v.getTag());
	}

	/**
	 * 切换到指定标签
	 */
	public void switchTab(String tag) {
		// A tap on the already selected tab does nothing. A null tag would throw here.
		if (tag.equals(currentTag)) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (currentTag != null) {
			ft.detach(fragments.get(currentTag));
		}
		Fragment fragment = fragments.get(tag);
		if (fragment == null) {
			fragment = createFragment(tag);
			fragments.put(tag, fragment);
			// Adding the fragment with its tag lets findFragmentByTag recover it in onCreate after
			// recreation.
			ft.add(R.id.body, fragment, tag);
		} else {
			ft.attach(fragment);
		}
		ft.commit();
		currentTag = tag;
		// Selects the tab whose tag matches and deselects the rest. A tag that matches no tab
		// leaves every tab unselected.
		for (int i = 0; i < tabsLayer.getChildCount(); i++) {
			View tab = tabsLayer.getChildAt(i);
			tab.setSelected(tag.equals(tab.getTag()));
		}
	}

	private Fragment createFragment(String tag) {
		if (tag.equals("life")) {
			return new Life();
		} else if (tag.equals("search")) {
			return new Search();
		} else if (tag.equals("shopping")) {
			return new Shopping();
		} else if (tag.equals("account")) {
			return new MyAccount();
		}
		// Any tag not matched above, including "index", yields a new Index.
		return new Index();
	}
}
