/*
 * Shows one image per entry of activity.items. Each bind loads the entry's preview through
 * Request.setPreview and sets a click listener that passes the entry to a WidgetActionListener.
 */
package app.weather.config

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.drawable2.WidgetActionListener
import com.lib.request.Request
import com.calleren.launcher.R
import com.calleren.launcher.widget.weather.WeatherCfgBean
import com.calleren.launcher.widget.weather.WeatherConfigActivity

class WeatherPreviewAdapter(val activity: WeatherConfigActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return activity.items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val preview =
            activity.layoutInflater.inflate(R.layout.item_widget_preview, parent, false) as ImageView
        return PreviewViewHolder(preview)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as PreviewViewHolder
        val info = activity.items[position] as WeatherCfgBean

        Request.setPreview(
            activity, h.imageView, info.preview_name, info.preview_url!!
        )

        // The listener is replaced on every bind, so a recycled holder acts on its current entry.
        h.imageView.setOnClickListener(WidgetActionListener(5, activity, info))
    }
}
