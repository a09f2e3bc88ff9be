/*
 * Shows one feed page as a list, loaded a page at a time by cursor: a null cursor rebuilds the
 * list from the start and a non-null one appends. The cursor each answer returns is kept for the
 * next load-more, and null there means no more pages. RxBus events for publishing, praising,
 * deleting and following keep posts in step with other screens. The recommended type also fills a
 * row of circle entrances. Videos pause while scrolling and when the fragment pauses; the visible
 * range goes to the adapter when scrolling stops.
 */
package lib.app.core.ui.dynamic

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.flower.R
import com.meldatra.flower.base.BaseActivity
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.CircleList
import com.meldatra.flower.http.model.DynamicListModel
import com.meldatra.flower.http.model.HttpBaseModel
import com.meldatra.flower.rxbus.RxBus
import com.meldatra.flower.rxbus.event.DeleteDynamicEvent
import com.meldatra.flower.rxbus.event.FollowUserEvent
import com.meldatra.flower.rxbus.event.PraiseDynamicEvent
import com.meldatra.flower.rxbus.event.PublishDynamicEvent
import com.meldatra.flower.ui.dynamic.DynamicListAdapter
import com.meldatra.flower.utils.ToastUtils
import com.meldatra.flower.widget.DynamicCircleEntranceView
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import e.y.a.g.ApiTransformer
import io.reactivex.functions.Consumer
import lib.app.core.base.BaseFragment
import lib.app.core.http.ApiObserver
import lib.app.core.http.FlowerDestinyApi
import lib.app.core.http.HttpClient

/**
 * One page of the feed tab (type 1 follows, 2 nearby, 3 recommended): the banner, the official
 * post and the posts, a page at a time; the recommended page leads to the circles too.
 */
class DynamicListFragment : BaseFragment() {
    /**
     * Only newInstance sets this, so a fragment recreated through the no-argument constructor
     * reaches onCreateView without it and falls back to requireActivity.
     */
    private lateinit var activity: BaseActivity
    private var type = RECOMMENDED
    /**
     * Holds the cursor from the last successful answer; null makes load-more stop with a
     * no-more-data toast.
     */
    private var cursor: String? = null
    /**
     * Every change to this list is followed by a notify call on the adapter built from it.
     */
    val posts = ArrayList<DynamicListModel.ContentVo>()
    lateinit var adapter: DynamicListAdapter
    lateinit var state: PageStateLayout
    lateinit var refresh: SmartRefreshLayout
    lateinit var list: RecyclerView

