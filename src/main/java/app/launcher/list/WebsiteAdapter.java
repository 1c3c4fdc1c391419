/*
 * Shows popular websites as icon-and-title tiles. onBindViewHolder capitalizes each site's name,
 * loads its icon from a URL through Glide, and adds a kind-3 click listener only when glideManager
 * is set. That listener opens the site's URL from the search activity's topSites list. context,
 * websites and glideManager are public fields that must be assigned before binding, since nothing
 * here creates them.
 */
package app.launcher.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.search.TopSitesCallback;
import app.brand.BrandLogo;

import java.util.List;

public final class WebsiteAdapter extends RecyclerView.Adapter {
    public Context context;
    public List websites;
    public TopSitesCallback glideManager;

    @Override
    public final int getItemCount() {
        return this.websites.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String processed;
        WebsiteViewHolder websiteViewHolder = (WebsiteViewHolder) viewHolder;
        String orig = ((BrandLogo) this.websites.get(position)).name;
        // "cnn" is fully upper-cased to "CNN". Any other name only gets its first letter
        // capitalized, so "bbc" becomes "Bbc". equals runs outside the try, so name must be
        // non-null.
        if (orig.equals("cnn")) {
            processed = orig.toUpperCase();
        } else {
            try {
                // An empty name makes substring(0, 1) throw. The catch then keeps the empty string
                // as the title.
                processed = orig.substring(0, 1).toUpperCase() + orig.substring(1);
            } catch (Exception ignored) {
                processed = orig;
            }
        }
        websiteViewHolder.titleView.setText(processed);
        // Glide cancels any earlier load into the same ImageView, so a recycled tile does not end
        // up showing the previous site's icon.
        com.bumptech.glide.Glide.with(this.context).load(((BrandLogo) this.websites.get(position)).iconUrl).into(websiteViewHolder.iconView);

        if (glideManager != null) {
            websiteViewHolder.itemView.setOnClickListener(new ItemClickListener(3, this, websiteViewHolder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View websiteContainer = LayoutInflater.from(this.context).inflate(2131559025, viewGroup, false);
        WebsiteViewHolder websiteViewHolder = new WebsiteViewHolder(websiteContainer);
        websiteViewHolder.iconView = (ImageView) websiteContainer.findViewById(2131363665);
        websiteViewHolder.titleView = (TextView) websiteContainer.findViewById(2131363666);
        return websiteViewHolder;
    }
}
