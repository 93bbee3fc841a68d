/*
 * Inflates a toolbar layout into this FrameLayout and lets the hosting screen set the title text
 * and colour, the background, an optional right-hand text button and icon, and back-arrow
 * behaviour. Every configure method finds child views through findCachedView, which memoizes
 * findViewById results in a map created on first use. The back arrows finish hostContext, so that
 * context must be an Activity or the cast in the click listener throws ClassCastException. A
 * configure method can run again at any time, and each run resets the right-hand views' visibility
 * from its own arguments.
 */
package com.tellerel.ydjk.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.res.ViewIds

/**
 * Only the two-argument constructor exists, the one used when the view is inflated from XML.
 */
class ToolBarComponent(mContext: Context, attrs: AttributeSet) : FrameLayout(mContext, attrs) {
    /**
     * Used both to finish the screen from the back arrows and to resolve the title colour
     * resource.
     */
    private val hostContext: Context = mContext
    /**
     * Null until the first findCachedView call creates it.
     */
    private var viewCache: HashMap<Int,View?>? = null

    init {
        // Attaching to this makes the toolbar's children direct descendants, so findViewById on
        // this view can reach them.
        LayoutInflater.from(context).inflate(R.layout.toolbar_component_layout,this)
    }

    /**
     * titleColor is a colour resource id passed to getColor, not a colour value. A backgroundRes
     * or iconRes of 0 or less leaves that resource untouched. This variant always ends with the
     * dark back arrow shown and the white one hidden.
     */
    fun configureActionBar(title: String, titleColor: Int, backgroundRes: Int, buttonTitle: String?, iconRes: Int )
    {
        (findCachedView(ViewIds.m_app_actionbar_back) as ImageView).setOnClickListener {
            (hostContext as Activity).finish()
        }
        (findCachedView(ViewIds.m_app_actionbar_back_white) as ImageView).setOnClickListener {
            (hostContext as Activity).finish()
        }
        (findCachedView(ViewIds.m_app_actionbar_title) as TextView).text = title
        (findCachedView(ViewIds.m_app_actionbar_title) as TextView).setTextColor(hostContext.resources.getColor(titleColor))

        var tvButton = findCachedView(ViewIds.m_app_actionbar_right_title) as TextView
        // Null and "" both hide the button, and any other text shows it, so a later call can hide
        // a button shown earlier.
        tvButton.visibility = if(buttonTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        var tvIcon = findCachedView(ViewIds.m_app_actionbar_right_icon) as ImageView
        tvIcon.visibility = if(iconRes > 0) View.VISIBLE else View.GONE

        if(!buttonTitle.isNullOrEmpty())
            tvButton.text = buttonTitle
        // With backgroundRes 0, the root keeps whatever background the layout or an earlier call
        // gave it.
        if(backgroundRes > 0) (findCachedView(ViewIds.m_app_actionbar_root) as RelativeLayout).setBackgroundResource(backgroundRes)
        if(iconRes > 0)(findCachedView(ViewIds.m_app_actionbar_right_icon) as ImageView).setImageResource(iconRes)

        (findCachedView(ViewIds.m_app_actionbar_back_white) as ImageView).visibility = View.GONE
        (findCachedView(ViewIds.m_app_actionbar_back) as ImageView).visibility = View.VISIBLE
    }

    //白返回
    fun configureActionBarWithBack(title: String, titleColor: Int, backgroundRes: Int, buttonTitle: String?, iconRes: Int,showWhiteBg: Boolean)
    {
        (findCachedView(ViewIds.m_app_actionbar_back) as ImageView).setOnClickListener {
            (hostContext as Activity).finish()
        }
        (findCachedView(ViewIds.m_app_actionbar_back_white) as ImageView).setOnClickListener {
            (hostContext as Activity).finish()
        }
        (findCachedView(ViewIds.m_app_actionbar_title) as TextView).text = title
        (findCachedView(ViewIds.m_app_actionbar_title) as TextView).setTextColor(hostContext.resources.getColor(titleColor))

        var tvButton = findCachedView(ViewIds.m_app_actionbar_right_title) as TextView
        tvButton.visibility = if(buttonTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        var tvIcon = findCachedView(ViewIds.m_app_actionbar_right_icon) as ImageView
        tvIcon.visibility = if(iconRes > 0) View.VISIBLE else View.GONE

        if(!buttonTitle.isNullOrEmpty())
            tvButton.text = buttonTitle
        if(backgroundRes > 0) (findCachedView(ViewIds.m_app_actionbar_root) as RelativeLayout).setBackgroundResource(backgroundRes)
        // Unlike configureActionBar, this variant then sets only the white arrow's visibility from
        // showWhiteBg and leaves the dark arrow as the layout or an earlier call left it.
        if(iconRes > 0)(findCachedView(ViewIds.m_app_actionbar_right_icon) as ImageView).setImageResource(iconRes)

        (findCachedView(ViewIds.m_app_actionbar_back_white) as ImageView).visibility = if(showWhiteBg) View.VISIBLE else View.GONE



    }

    /**
     * Touches neither the background nor either arrow's visibility, and wires only the dark arrow
     * to finish the Activity.
     */
    fun configureSimpleActionBar(title: String, titleColor: Int, buttonTitle: String?, iconRes: Int)
    {
        (findCachedView(ViewIds.m_app_actionbar_back) as ImageView).setOnClickListener {
            (hostContext as Activity).finish()
        }
        (findCachedView(ViewIds.m_app_actionbar_title) as TextView).text = title
        (findCachedView(ViewIds.m_app_actionbar_title) as TextView).setTextColor(hostContext.resources.getColor(titleColor))

        var tvButton = findCachedView(ViewIds.m_app_actionbar_right_title) as TextView
        tvButton.visibility = if(buttonTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        var tvIcon = findCachedView(ViewIds.m_app_actionbar_right_icon) as ImageView
        tvIcon.visibility = if(iconRes > 0) View.VISIBLE else View.GONE

        if(!buttonTitle.isNullOrEmpty())
            tvButton.text = buttonTitle
        if(iconRes > 0)(findCachedView(ViewIds.m_app_actionbar_right_icon) as ImageView).setImageResource(iconRes)

    }

    /**
     * On the first lookup of an id, findViewById runs and its result is stored, and later lookups
     * return the stored view. A null result is stored too, but because null counts as a miss,
     * findViewById runs again on every later lookup of that id. Callers cast the result with a
     * non-null as, so an id missing from the layout throws there.
     */
    fun findCachedView(id: Int):View?{
        if(viewCache == null){
            viewCache = HashMap<Int,View?>()
        }
        var v = viewCache!![id]

        if(v==null){
            v = findViewById<View>(id)
            viewCache!!.put(id,v)
        }
        return v
    }
}
