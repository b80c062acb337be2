/*
 * Feeds a spinner from a raw list whose elements are either Province objects or HashMaps holding
 * the label under "Text". The closed view and the drop-down row inflate the same text layout and
 * pick the label by trying the Province cast first. The list is read directly on each call;
 * observers are not stored, and item lookups return null and 0.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import net.zallenor.ddp.R;
import net.zallenor.ddp.entity.Province;

public class ProvinceSpinnerAdapter implements SpinnerAdapter {
    Context context;

    /**
     * Raw List; each element must be a Province or a HashMap whose "Text" value is a String, or
     * the casts below throw.
     */
    List items;

    public ProvinceSpinnerAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.textview, null);
        }
        Province province = null;
        try {
            // A non-Province element throws ClassCastException, which is caught here and leaves
            // province null so the map branch runs. For example, a HashMap with "Text" mapped to
            // "All" shows "All".
            province = (Province)items.get(position);
        } catch (Exception e) {
            // items that are not provinces are maps with a "Text" entry
        }
        if(province == null){
            ((TextView) convertView.findViewById(R.id.text)).setText(((String) ((HashMap) items.get(position)).get("Text"))
                    .toString());
        }else{
            ((TextView) convertView.findViewById(R.id.text)).setText((province.getProvince()));
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * No observer is kept, so this adapter never reports data changes to the spinner.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    /**
     * Works the same as getView, so the open list and the closed spinner show identical labels.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.textview, null);
        }
        Province province = null;
        try {
            province = (Province)items.get(position);
        } catch (Exception e) {
            // items that are not provinces are maps with a "Text" entry
        }
        if(province == null){
            ((TextView) convertView.findViewById(R.id.text)).setText(((String) ((HashMap) items.get(position)).get("Text"))
                    .toString());
        }else{
            ((TextView) convertView.findViewById(R.id.text)).setText((province.getProvince()));
        }
        return convertView;
    }

}
