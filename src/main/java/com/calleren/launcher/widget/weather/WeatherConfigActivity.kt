/*
 * Lets the user pick a configuration for the weather/date widget whose id and current JSON config
 * arrive in the launching intent. onCreate sets the data-bound layout first, because every later
 * step goes through binding. It then fills a one-column RecyclerView through WeatherPreviewAdapter
 * and wires the title and subtitle to WeatherButtonListener with indexes 0 and 1. It also starts a
 * remote config request whose result goes to WeatherListCallback.
 */
package com.calleren.launcher.widget.weather

import android.content.res.Resources
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OneShotPreDrawListener
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.WeatherFragmentBinding
import app.teaching.BackgroundTask
import app.weather.config.SpacingDecoration
import app.weather.config.WeatherButtonListener
import app.weather.config.WeatherListCallback
import app.weather.config.WeatherPreviewAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.request.Request
import com.calleren.launcher.Utilities2
import util.DensityUtil

class WeatherConfigActivity : AppCompatActivity() {

    lateinit var binding: WeatherFragmentBinding
    var widgetId: Int = -1;
    var config: WeatherCfgBean? = null
    val items = ArrayList<Any>()
    var lastConfig: WeatherCfgBean? = null

    val adapter: WeatherPreviewAdapter = WeatherPreviewAdapter(this)


    companion object {
        const val STATE_NONE: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DensityUtil.setupWindow(window)
        DensityUtil.setTranslucent(window)

        binding = DataBindingUtil.setContentView(this, R.layout.weather_date_cfg_activity_layout);
        // A missing widget_cfg extra leaves config null; otherwise Gson parses it, and a malformed
        // string throws here during onCreate.
        val cfg: String? = intent.getStringExtra("widget_cfg")
        config = if (cfg != null) {
            val gson = Gson()
            gson.fromJson(cfg, WeatherCfgBean::class.java)
        } else {
            null
        }
        widgetId = intent.getIntExtra("widget_id", -1)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(this, 1, RecyclerView.VERTICAL, false)

        // Both spacings come from the shorter screen side minus 300dp in system density; e.g.
        // 1080×2400 at density 3 gives 1080 − 900 = 180 for rHeight and 180 / 2 = 90 for rWidth.
        val checkHeight = resources.displayMetrics.heightPixels
        val width = resources.displayMetrics.widthPixels
        var height = checkHeight
        if (checkHeight > width) {
            height = width
        }
        val dp = 300f
        val rHeight: Int = height - (Resources.getSystem().displayMetrics.density * dp).toInt()
        val rWidth: Int = (height - (dp * Resources.getSystem().displayMetrics.density).toInt()) / 2
        binding.recyclerView.addItemDecoration(SpacingDecoration(rWidth, rHeight))
        binding.titleView.setOnClickListener(WeatherButtonListener(this, 0))
        binding.subtitleView.setOnClickListener(WeatherButtonListener(this, 1))
        binding.container.visibility = View.VISIBLE

        val listener = WeatherListCallback(this)
        val type = TypeToken.get(WeatherCfgBean::class.java).type
        // Utilities2.IS_S22_LAUNCHER picks the id that the same config file is requested under.
        val id = if (Utilities2.IS_S22_LAUNCHER) "widget-date-super-s22" else "weather-date"
        Request.requestRetrofitData(this, "https://cdn.example/clock/", "weather_cfg.json", id, listener, type)

        setSupportActionBar(binding.toolbar)
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true)
            ab.setDisplayHomeAsUpEnabled(true)
            ab.title = ""
        }

        val clockView = binding.clockView
        // Runs BackgroundTask once, just before clockView's first draw, when its size is known;
        // the listener then removes itself.
        OneShotPreDrawListener.add(
            clockView, BackgroundTask(
                10, clockView, this, false
            )
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts like the back key, and super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed() // back button
        }
        return super.onOptionsItemSelected(item);
    }
}
