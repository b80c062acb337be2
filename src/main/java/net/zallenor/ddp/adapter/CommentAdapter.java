/*
 * Binds comments to rows of the item_comment layout, one comment per list position. getView reuses
 * a recycled row when the list supplies one and looks for a view holder in its tag. It then fills
 * the name, content, date and rating views from the CommentInfo at that position.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.CommentInfo;
import net.zallenor.ddp.entity.Entities;

public class CommentAdapter extends EntityAdapter<CommentInfo> {
    private class CommentViewHolder {
        RatingBar ratingBarView;
        TextView nameView;
        TextView contentView;
        TextView dateView;

        private CommentViewHolder() {
            super();
        }
    }

    public CommentAdapter(Context context, Entities<CommentInfo> entities) {
        super(context, entities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup g) {
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_comment, null);
        }

        // When the row carries no tag, the holder fields are looked up with findViewById on this
        // row, so the holder always points at views of the row being returned.
        CommentViewHolder commentViewHolder = (CommentViewHolder) convertView.getTag();
        if(commentViewHolder == null) {
            commentViewHolder = new CommentViewHolder();
            commentViewHolder.nameView = (TextView) convertView.findViewById(R.id.commentName);
            commentViewHolder.contentView = (TextView) convertView.findViewById(R.id.commentContent);
            commentViewHolder.dateView = (TextView) convertView.findViewById(R.id.commentDate);
            commentViewHolder.ratingBarView = (RatingBar) convertView.findViewById(R.id.commentratingBar);
        }

        CommentInfo commentInfo = this.entities.get(position);
        // Appending "" turns a null name or content into the literal text "null" instead of
        // handing null to setText.
        commentViewHolder.nameView.setText(commentInfo.getName() + "");
        commentViewHolder.contentView.setText(commentInfo.getContent() + "");
        commentViewHolder.dateView.setText(DateFormat.format("yyyy-MM-dd kk:mm:ss", commentInfo.getDate()) + "");
        commentViewHolder.ratingBarView.setRating(commentInfo.getStar());
        return convertView;
    }

}
