/*
 * Shows a swipeable pager of images whose URLs come from the launching intent, opening at the
 * requested index, and lets the user hand the currently shown index back to the caller. onCreate
 * builds the pager with an adapter that makes one ImageDetailBusinessFragment per URL and picks
 * the start page. The start page is the saved position if there is one, otherwise the intent's
 * index. The left button just closes the screen, while the right button returns the current page
 * index with RESULT_OK.
 */
package net.zallenor.ddp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loveplusplus.demo.image.HackyViewPager;

public class ImagePagerBusinessActivity extends FragmentActivity implements View.OnClickListener{
	private static final String STATE_POSITION_KEY = "STATE_POSITION";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";

	HackyViewPager pager;
	private View backButton;
	private Button deleteButton;
	private TextView titleView;
	TextView indicator;
	private int currentIndex;

	@Override
	public void	onCreate	(Bundle	savedInstanceState	) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager_business);
		// Defaults to 0 when the extra is absent; replaced below by the saved position after a
		// restore.
		currentIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		// May be null, which the adapter turns into zero pages.
		String[] imageUrls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);


		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText("图片预览");
		deleteButton= (Button)findViewById(R.id.right1);
		deleteButton.setOnClickListener(this);
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setText("删除图片");
		deleteButton.setTextColor(Color.WHITE);
		deleteButton.setBackgroundResource(R.drawable.btn_button_bg);
		deleteButton.setPadding(4, 2, 4, 2);

		pager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
		pager.setAdapter(mAdapter);
		indicator = (TextView) findViewById(R.id.indicator);

		// Starts as "1 of count" regardless of the start index; the page-change listener set next
		// keeps it current.
		CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
		indicator.setText(text);
		// 更新下标
		pager.setOnPageChangeListener(new ImagePagerIndicatorListener(this));

		// A restored position wins over the intent extra, so recreating the activity keeps the
		// page the user was on.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt(STATE_POSITION_KEY);
		}

		// Runs after the listener is attached, so the jump to the start page goes through it.
		pager.setCurrentItem(currentIndex);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_POSITION_KEY, pager.getCurrentItem());
	}

	@Override
	public void onClick(View v) {
		Intent intent = this.getIntent();
		switch (v.getId()) {
		case R.id.left1:
			this.finish();
			break;
		case R.id.right1:
			// The launching intent is sent back, so the result still carries the URL array, with
			// the index overwritten by the page now shown.
			intent.putExtra(EXTRA_IMAGE_INDEX, pager.getCurrentItem());
			this.setResult(RESULT_OK, intent);
			this.finish();
			break;
		}
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public String[] imageUrls;

		public ImagePagerAdapter(FragmentManager fm, String[] imageUrls) {
			super(fm);
			this.imageUrls = imageUrls;
		}

		@Override
		public int getCount() {
			// A null URL array yields an empty pager instead of failing on length.
			return imageUrls == null ? 0 : imageUrls.length;
		}

		@Override
		public Fragment getItem(int position) {
			String url = imageUrls[position];
			return ImageDetailBusinessFragment.newInstance(url);
		}

	}

}
