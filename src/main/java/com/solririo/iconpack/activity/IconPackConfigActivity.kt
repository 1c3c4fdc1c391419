/*
 * Shows a source icon next to a grid of icon packs loaded through Request, and renders that icon
 * in a chosen pack's style. onCreate reads the bitmaps and component from the intent, sizes the
 * grid spacing from the screen, and starts the request with this activity as its callback. Cached
 * and network results both go through handleNodes, which turns each node into an IconPackBean and
 * replaces iconPacks on the UI thread. applyPack needs source to be set, so it must run after
 * onCreate; it renders on MODEL_EXECUTOR and posts the result back through ColorTaskRunnable.
 */
package com.solririo.iconpack.activity

import android.content.ComponentName
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.solririo.iconpack.util.IconPackBean
import com.google.gson.reflect.TypeToken
import com.lib.request.NodeBean
import com.lib.request.Request
import java.lang.reflect.Type
import app.imageholder.IconPackAdapter
import app.imageholder.SpacingItemDecoration
import app.imageholder.ActionClickListener
import app.imageholder.ImageViewHolder
import app.iconpack2.IconPackRenderer
import com.android.customization.model.color.ColorTaskRunnable
import com.gardera.launcher.util.Executors
import kotlin.jvm.internal.Ref
import databinding.ActivityIconPackConfigBinding

class IconPackConfigActivity : AppCompatActivity(), Request.Callback<NodeBean<Any>> {

    /**
     * Set in onCreate from intent extras; the !! throws if the "source" or "origin" extra is
     * absent.
     */
    lateinit var source: Bitmap
    lateinit var origin: Bitmap
    var thumbnail: Bitmap? = null

    @JvmField
    var componentName: ComponentName? = null

    lateinit var binding: ActivityIconPackConfigBinding

    /**
     * Changed only on the UI thread, inside handleNodes.
     */
    val iconPacks = arrayListOf<IconPackBean>()

    companion object {
        @JvmField
        val NO_POSITION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_icon_pack_config)

        // 获取传递过来的参数
        @Suppress("DEPRECATION")
        source = intent.getParcelableExtra<Bitmap>("source")!!
        @Suppress("DEPRECATION")
        origin = intent.getParcelableExtra<Bitmap>("origin")!!
        @Suppress("DEPRECATION")
        componentName = intent.getParcelableExtra<ComponentName>("component_name")
        
        binding.source.setImageBitmap(source)

        val density = Resources.getSystem().displayMetrics.density
        val w = 60 * density
        val spanCount = 4
        val displayMetrics = resources.displayMetrics
        // Takes the shorter screen side, so the grid is sized by portrait width in either
        // orientation.
        var screenWidth = displayMetrics.heightPixels
        if (screenWidth > displayMetrics.widthPixels) {
            screenWidth = displayMetrics.widthPixels
        }
        // Spreads the space left by four cells over five gaps; at density 2 a cell is 120 px, so
        // on a 1080 px side gap = (1080 − 480) / 5 = 120.
        var gap = ((screenWidth - 4 * w.toInt())/(spanCount + 1)).toInt()
        // Same example: 1080 / 4 − 120 = 150.
        var vertical = screenWidth / spanCount - w.toInt()

        val adapter = IconPackAdapter(this)
        binding.recyclers.adapter = adapter
        binding.recyclers.layoutManager = GridLayoutManager(this, spanCount)
        binding.recyclers.addItemDecoration(SpacingItemDecoration(gap, vertical))

        // 使用TypeToken来获取Type
        val type: Type = TypeToken.get(IconPackBean::class.java).type

        // This activity is both the context and the callback that gets cache and network results.
        Request.requestRetrofitData(this, "https://assets.example/icon-pack/", "icon_pack_cfg", "super", this, type)

        // Close and OK share one listener class, told apart by action codes 0 and 1.
        binding.close.setOnClickListener(ActionClickListener(this, 0))
        binding.ok.setOnClickListener(ActionClickListener(this, 1))
    }

    /**
     * Renders the screen's icon in the pack's art, read from the folder of its preview, off the UI
     * thread; kind 9 then keeps it as the icon that OK returns and shows it in the pack's cell.
     */
    fun applyPack(pack: IconPackBean, holder: ImageViewHolder) {
        // Only the second element of the returned pair, the folder, is used.
        val folder = Request.previewFolder(this, pack.previewUrl.toString()).second
        Executors.MODEL_EXECUTOR.execute {
            // The holder lets the background block pass the rendered bitmap to the runnable posted
            // to the UI thread.
            val icon = Ref.ObjectRef<Bitmap>()
            icon.element = IconPackRenderer.applyIconPack(this, source, folder)
            runOnUiThread(ColorTaskRunnable(this, icon, 9, holder))
        }
    }

    fun handleNodes(nodes: ArrayList<NodeBean<Any>>) {
        // 网络请求已经成功并得到响应
        val packs = ArrayList<IconPackBean>()
        for (bean in nodes) {
            // Throws ClassCastException if a node's resources is not an IconPackBean.
            val pack = bean.resources as IconPackBean
            pack.name = bean.name
            pack.previewUrl = bean.preview
            packs.add(pack)
        }
        // 必须在主线程中刷新UI
        runOnUiThread {
            // 更新UI
            iconPacks.clear()
            iconPacks.addAll(packs)
            (binding.recyclers.adapter as IconPackAdapter).notifyDataSetChanged()
        }
    }

    override fun onSuccess(nodes: ArrayList<NodeBean<Any>>) {
        handleNodes(nodes)
    }

    override fun onFailure(t: Throwable) {
        runOnUiThread {
        }
    }

    /**
     * The same path as onSuccess, so whichever result arrives last decides what the grid shows.
     */
    override fun onCacheLoaded(nodes: ArrayList<NodeBean<Any>>) {
        handleNodes(nodes)
    }
}
