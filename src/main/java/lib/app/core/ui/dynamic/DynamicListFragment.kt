package lib.app.core.ui.dynamic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.R
import com.meldatra.flower.base.BaseActivity
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.DynamicListModel
import com.meldatra.flower.http.model.HttpBaseModel
import com.meldatra.flower.utils.RouterUtils
import com.meldatra.flower.utils.ToastUtils
import e.y.a.g.ApiTransformer
import lib.app.core.base.BaseFragment
import lib.app.core.http.ApiObserver
import lib.app.core.http.HttpClient

/**
 * One page of the feed tab (type 1 follows, 2 nearby, 3 recommended): the posts with their
 * author; a tap opens the author's profile.
 */
class DynamicListFragment : BaseFragment() {
    private lateinit var activity: BaseActivity
    private var type = 3
    private val posts = ArrayList<DynamicListModel.ContentVo>()

    companion object {
        fun newInstance(activity: BaseActivity, type: Int) = DynamicListFragment().apply {
            this.activity = activity
            this.type = type
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_dynamic_list, container, false)
        val list = root.findViewById<RecyclerView>(R.id.rv_list)
        val empty = root.findViewById<TextView>(R.id.tv_empty)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = PostsAdapter()
        addDisposable(ApiTransformer.apply(HttpClient.getService().getDynamicList(type, null))
            .subscribeWith(object : ApiObserver<HttpBaseModel<DynamicListModel>>() {
                override fun onSuccess(result: HttpBaseModel<DynamicListModel>) {
                    posts.clear()
                    result.data?.contentVoList?.let { posts.addAll(it) }
                    list.adapter?.notifyDataSetChanged()
                    empty.visibility = if (posts.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun onError(e: ApiException) {
                    ToastUtils.getInstance().show(e.errorMessage)
                }
            }))
        return root
    }

    private inner class PostsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_call_record, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val post = posts[position]
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = post.nickname
            holder.itemView.findViewById<TextView>(R.id.tv_content).text = post.content
            holder.itemView.setOnClickListener { RouterUtils.openProfile(activity, post.userId) }
        }

        override fun getItemCount() = posts.size
    }
}
