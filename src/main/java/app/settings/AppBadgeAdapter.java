/*
 * Lists apps as rows, each with an icon, a title and a checkbox that shows whether the app's
 * package is in badgedPackages. Row taps go to a ClickDispatcher with code 20. Checkbox changes go
 * to a BadgeCheckListener, which edits the same badgedPackages list this adapter reads. Both
 * classes therefore share one list object, and changes made through one are seen by the other.
 */
package app.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.ClickDispatcher;

import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.AppInfo;

import java.util.ArrayList;
import java.util.List;

public final class AppBadgeAdapter extends RecyclerView.Adapter {
    public ArrayList badgedPackages;
    public Context context;
    public List apps;

    public int getItemCount() {
        // The row count follows apps directly, so apps has to be assigned before the list is laid
        // out.
        return this.apps.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int i) {
        AppCheckViewHolder holder = (AppCheckViewHolder)_holder;
        AppInfo app = (AppInfo)this.apps.get(i);
        holder.itemView.setOnClickListener(new ClickDispatcher(holder, 20));
        // A missing or recycled bitmap is skipped, and the recycled row's previous image is cleared.
        if (!(app.iconBitmap == null || app.iconBitmap.isRecycled())) {
            holder.icon.setImageBitmap(app.iconBitmap);
        } else {
            holder.icon.setImageDrawable(null);
        }
        holder.title.setText(app.title);
        // The recycled row's old listener is detached first. Otherwise setChecked below would fire
        // it and rewrite the saved badge list for whichever app the row showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (app.componentName != null) {
            String packageName = app.componentName.getPackageName();
            // A null or empty list leaves the box unchecked without calling contains.
            holder.checkBox.setChecked(this.badgedPackages != null && !this.badgedPackages.isEmpty() && this.badgedPackages.contains(packageName));
        }
        // The new listener is attached only after the box reflects saved state, so it reacts to
        // user changes alone.
        holder.checkBox.setOnCheckedChangeListener(new BadgeCheckListener(this, app));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(2131558520, viewGroup, false);
        AppCheckViewHolder holder = new AppCheckViewHolder(view);
        holder.icon = (ImageView)view.findViewById(R.id.iv_app_icon);
        holder.title = (TextView)view.findViewById(R.id.tv_app_name);
        holder.checkBox = (CheckBox)view.findViewById(R.id.checkbox);
        holder.line = view.findViewById(R.id.line);
        return holder;
    }
}
