/*
 * Base list adapter over an Entities<T> collection. The count and item lookups go straight to that
 * collection, and subclasses still supply getView.
 */
package net.zallenor.ddp.common;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.Entity;

public abstract class EntityAdapter<T extends Entity> extends BaseAdapter {
    public static final String TAG = EntityAdapter.class.getSimpleName();

    public Context context;
    public Entities<T> entities;

    public EntityAdapter(Context context, Entities<T> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position; no id is derived from the entity.
        return 0;
    }

    /**
     * Empty hook that subclasses may override to handle clicks on their rows.
     */
    public void onClick(View view) {
    }
}