    companion object {
        private const val RECOMMENDED = 3

        fun newInstance(activity: BaseActivity, type: Int) = DynamicListFragment().apply {
            this.activity = activity
            arguments = Bundle().apply { putInt("type", type) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::activity.isInitialized) {
            activity = requireActivity() as BaseActivity
        }
        // With no arguments, or no "type" key, the page falls back to 3, the recommended feed.
        type = arguments?.getInt("type", RECOMMENDED) ?: RECOMMENDED
        val root = inflater.inflate(R.layout.fragment_dynamic_list, container, false)
        state = root.findViewById(R.id.psl_state)
        refresh = root.findViewById(R.id.srl_refresh)
        list = root.findViewById(R.id.rv_list)
        adapter = DynamicListAdapter(activity, posts)
        val layoutManager = LinearLayoutManager(activity)
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // An idle list hands its visible range to the adapter; dragging or settling pauses
                // the videos instead.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.updateVisibleItems(list, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
                } else {
                    adapter.pauseVideos()
                }
            }
        })
        state.setOnPageStateClickListener(this)
        refresh.setOnRefreshListener(OnRefreshListener { load(null) })
        refresh.setOnLoadMoreListener(OnLoadMoreListener {
            val next = cursor
            // With no cursor left, load-more ends at once with a toast rather than asking for the
            // first page again.
            if (next == null) {
                ToastUtils.getInstance().show(R.string.no_more_data)
                refresh.finishLoadMore()
            } else {
                load(next)
            }
        })
        // Only the recommended page fills the circle row.
        if (type == RECOMMENDED) {
            loadCircles(root.findViewById(R.id.ll_circles))
        }
        subscribeEvents()
        state.showLoading()
        // The loading state stays until this first answer switches it to content, empty or net
        // error.
        load(null)
        return root
    }

    private fun subscribeEvents() {
        addDisposable(RxBus.getInstance().subscribe(PublishDynamicEvent::class.java, Consumer { load(null) }))
        addDisposable(RxBus.getInstance().subscribe(PraiseDynamicEvent::class.java, Consumer { event ->
            val i = posts.indexOfFirst { TextUtils.equals(it.contentId, event.contentId) }
            if (i >= 0) {
                posts[i].likeFlag = event.type != 0
                posts[i].likeNum = if (event.type == 0) posts[i].likeNum - 1 else posts[i].likeNum + 1
                adapter.notifyItemChanged(i)
            }
        }))
        addDisposable(RxBus.getInstance().subscribe(DeleteDynamicEvent::class.java, Consumer { adapter.removeItem(it.contentId) }))
        // Every post by the followed user is updated, because one user can have several posts in
        // the list.
        addDisposable(RxBus.getInstance().subscribe(FollowUserEvent::class.java, Consumer { event ->
            posts.forEachIndexed { i, post ->
                if (TextUtils.equals(event.targetUserId, post.userId)) {
                    post.concerned = event.isConcerned
                    adapter.notifyItemChanged(i)
                }
            }
        }))
    }

    /** cursor null loads the first page again, with the banner and the official post first. */
    private fun load(cursor: String?) {
        addDisposable(ApiTransformer.apply(HttpClient.getService().getDynamicList(type, cursor))
            .subscribeWith(object : ApiObserver<HttpBaseModel<DynamicListModel>>() {
                override fun onSuccess(result: HttpBaseModel<DynamicListModel>) {
                    val page = result.data
                    // The field changes on both branches. Below, the bare cursor is the parameter,
                    // so the branch follows the request's cursor and not the new one.
                    this@DynamicListFragment.cursor = page.cursor
                    if (cursor == null) {
                        refresh.finishRefresh()
                        posts.clear()
                        // The banner and the official post become ContentVo entries at the head,
                        // so with both present the first regular post sits at index 2.
                        page.contentBanner?.let { posts.add(DynamicListModel.ContentVo().apply { covertBanner(it) }) }
                        page.officialContentVo?.let { posts.add(DynamicListModel.ContentVo().apply { covertOffcial(it) }) }
                        posts.addAll(page.contentVoList)
                        adapter.notifyDataSetChanged()
                        if (posts.isEmpty()) state.showEmpty() else state.showContent()
                    } else {
                        refresh.finishLoadMore()
                        if (page.contentVoList.isEmpty()) {
                            ToastUtils.getInstance().show(R.string.no_more_data)
                        }
                        // The start is taken before addAll, so 20 shown posts plus 10 new ones
                        // give notifyItemRangeInserted(20, 10). An empty page inserts 0 rows after
                        // its toast.
                        val start = posts.size
                        posts.addAll(page.contentVoList)
                        adapter.notifyItemRangeInserted(start, page.contentVoList.size)
                    }
                }

                override fun onError(e: ApiException) {
                    // Both finish calls run, because the failed load may be a refresh or a
                    // load-more. Error state only replaces an empty list; otherwise a toast keeps
                    // the posts shown.
                    refresh.finishRefresh()
                    refresh.finishLoadMore()
                    if (posts.isEmpty()) state.showNetError() else ToastUtils.getInstance().show(e.errorMessage)
                }
            }))
    }

    private fun loadCircles(holder: LinearLayout) {
        addDisposable(ApiTransformer.apply(FlowerDestinyApi.getCircles())
            .subscribeWith(object : ApiObserver<HttpBaseModel<CircleList>>() {
                override fun onSuccess(result: HttpBaseModel<CircleList>) {
                    // The row is cleared first, so it holds only the circles of this answer.
                    holder.removeAllViews()
                    for (circle in result.data.circleVoList) {
                        val entrance = DynamicCircleEntranceView(activity)
                        entrance.setData(circle)
                        holder.addView(entrance)
                    }
                }
            }))
    }

    /**
     * Reached from the error page and, through onEmptyRetry, from the empty page; both reload from
     * the first page.
     */
    override fun onRetryLoad() {
        state.showLoading()
        load(null)
    }

    override fun onEmptyRetry() {
        onRetryLoad()
    }

    override fun onPause() {
        super.onPause()
        // Videos stop when the fragment leaves the foreground, not only while the list scrolls.
        adapter.pauseVideos()
    }
}
