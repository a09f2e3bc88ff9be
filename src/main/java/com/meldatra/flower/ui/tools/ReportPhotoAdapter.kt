/*
 * Displays up to nine report photos from a list of paths, followed by an add cell while there are
 * fewer than nine. The adapter keeps the caller's list by reference. Deleting a photo removes it
 * from that same list, redraws every cell and passes the list to the listener. Tapping the add
 * cell only notifies the listener. Tapping a photo opens a preview of a copy of the list at that
 * index, and a long press copies report info.
 */
package com.meldatra.flower.ui.tools

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.makeramen.roundedimageview.RoundedImageView
import com.meldatra.flower.R
import com.meldatra.flower.base.BaseRecyclerAdapter
import com.meldatra.flower.util.CommonUtils
import com.meldatra.flower.util.ImageLoader
import com.meldatra.flower.utils.RouterUtils

class ReportPhotoAdapter(context: Context?, images: ArrayList<String>?) :
    BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {

    /**
     * Held by reference and must be non-null before the RecyclerView asks for the count or view
     * types, since both dereference it with !!.
     */
    private var images: ArrayList<String>?
    private val TYPE_ADD = 1
    private val TYPE_IMG = 0
    private var listener: OnPhotosActionListener? = null

    init {
        this.images = images
    }

    fun getList(): List<String>? {
        return images;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        if (viewType == TYPE_IMG) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_report_photos_img, parent, false)
            holder = ImgHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_report_photos_add, parent, false)
            holder = AddHolder(view)
        }
        return holder;
    }

    // Up to 9 photos; while below that, the last cell is the "add" button
    override fun getItemViewType(position: Int): Int {
        if (images!!.size < 9) {
            // With three images the count is four: positions 0 to 2 are photos and position 3 is
            // the add cell.
            return if (position == images!!.size) TYPE_ADD else TYPE_IMG
        }
        return TYPE_IMG
    }

    override fun getItemCount(): Int {
        if (images!!.size < 9) {
            return images!!.size + 1;
        }
        // At nine or more images no add cell is shown, and only the first nine photos are
        // reachable.
        return 9;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImgHolder) {
            val rivImg = holder.rivImg
            ImageLoader.loadImage(context, rivImg, images!![position])
            holder.ivDelete?.setOnClickListener {
                // The position captured here is the index at bind time; notifyDataSetChanged
                // rebinds every cell, so later clicks get the shifted indices.
                images!!.removeAt(position)
                this.notifyDataSetChanged()
                listener?.onImagesChanged(images)
            }
            holder.itemView.setOnLongClickListener(View.OnLongClickListener {
                CommonUtils.copyReportInfo(context)
                // Returning false leaves the long press unconsumed.
                false
            })
            holder.itemView.setOnClickListener {
                RouterUtils.previewPhotos(context, ArrayList<String>(images!!), position)
            }
        } else {
            (holder as AddHolder).itemView.setOnClickListener {
                listener?.onAddClick()
            }
        }
    }


    class ImgHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @JvmField
        @BindView(R.id.riv_img)
        var rivImg: RoundedImageView? = null

        @JvmField
        @BindView(R.id.iv_delete)
        var ivDelete: ImageView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

    }

    class AddHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    interface OnPhotosActionListener {

        fun onAddClick()

        fun onImagesChanged(list: List<String>?)
    }

    fun setOnPhotosActionListener(listener: OnPhotosActionListener?) {
        this.listener = listener
    }
}
