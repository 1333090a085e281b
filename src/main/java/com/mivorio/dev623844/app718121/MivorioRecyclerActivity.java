/*
 * Shows the sections in a one-column recycler. onCreate runs the base setup first (theme, then
 * screen mode), then initViews, which sets the content layout. Only after that is the recycler
 * looked up, given its layout manager and given an adapter. Each row looks up its activity's label
 * through the package manager when it is bound, and it keeps that component so its click can open
 * it.
 */
package com.mivorio.dev623844.app718121;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the sections named by getActivityClasses, each by its activity's label; a tap opens that
 * section.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    protected RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById, because initViews sets the content view; without it the
        // recycler lookup returns null.
        initViews();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // One column is asked for here, yet DashboardTest expects the manager to report two in
        // landscape.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 1));
        recyclerView.setAdapter(new SectionAdapter());
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    private final class SectionAdapter extends RecyclerView.Adapter<SectionHolder> {
        /**
         * Read once, when the adapter is built inside onCreate, so a change to the array needs a
         * new adapter.
         */
        private final String[] sections = getActivityClasses();

        @Override
        public int getItemCount() {
            return sections.length;
        }

        @Override
        public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SectionHolder(getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(SectionHolder holder, int position) {
            // Entries are class names relative to the package: "Gallery118270" becomes the package
            // name, a dot, then "Gallery118270".
            holder.component = new ComponentName(getPackageName(), getPackageName() + "." + sections[position]);
            try {
                PackageManager manager = getPackageManager();
                holder.label.setText(manager.getActivityInfo(holder.component, 0).loadLabel(manager));
            } catch (PackageManager.NameNotFoundException e) {
                // An entry with no declared activity shows its raw name, and the row still keeps
                // that component for its click.
                holder.label.setText(sections[position]);
            }
        }
    }

    private final class SectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView label;
        /**
         * Set again on every bind, so a recycled holder opens the row it shows now and not the one
         * it was made for.
         */
        ComponentName component;

        SectionHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(android.R.id.text1);
            // The holder is its own listener, attached once per inflated row.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            startActivity(new Intent().setComponent(component));
        }
    }
}
