/*
 * Shows close friends from the server and offers a pick mode for one bulk message. loaded keeps
 * the server's order; show copies it into friends, the list the adapter reads, and sorts only that
 * copy, so turning sorting off brings back the server order. In pick mode a row tap toggles the
 * friend's uid in selected, up to maxSelect, and the send button hands the picks to
 * QycSendManyActivity. The adapter asks back through FriendSelectionListener whether pick mode is
 * on and whether a uid is picked.
 */
package com.beltetix.quyouchat.ui.contact.close;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.Friends;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.im.chat.ChatHelper;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.msg.activity.QycSendManyActivity;
import com.beltetix.quyouchat.msg.adapter.FriendListAdapter;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The close friends (followed both ways), by intimacy when sorted. In select mode up to the
 * allowed number are picked and get one bulk message.
 */
public class CloseFriendListFragment extends Fragment implements FriendListAdapter.FriendSelectionListener {
    /**
     * The server's list as received; show rebuilds friends from it each time.
     */
    private final List<Friends> loaded = new ArrayList<>();
    private final List<Friends> friends = new ArrayList<>();
    /**
     * Keyed by uid, so a friend is picked at most once; insertion order is kept, so the send
     * screen gets friends in the order they were tapped.
     */
    private final Map<String, Friends> selected = new LinkedHashMap<>();
    private FriendListAdapter adapter;
    private View emptyView;
    private TextView sendButton;
    private boolean selectMode;
    private int maxSelect;
    private boolean sorted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_close_friend_list, container, false);
        RecyclerView list = root.findViewById(R.id.contact_list);
        emptyView = root.findViewById(R.id.contact_list_empty);
        sendButton = root.findViewById(R.id.close_friend_send);
        sendButton.setOnClickListener(v -> sendMany());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FriendListAdapter(friends, getContext(), this);
        adapter.setOnItemClickListener((a, view, position) -> onFriendClick(friends.get(position)));
        list.setAdapter(adapter);
        load();
        return root;
    }

    private void load() {
        HttpClient.request(ApiUrls.getUrl("/social/friend/close"), CommonUtils.getBaseParams(), new HttpCallback<ListResponse>(ListResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                List<Friends> data = ((ListResponse) response).data;
                // Cleared before the result is checked, so a failed result or null data leaves an
                // empty list and shows the empty view.
                loaded.clear();
                if (response.getResult() == 1 && data != null) {
                    loaded.addAll(data);
                }
                show();
            }
        });
    }

    private void show() {
        friends.clear();
        friends.addAll(loaded);
        if (sorted) {
            // Highest sweet level first; List.sort is stable, so ties keep the server order:
            // levels 2, 5, 5, 1 become 5, 5, 2, 1 with the two 5s as listed.
            friends.sort(Comparator.comparingInt(Friends::getSweetLevel).reversed());
        }
        emptyView.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /** Orders by intimacy (true) or as the server lists them. */
    public void sortList(boolean sorted) {
        this.sorted = sorted;
        show();
    }

    /** Picking friends for a bulk message, at most max of them. */
    public void setSelectMode(boolean on, int max) {
        selectMode = on;
        maxSelect = max;
        // Any change of mode or limit drops earlier picks, so the count can never exceed a new,
        // smaller maximum.
        selected.clear();
        updateSendButton();
        adapter.notifyDataSetChanged();
    }

    private void onFriendClick(Friends friend) {
        if (!selectMode) {
            // Outside pick mode a tap opens the chat.
            ChatHelper.startChat(getContext(), friend.getUid(), friend.getAppface(), friend.getNickname(), "密友列表");
            return;
        }
        // remove also serves as the test: a non-null result means the friend was picked and is now
        // unpicked.
        if (selected.remove(friend.getUid()) == null) {
            // The limit applies only to adding: with max 3 and three picked, a fourth tap only
            // shows the toast, while tapping a picked friend still frees a slot.
            if (selected.size() >= maxSelect) {
                CommonUtils.showToast("最多选择" + maxSelect + "位密友");
                return;
            }
            selected.put(friend.getUid(), friend);
        }
        updateSendButton();
        adapter.notifyDataSetChanged();
    }

    private void updateSendButton() {
        sendButton.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The label shows picked over allowed, e.g. (2/3); the button is disabled when nothing is
        // picked, so an empty send can't start.
        sendButton.setText("群发(" + selected.size() + "/" + maxSelect + ")");
        sendButton.setEnabled(!selected.isEmpty());
    }

    private void sendMany() {
        // Passes a copy of the picks, in the order they were tapped.
        QycSendManyActivity.start(getActivity(), ChatHelper.getP2pCustomization(), new ArrayList<>(selected.values()));
    }

    @Override
    public boolean isSelectionMode() {
        return selectMode;
    }

    @Override
    public boolean isSelected(String uid) {
        return selected.containsKey(uid);
    }

    @Override
    public void onMenuClick(Friends friend) {
        ChatHelper.startChat(getContext(), friend.getUid(), friend.getAppface(), friend.getNickname(), "密友列表");
    }

    static class ListResponse extends HttpBaseResponse {
        List<Friends> data;
    }
}
