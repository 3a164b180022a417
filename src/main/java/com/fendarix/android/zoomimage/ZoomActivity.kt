package com.fendarix.android.zoomimage

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import base.AvrsBaseActivity
import com.edu.avrs.R
import zoom.gallery.ZoomImageBean
import zoom.gallery.ZoomPagerAdapter

/**
 * The picture gallery: the extra "imagelist" (ZoomImageBean list) in a swipeable pinch-zoom pager,
 * under the extra "title", opened at the picture of index "position" in that list.
 */
class ZoomActivity : AvrsBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zoom)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val images = intent.getSerializableExtra("imagelist") as? ArrayList<ZoomImageBean> ?: ArrayList()
        findViewById<TextView>(R.id.title).text = intent.getStringExtra("title")
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        val pager = findViewById<ViewPager>(R.id.zoom_pager)
        pager.adapter = ZoomPagerAdapter(this, images)
        pager.currentItem = intent.getIntExtra("position", 0)
    }
}
