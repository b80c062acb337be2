/*
 * Binds wish entities to item_wish rows showing the name, target score, participant count, amount
 * raised, state text and an image loaded from its URL. A holder is built to look up each row's
 * views whenever the view has none as its tag.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.WishInfo;

public class WishAdapter extends EntityAdapter<WishInfo> {

	public WishAdapter(Context context, Entities<WishInfo> entities) {
		super(context, entities);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater li = LayoutInflater.from(context);
			v = li.inflate(R.layout.item_wish, null);
		}
		// The holder is read from the view's tag, so a view without a holder tag gets a fresh one
		// and fresh lookups.
		WishViewHolder holder = (WishViewHolder) v.getTag();
		if (holder == null) {
			holder = new WishViewHolder();
			holder.name = (TextView) v.findViewById(R.id.name);
			holder.image = (ImageView) v.findViewById(R.id.image);
			holder.totalPrice = (TextView) v.findViewById(R.id.totalPrice);
			holder.nums = (TextView) v.findViewById(R.id.nums);
			holder.raise = (TextView) v.findViewById(R.id.raise);
			holder.state = (TextView) v.findViewById(R.id.state);
		}

		// position must be a valid index into entities; get is called directly with it.
		WishInfo wish = entities.get(position);
		holder.name.setText(wish.getName() + "");
		holder.totalPrice.setText(wish.getScore());
		// A count of 12 shows as 12人参与.
		holder.nums.setText(wish.getCount() + "人参与");
		holder.raise.setText(wish.getAllscore() + "");
        // The state text is always followed by "..."; for example, 进行中 shows as 进行中....
        holder.state.setText(wish.getGy_state() + "...");

		// displayImage loads the image asynchronously into the row's image view.
		ImageLoader.getInstance().displayImage(wish.getImg(), holder.image);
		
		return v;
	}
	
	private class WishViewHolder{
		TextView name, totalPrice, nums;
		TextView raise, state;
		ImageView image;
	}
	
}
