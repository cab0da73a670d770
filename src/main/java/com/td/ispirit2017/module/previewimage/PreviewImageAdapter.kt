/*
 * Shows a set of image URLs as swipeable pages, one zoomable PhotoView per page, with each image
 * loaded by Glide when its page is built. The inflated page view doubles as the page key, and the
 * pager adds and removes it.
 */
package com.td.ispirit2017.module.previewimage

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.td.ispirit2017.R

class PreviewImageAdapter(private val urls: Array<out String>, private val context: Context): PagerAdapter(){
    /**
     * instantiateItem returns the page view itself as its key, so a plain equality check matches a
     * view to its key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun getCount(): Int = urls.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // attachToRoot is false because the view is added to the container by hand below.
        val view: View = LayoutInflater.from(context).inflate(R.layout.adapter_previewimage,container,false)
        val photo: PhotoView = view.findViewById<View>(R.id.photo_view) as PhotoView
        Glide.with(context).load(urls[position]).into(photo)
        container.addView(view)
        return view
    }

    /**
     * The key here is the view returned by instantiateItem, so casting it back lets it be removed.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view: View = `object` as View
        container.removeView(view)
    }
}
