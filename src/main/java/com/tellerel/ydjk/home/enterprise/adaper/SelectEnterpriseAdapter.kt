/*
 * Shows a selectable list of enterprises in a RecyclerView, each row with a name and a logo loaded
 * through ImageLoader2. Callers fill the rows with updateEntities, mark one row by id with
 * setSelectedId, and receive taps through setListener. updateEntities and setSelectedId both
 * trigger a full rebind with notifyDataSetChanged. During binding, each entity's id is compared
 * with selectedId, and the selected row gets a distinct background.
 */
package com.tellerel.ydjk.home.enterprise.adaper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.lorlerio.yidunhealthapp.R

import com.talvetor.talriro.glide.loader.ImageLoader2
import com.tellerel.ydjk.home.EnterpriseCallback
import com.tellerel.ydjk.home.server.entity.EnterpriseEntity

/**
 * @Description: 选择企业适配器
 */
class SelectEnterpriseAdapter : RecyclerView.Adapter<SelectEnterpriseAdapter.EnterpriseViewHolder>() {

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is created
     * and is then reused for image requests.
     */
    private var context: Context? = null
    private var listener: EnterpriseCallback? = null
    private val entities: MutableList<EnterpriseEntity> = mutableListOf()
    /**
     * Id of the highlighted enterprise, compared with each entity's id on every bind.
     */
    private var selectedId: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnterpriseViewHolder {
        context = parent.context
        return EnterpriseViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.m_app_select_enterprise_item, parent, false))
    }

    override fun getItemCount(): Int {
        return entities.size
    }

    override fun onBindViewHolder(holder: EnterpriseViewHolder, position: Int) {
        if (position > -1 && position <= entities.size) {
            val entity = entities[position]
            holder.nameView.text = entity.name

            // A tap forwards the bound entity; with no listener set, nothing happens.
            holder.itemLayout.setOnClickListener {
                listener?.onEnterprise(entity)
            }
            val imageRequest = ImageLoader2.getInstance().createRequest(context)
            imageRequest.setUrl(entity.logo)
            imageRequest.setImageView(holder.iconView)

            // The background is set in both branches because recycled rows would otherwise keep
            // the previous item's background.
            if (entity.id == selectedId) {
                holder.itemLayout.setBackgroundResource(
                        R.drawable.gh_cm_6aa4ff_solid_radius6_shape_bg)
            } else {
                holder.itemLayout.setBackgroundResource(
                        R.drawable.m_app_select_enterprise_item_bg)
            }
        }
    }

    fun updateEntities(orgInfoEntities: List<EnterpriseEntity>) {
        // An empty list is ignored, so the previous entries stay on screen instead of being
        // cleared.
        if (orgInfoEntities.isEmpty()) {
            return
        }
        entities.clear()
        entities.addAll(orgInfoEntities)
        notifyDataSetChanged()
    }

    fun setSelectedId(id: String) {
        this.selectedId = id
        // A full refresh repaints every row, since both the old and the new selected rows need a
        // new background.
        notifyDataSetChanged()
    }

    fun setListener(l: EnterpriseCallback?) {
        this.listener = l
    }

    /**
     * 企业选择列表选项
     */
    class EnterpriseViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val itemLayout: ConstraintLayout = item.findViewById(R.id.m_app_select_enterprise_item)
        val nameView: TextView = item.findViewById(R.id.m_app_select_enterprise_item_name)
        val iconView: ImageView = item.findViewById(R.id.m_app_select_enterprise_item_icon)
    }
}
