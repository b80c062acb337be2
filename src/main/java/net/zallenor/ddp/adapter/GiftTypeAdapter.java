/*
 * Builds a two-level category list from a list of maps. Each group header shows its TypeName and
 * an arrow that follows the expanded state. The group's single child view lays out every subtype
 * from its TypeChild JSON as cells a quarter of the screen wide. Tapping a subtype cell splits its
 * id,name tag and opens GiftList with those two values as extras.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.zallenor.ddp.GiftList;
import net.zallenor.ddp.R;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.view.SharingLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftTypeAdapter extends BaseExpandableListAdapter implements OnClickListener {

    Context context;
    ArrayList<HashMap<String, Object>> groups;
    /**
     * A quarter of the screen width, so four subtype cells fit on a row; 1080 pixels gives 270.
     */
    int itemWidth;

    public GiftTypeAdapter(Context context, ArrayList<HashMap<String, Object>> groups) {
        this.context = context;
        this.groups = groups;
        itemWidth = ToastUtil.getDisplayMetrics(context).widthPixels / 4;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child: the panel that holds all of its subtypes.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No child object is kept; getChildView reads the group map directly.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_type_group, null);

        TextView text = (TextView) convertView.findViewById(R.id.text);
        text.setSelected(true);
        // Prefixing an empty string turns a missing TypeName into the text null instead of
        // failing.
        text.setText("" + groups.get(groupPosition).get("TypeName"));

        View arrow = convertView.findViewById(R.id.arrow);
        // The arrow is reset on every bind, so a recycled header always matches the current
        // expanded state.
        if (isExpanded) arrow.setBackgroundResource(R.drawable.arrow_down_gray);
        else arrow.setBackgroundResource(R.drawable.arrow_right_gray);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_type_child, null);

        ViewGroup viewGroup = (ViewGroup) convertView.findViewById(R.id.layer);
        HashMap<String, Object> group = groups.get(groupPosition);
        // Cleared first because the recycled panel may still hold the cells of another group.
        viewGroup.removeAllViews();

        try {
            // TypeChild is turned into text and parsed as a JSON array; if it does not parse, the
            // loop never runs and the panel stays empty.
            JSONArray childrenJSON = new JSONArray("" + group.get("TypeChild"));
            for (int i = 0; i < childrenJSON.length(); i++) {
                JSONObject childJSON = childrenJSON.optJSONObject(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_type_name, null);
                // Every cell gets the same quarter-screen width and wraps its content height.
                view.setLayoutParams(new SharingLayout.SharingLayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
                TextView text = (TextView) view.findViewById(R.id.text);
                text.setText(childJSON.optString("TypeName", ""));
                // Id and name are joined with a comma so onClick can recover both from one tag.
                view.setTag(childJSON.optString("TypeId", "") +"," +childJSON.optString("TypeName", ""));
                view.setOnClickListener(this);

                // last item of each row of four has no divider
                if (i % 4 == 3) {
                    View line = view.findViewById(R.id.line);
                    line.setVisibility(View.GONE);
                }

                viewGroup.addView(view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as list items; clicks go to each cell's own listener
        // instead.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the first two comma-separated parts are used, so a name containing a comma is cut
        // at that comma.
        String[] param = ((String)v.getTag()).split(",");
        Intent intent = new Intent(context, GiftList.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id", param[0]);
        intent.putExtra("name", param[1]);
        context.startActivity(intent);
    }

}
