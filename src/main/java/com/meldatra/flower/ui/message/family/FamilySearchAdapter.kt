/*
 * Binds each keyword into an inflated item layout and forwards taps, with that keyword, to the
 * listener. The list is read live and never changed here, so new history needs a new adapter or a
 * notify from the caller.
 */
package com.meldatra.flower.ui.message.family

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.R

/**
 * The keywords searched before; tapping one searches it again.
 */
class FamilySearchAdapter(
    private val context: Context,
    private val keywords: List<String>,
    private val listener: OnFamilySearchClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnFamilySearchClickListener {
        fun onItemClick(keyword: String)
    }

    /**
     * An anonymous holder is enough, since binding looks up the text view each time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_family_search_keyword, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val keyword = keywords[position]
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = keyword
        holder.itemView.setOnClickListener { listener.onItemClick(keyword) }
    }

    override fun getItemCount(): Int = keywords.size
}
