/*
 * Shows one row per order in the lipinpinglun_item layout with a name, an editable count and a
 * rating bar. User edits are written straight back into the Prodingdan objects of the list. Each
 * row's rating listener and text watcher are bound to that row's order, so the list passed in ends
 * up holding the edited counts and ratings.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import net.zallenor.ddp.R;
import net.zallenor.ddp.entity.Prodingdan;

public class OrderCommentAdapter extends BaseAdapter {
    private Context context;
    private Prodingdan currentOrder;
    private String currentText;
    private int currentRating;
    private List<Prodingdan> orders;

    public OrderCommentAdapter(Context context, List<Prodingdan> orders) {
        super();
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return this.orders.size();
    }

    @Override
    public Object getItem(int position) {
        return this.orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((long) position);
    }

    public void refresh() {
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so listeners for one
        // order are never left on a row showing another.
        OrderCommentViewHolder holder = new OrderCommentViewHolder();
        View view = LayoutInflater.from(this.context).inflate(R.layout.lipinpinglun_item, null);
        holder.ratingBarView = (RatingBar) view.findViewById(R.id.ratingBar1);
        holder.nameView = (TextView) view.findViewById(R.id.lipinname);
        holder.countEdit = (EditText) view.findViewById(R.id.procount);
        final Prodingdan order = this.orders.get(position);
        holder.nameView.setText(this.orders.get(position).getPro_name());
        holder.countEdit.setText(this.orders.get(position).getCount());
        // Values are set before the listeners are added, so filling the row does not itself write
        // back into the order.
        holder.ratingBarView.setRating(this.orders.get(position).getPingfen());
        holder.ratingBarView.setOnRatingBarChangeListener(new OrderRatingListener(this, order));
        holder.countEdit.addTextChangedListener(new OrderCountWatcher(this, order));
        return view;
    }

    public void update_Score(RatingBar ratingBar, float v, boolean from_user) {
        ratingBar.setRating(v);
        // The float rating is truncated, so 3.5 stars stores 3.
        this.currentRating = ((int) v);
    }
    
    public final class OrderCommentViewHolder {
        public RatingBar ratingBarView;
        public EditText countEdit;
        public TextView nameView;

        public OrderCommentViewHolder() {
            super();
        }
    }

}
