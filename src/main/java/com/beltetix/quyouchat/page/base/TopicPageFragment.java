package com.beltetix.quyouchat.page.base;

import androidx.fragment.app.Fragment;

import com.beltetix.quyouchat.base.ui.view.viewpager.headerviewpager.ScrollableContainer;

/** A tab of a topic's detail: its list scrolls under the topic's header. */
public abstract class TopicPageFragment extends Fragment implements ScrollableContainer.ViewProvider {
}
