/*
 * Onboarding screen built from three stacked CustomViewPagers and a row of page dots. onCreate
 * reads the screen size, derives a scale from the 540x960 design size and sizes the inner pager
 * and the frame. setupPagers then fills the outer pager with four text pages (the last with a
 * button), the inner pager with four images and the upper pager with four pages of positioned
 * images, leaving all three non-scrollable. 100 ms later the first upper page is revealed and
 * playAnimation(0) starts; its end listeners and the page-change listener receive this activity.
 */
package net.zallenor.ddp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.zallenor.ddp.adapter.GuideOutAdapter;
import net.zallenor.ddp.animation.AnimationHelper;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.view.CustomViewPager;

public class Guide extends Activity {
	CustomViewPager inPager, outPager;
	CustomViewPager upPager;
	private FrameLayout frame;
	private ViewGroup pointsLayer;
	private ArrayList<View> upPages = new ArrayList<View>();

	float designWidth, designHeight;
	float screenWidth, screenHeight;
	float layout1Width, layout1Height;
	float layout3Width, layout3Height;
	float dotSize;
	/**
	 * Set once in onCreate from scaleLayouts and read by setupPagers and setupUpPages for the dot
	 * size and the page 3 and 4 image sizes.
	 */
	private float scale;
	private String text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_guide);

		inPager = (CustomViewPager) findViewById(R.id.inPager);
		outPager = (CustomViewPager) findViewById(R.id.outPager);
		upPager = (CustomViewPager) findViewById(R.id.upPager);
		frame = (FrameLayout) findViewById(R.id.frame);
		pointsLayer = (ViewGroup) findViewById(R.id.pointsLayer);

		// 获取屏幕尺寸
		DisplayMetrics m = ToastUtil.getDisplayMetrics(this);
		screenWidth = m.widthPixels;
		screenHeight = m.heightPixels;

		designWidth = 540;
		designHeight = 960;
		layout1Width = 270;
		layout1Height = 464;
		layout3Width = 338;
		layout3Height = 601;

		dotSize = 20;

		text = "";

		// 根据屏幕尺寸与设计尺寸的比例来设置控件大小
		scale = scaleLayouts();

		// Must run after scale is stored; with scale still 0, the dots and the sized images on
		// pages 3 and 4 would be zero-sized.
		setupPagers();
	}

	/**
	 * The larger of the two ratios makes the layouts cover the screen in both directions, possibly
	 * overflowing one: 1080x2340 gives max(2.0, 2.4375) = 2.4375, while 1080x1920 gives 2.0.
	 */
	private float scaleLayouts() {
		// 比例缩放到合适的大小
		float scale = Math.max(screenWidth / designWidth, screenHeight
				/ designHeight);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				(int) (layout1Width * scale), (int) (layout1Height * scale),
				Gravity.CENTER_HORIZONTAL);
		// inPager sits 28 design pixels below the frame's top: with scale 2.0 on a 1920-high
		// screen it is 540x928 with topMargin 56 + 192 = 248, while the frame is 676x1202 at 192.
		lp.topMargin = (int) (28 * scale + screenHeight * 0.1);
		inPager.setLayoutParams(lp);

		lp = new FrameLayout.LayoutParams((int) (layout3Width * scale),
				(int) (layout3Height * scale), Gravity.CENTER_HORIZONTAL);
		lp.topMargin = (int) (screenHeight * 0.1);
		frame.setLayoutParams(lp);

		return scale;
	}

	private void setupPagers() {
		int[] outRes = new int[] { R.drawable.guide1_out,
				R.drawable.guide2_out, R.drawable.guide3_out,
				R.drawable.guide4_out };
		String[] outText = new String[] { "总是口是心非\n其实你知道\n没有他们，你是不完整的",
				"神说\n所谓天道\n顺势而为，自然而然", "人生惬意事\n三五好友谈笑风生\n缘当如此",
				"选择“兑”的生活" };
		ArrayList<View> outPages = new ArrayList<View>();

		// Old dots are removed first, so the loop leaves exactly one dot per outer page, which
		// updateDots indexes by page position.
		pointsLayer.removeAllViews();
		// All dots share one square LayoutParams of dotSize*scale, for example 40x40 at scale 2.0.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				(int) (dotSize * scale), (int) (dotSize * scale));

		for (int i = 0; i < outRes.length; i++) {
			View v = LayoutInflater.from(this).inflate(R.layout.item_guide_out,
					null);
			((ImageView) v.findViewById(R.id.image)).setImageResource(outRes[i]);
			((TextView) v.findViewById(R.id.text)).setText(outText[i]);

			// one page indicator dot per page
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setLayoutParams(lp);
			pointsLayer.addView(image);

			// Only the last outer page shows its button; its clicks go to GuideEnterClickListener.
			if (i == outRes.length - 1) {
				v.findViewById(R.id.button).setVisibility(View.VISIBLE);
				v.findViewById(R.id.button).setOnClickListener(
						new GuideEnterClickListener(this));
			}

			outPages.add(v);
		}

		outPager.setAdapter(new GuideOutAdapter(this, outPages));
		outPager.setOnPageChangeListener(pageChangeListener);

		int[] inRes = new int[] { R.drawable.guide1_in, R.drawable.guide2_in,
				R.drawable.guide3_in, R.drawable.guide4_in };
		ArrayList<View> inPages = new ArrayList<View>();

		for (int i = 0; i < inRes.length; i++) {
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageResource(inRes[i]);
			inPages.add(image);
		}
		inPager.setAdapter(new GuideOutAdapter(this, inPages));
		inPager.setScrollable(false);

		setupUpPages();
		// Marks the first dot selected; it has to come after the loop above has added the dots.
		updateDots(0);
		outPager.setScrollable(false);

		// 100ms后启动第一组动画
		handler.postDelayed(new Runnable() {

			// playAnimation reads getWidth/getHeight of the page's images, which are 0 until a
			// layout pass has run, so the first animation is posted with a delay instead of being
			// called directly from onCreate.
			@Override
			public void run() {
				((RelativeLayout) upPages.get(0)).findViewById(R.id.animLayer)
						.setVisibility(View.VISIBLE);
				playAnimation(0);
			}
		}, 100);
	}

	/**
	 * Builds four upper pages from item_up_pager and adds images to each in code. The numeric ids
	 * given with setId are what playAnimation looks up with findViewById, so they must stay unique
	 * within a page. Pages 1 and 2 use WRAP_CONTENT images placed by margins that are fractions of
	 * the screen (0.1 of a 1080-wide screen is 108 px). Pages 3 and 4 use explicit design sizes
	 * multiplied by scale.
	 */
	private void setupUpPages() {
		upPager.setScrollable(false);
		RelativeLayout page1 = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.item_up_pager, null);
		// Each image needs its own LayoutParams object, so lp is replaced with a new instance
		// before every image rather than edited in place.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		ImageView image1 = new ImageView(this);
		image1.setImageResource(R.drawable.guide1_1);
		lp.leftMargin = (int) (screenWidth * 0.1);
		lp.topMargin = (int) (screenHeight * 0.25);
		image1.setLayoutParams(lp);
		image1.setId(1);
		page1.addView(image1);

		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		ImageView image3 = new ImageView(this);
		image3.setImageResource(R.drawable.guide1_3);
		lp.leftMargin = (int) (screenWidth * 0.72);
		lp.topMargin = (int) (screenHeight * 0.48);
		image3.setLayoutParams(lp);
		image3.setId(2);
		page1.addView(image3);

		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		ImageView image2 = new ImageView(this);
		image2.setImageResource(R.drawable.guide1_2);
		lp.leftMargin = (int) (screenWidth * 0.55);
		lp.topMargin = (int) (screenHeight * 0.42);
		image2.setLayoutParams(lp);
		image2.setId(3);
		page1.addView(image2);

		// Children are added as image1, image3, image2, so the id-3 image that page 0 slides in is
		// drawn above the id-2 image wherever they overlap.
		upPages.add(page1);

		page1 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.item_up_pager, null);
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		image1 = new ImageView(this);
		image1.setImageResource(R.drawable.guide2_1);
		lp.leftMargin = (int) (screenWidth * 0.1);
		lp.topMargin = (int) (screenHeight * 0.25);
		image1.setLayoutParams(lp);
		image1.setId(1);
		page1.addView(image1);

		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		image3 = new ImageView(this);
		image3.setImageResource(R.drawable.guide2_3);
		lp.leftMargin = (int) (screenWidth * 0.4);
		lp.topMargin = (int) (screenHeight * 0.5);
		image3.setLayoutParams(lp);
		image3.setId(2);
		page1.addView(image3);

		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		image2 = new ImageView(this);
		image2.setImageResource(R.drawable.guide2_2);
		lp.leftMargin = (int) (screenWidth * 0.7);
		lp.topMargin = (int) (screenHeight * 0.36);
		image2.setLayoutParams(lp);
		image2.setId(3);
		page1.addView(image2);

		// Images with ids 4 to 6 repeat the margins of ids 1 to 3 on this page, so each pair
		// occupies the same spot.
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		image1 = new ImageView(this);
		image1.setImageResource(R.drawable.guide2_4);
		lp.leftMargin = (int) (screenWidth * 0.1);
		lp.topMargin = (int) (screenHeight * 0.25);
		image1.setLayoutParams(lp);
		image1.setId(4);
		page1.addView(image1);

		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		image3 = new ImageView(this);
		image3.setImageResource(R.drawable.guide2_6);
		lp.leftMargin = (int) (screenWidth * 0.4);
		lp.topMargin = (int) (screenHeight * 0.5);
		image3.setLayoutParams(lp);
		image3.setId(5);
		page1.addView(image3);

		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		image2 = new ImageView(this);
		image2.setImageResource(R.drawable.guide2_5);
		lp.leftMargin = (int) (screenWidth * 0.7);
		lp.topMargin = (int) (screenHeight * 0.36);
		image2.setLayoutParams(lp);
		image2.setId(6);
		page1.addView(image2);

		upPages.add(page1);

		// ///////////////////P3
		page1 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.item_up_pager, null);
		lp = new RelativeLayout.LayoutParams((int) (layout3Width * scale),
				(int) (layout3Height * scale));
		image1 = new ImageView(this);
		image1.setImageResource(R.drawable.guide3_1);
		// This image matches the frame: layout3 design size times scale, centred horizontally,
		// with the same 10% top margin.
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.topMargin = (int) (screenHeight * 0.1);
		image1.setLayoutParams(lp);
		image1.setId(1);
		page1.addView(image1);

		lp = new RelativeLayout.LayoutParams((int) (252 * scale),
				(int) (253 * scale));
		image3 = new ImageView(this);
		image3.setImageResource(R.drawable.guide3_3);
		lp.leftMargin = (int) (screenWidth * 0.45);
		lp.topMargin = (int) (screenHeight * 0.05);
		image3.setLayoutParams(lp);
		image3.setId(2);
		page1.addView(image3);

		lp = new RelativeLayout.LayoutParams((int) (62 * scale),
				(int) (31 * scale));
		image2 = new ImageView(this);
		image2.setImageResource(R.drawable.guide3_2);
		lp.leftMargin = (int) (screenWidth * 0.75);
		lp.topMargin = (int) (screenHeight * 0.25);
		image2.setLayoutParams(lp);
		image2.setId(3);
		page1.addView(image2);

		upPages.add(page1);

		// ////////////////P4
		page1 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.item_up_pager, null);
		lp = new RelativeLayout.LayoutParams((int) (493 * scale),
				(int) (326 * scale));
		image1 = new ImageView(this);
		image1.setImageResource(R.drawable.guide4_1);
		lp.leftMargin = (int) (screenWidth * 0.08);
		lp.topMargin = (int) (screenHeight * 0.15);
		image1.setLayoutParams(lp);
		image1.setId(1);
		page1.addView(image1);

		lp = new RelativeLayout.LayoutParams((int) (184 * scale),
				(int) (95 * scale));
		image2 = new ImageView(this);
		image2.setImageResource(R.drawable.guide4_2);
		lp.leftMargin = (int) (screenWidth * 0.25);
		lp.topMargin = (int) (screenHeight * 0.06);
		image2.setLayoutParams(lp);
		image2.setId(2);
		page1.addView(image2);

		upPages.add(page1);

		// upPages is filled in page order before the adapter is built, so index i in upPages is
		// page i of upPager and the position used by playAnimation.
		upPager.setAdapter(new GuideOutAdapter(this, upPages));
	}

	/**
	 * Gives the dot at index current the selected background and every other dot the unselected
	 * one; a current outside 0..childCount-1 leaves all dots unselected.
	 */
	final void updateDots(int current) {
		for (int i = 0; i < pointsLayer.getChildCount(); i++) {
			if (i == current)
				pointsLayer.getChildAt(i).setBackgroundResource(
						R.drawable.page_selected);
			else
				pointsLayer.getChildAt(i).setBackgroundResource(
						R.drawable.page_unselected);
		}
	}

	/**
	 * Hides every other upper page, then resets the current page's animLayer so that all its
	 * children are invisible and the layer itself is visible. It then starts that page's animation
	 * with an end listener that receives the activity and the layer. position indexes upPages
	 * before the switch, so it must lie in 0 to 3.
	 */
	@SuppressLint("NewApi")
	protected void playAnimation(int position) {
		// find animLayer
		RelativeLayout animLayer = (RelativeLayout) upPages.get(position)
				.findViewById(R.id.animLayer);
		// hide the other pages and the children of the current animLayer
		for (int i = 0; i < upPages.size(); i++) {
			if (i == position) {
				for (int j = 0; j < animLayer.getChildCount(); j++) {
					// INVISIBLE rather than GONE keeps each child laid out, so the widths and
					// heights read below for the slide offsets keep their measured values.
					animLayer.getChildAt(j).setVisibility(View.INVISIBLE);
				}
				animLayer.setVisibility(View.VISIBLE);
			} else {
				((RelativeLayout) upPages.get(i))
						.setVisibility(View.INVISIBLE);
			}
		}
		// and then, we play specific animation
		switch (position) {
		// Page 0 passes the id-3 image to slideIn with its own width and 0 as the two offsets, a
		// 500 ms duration and TranslateRightEndListener.
		case 0:
			AnimationHelper.slideIn(animLayer.findViewById(3), animLayer
					.findViewById(3).getWidth(), 0, 500,
					new TranslateRightEndListener(this, animLayer));
			break;
		// Page 1 uses the same id-3 image but passes 0 and its height, with
		// TranslateDownEndListener.
		case 1:
			AnimationHelper.slideIn(animLayer.findViewById(3), 0, animLayer
					.findViewById(3).getHeight(), 500,
					new TranslateDownEndListener(this, animLayer));
			break;
		// Page 2 zooms in the id-1 image, the frame-sized centred one, over 500 ms, ending in
		// FadeEndListener.
		case 2:
			AnimationHelper.startZoomIn(animLayer.findViewById(1), 500,
					new FadeEndListener(this, animLayer));
			break;
		// Page 3 slides the large id-1 image with its width as the offset over 3000 ms, ending in
		// ZoomEndListener.
		case 3:
			AnimationHelper.slideIn(animLayer.findViewById(1), animLayer
					.findViewById(1).getWidth(), 0, 3000,
					new ZoomEndListener(this, animLayer));
			break;

		default:
			outPager.setScrollable(true);
			break;
		}
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so
	 * pageChangeListener and handler already exist when setupPagers attaches the listener and
	 * posts the first animation. The handler is bound to the looper of the UI thread that
	 * constructs the activity, so the posted Runnable can touch views.
	 */
	@SuppressLint("NewApi")
	private ViewPager.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(
			this);
	Handler handler = new Handler();
	Animation.AnimationListener animationListener = new GuideAnimationListener(
			this);
}
