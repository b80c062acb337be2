/*
 * Binds delivery-address entries to list rows and opens an edit screen for the tapped row. getView
 * fills a recycled or newly inflated row from entities, stores the row position as a tag on the
 * edit view and registers this adapter as its click listener. onClick reads that tag back to pick
 * the entity and starts AddressEdit for a result with request code 1. The context must be an
 * Activity, because onClick casts it in order to start for a result.
 */
package net.zallenor.ddp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.zallenor.ddp.AddressEdit;
import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.AddressInfo;
import net.zallenor.ddp.entity.Entities;

/**
 * @描述 收获地址条目适配器
 */
public class AddressAdapter extends EntityAdapter<AddressInfo> implements View.OnClickListener
{
    public AddressAdapter(Context context, Entities<AddressInfo> entities)
    {
        super(context, entities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AddressViewHolder holder;
        if (null == convertView)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_delivery_address, null);
        }
        // A holder is built whenever the row's tag holds none, and its views are then looked up by
        // id.
        holder = (AddressViewHolder)convertView.getTag();
        if (null == holder)
        {
            holder = new AddressViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.name);
            holder.stateView = (TextView)convertView.findViewById(R.id.state);
            holder.addressView = (TextView)convertView.findViewById(R.id.address);
            holder.editView = convertView.findViewById(R.id.edit);
        }

        AddressInfo info = entities.get(position);
        holder.nameView.setText(String.valueOf(info.getAcceptName()));
        // Only a state string exactly equal to "2" shows the state label. INVISIBLE, not GONE,
        // keeps the label's space, so rows stay aligned either way.
        if ("2".equals(info.getState()))
        {
            holder.stateView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.stateView.setVisibility(View.INVISIBLE);
        }

        holder.addressView.setText(String.valueOf(info.getAddress()));
        // The position is tagged again on every bind, so a recycled row's edit button always
        // points at the entity it now shows.
        holder.editView.setTag(position);
        holder.editView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v)
    {
        // Unboxes the Integer tag set in getView. That tag is what ties the button back to an
        // index in entities.
        int index = (Integer)v.getTag();
        Intent intent = new Intent(context, AddressEdit.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The whole AddressInfo goes under "address", with isAdd=false.
        intent.putExtra("address", entities.get(index));
        intent.putExtra("isAdd", false);
        ((Activity)context).startActivityForResult(intent, 1);
    }

    private class AddressViewHolder
    {
        TextView    nameView;
        TextView    stateView;
        TextView    addressView;
        View        editView;
    }
}
