/*
 * Lists notice titles from an ArrayList of Notice objects, using the view-holder pattern. A newly
 * inflated row stores its holder in its tag, and a recycled row reads that holder back, so lookups
 * by id happen once per row view.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.zallenor.ddp.R;
import net.zallenor.ddp.entity.Notice;

/**
 * 系统通告Adapter
 */
public class NoticeAdapter extends BaseAdapter{
	
	private ArrayList<Notice> notices;
	/**
	 * Holds the holder of the row bound most recently. It is reassigned on every getView call, so
	 * between calls it belongs to no particular row.
	 */
	private NoticeViewHolder holder;
	private Context context;
	
	public NoticeAdapter(Context context, ArrayList<Notice> notices) {
		this.context = context;
		this.notices = notices;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the item id, so ids shift if notices are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to reuse, so a holder is created and kept in
		// the tag for later binds.
		if(convertView == null){
			holder = new NoticeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.notice_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		}else{
			holder = (NoticeViewHolder) convertView.getTag();
		}
		// Positions passed here are bounded by getCount, which is the size of the notices list.
		holder.title.setText(notices.get(position).getActivity_title());
		return convertView;
	}
	
	public final class NoticeViewHolder{
		public TextView title;
	}

}
