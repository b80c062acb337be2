/*
 * Shows a single network image, with a progress bar, as one page of the image preview pager. The
 * URL is passed in through the fragment arguments by newInstance and read back in onCreate.
 * onCreateView looks up the image and progress views. onActivityCreated then starts the load
 * through the shared ImageLoader singleton, whose listener shows the progress bar while loading
 * and hides it on success or failure.
 */
package net.zallenor.ddp;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * 图片预览中的一页：用UIL显示一张网络图片
 */
public class ImageDetailBusinessFragment extends Fragment {
	private String imageUrl;
	private ImageView imageView;
	private ProgressBar progressBar;

	/**
	 * Use this factory instead of the constructor so the URL travels in the arguments Bundle,
	 * which the framework restores when it recreates the fragment.
	 */
	public static ImageDetailBusinessFragment newInstance(String imageUrl) {
		ImageDetailBusinessFragment fragment = new ImageDetailBusinessFragment();
		Bundle args = new Bundle();
		args.putString("url", imageUrl);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageUrl = getArguments().getString("url");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
		imageView = (ImageView) view.findViewById(R.id.image);
		progressBar = (ProgressBar) view.findViewById(R.id.loading);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading starts here rather than in onCreateView because imageView and progressBar must
		// already be set by then.
		ImageLoader.getInstance().displayImage(imageUrl, imageView, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
			}
		});
	}
}
