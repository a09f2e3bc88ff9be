/*
 * Requests the first page of call records and replaces the shared records list with the answer. It
 * then redraws the list and shows the empty label when nothing came back. The same load runs when
 * the view is created and again on every RefreshMessageListEvent. The adapter reads that one list
 * for counts and rows, and a tap on a row opens the caller's or callee's profile.
 */
package com.meldatra.flower.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.R;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.CallRecordsListModel;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.RefreshMessageListEvent;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.utils.ToastUtils;

import e.y.a.g.ApiTransformer;
import lib.app.core.base.BaseFragment;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.HttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab's call records: who called or was called, voice or video, and when; a tap
 * opens the user's profile.
 */
public class CallRecordsFragment extends BaseFragment {
    /**
     * Set by newInstance. A fragment the system re-creates is built without newInstance, so this
     * is null and onCreateView falls back to the host activity.
     */
    private MainActivity activity;
    /**
     * The only data the adapter reads. Each successful load clears and refills it.
     */
    private final List<CallRecordsListModel.CallRecordsBean> records = new ArrayList<>();
    private RecyclerView list;
    private TextView empty;

    public static CallRecordsFragment newInstance(MainActivity activity) {
        CallRecordsFragment fragment = new CallRecordsFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (activity == null) {
            activity = (MainActivity) getActivity();
        }
        View root = inflater.inflate(R.layout.fragment_call_records, container, false);
        list = root.findViewById(R.id.rv_list);
        empty = root.findViewById(R.id.tv_empty);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecordsAdapter());
        // Every RefreshMessageListEvent triggers a fresh load while the subscription is held
        // through addDisposable, like the requests.
        addDisposable(RxBus.getInstance().subscribe(RefreshMessageListEvent.class, event -> load()));
        load();
        return root;
    }

    private void load() {
        // Always asks for page 1; this fragment loads no further pages.
        addDisposable(ApiTransformer.apply(HttpClient.getService().getCallRecords(1))
                .subscribeWith(new ApiObserver<HttpBaseModel<CallRecordsListModel>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<CallRecordsListModel> result) {
                        // The list is cleared before adding, so a reload replaces the rows instead
                        // of appending. Null data or a null record list leaves it empty, which
                        // shows the empty label.
                        records.clear();
                        if (result.getData() != null && result.getData().getCallRecords() != null) {
                            records.addAll(result.getData().getCallRecords());
                        }
                        // The whole data set changes here, so every row is redrawn.
                        list.getAdapter().notifyDataSetChanged();
                        empty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure the rows from the previous load stay as they were; only a
                        // toast appears.
                        ToastUtils.getInstance().show(e.getErrorMessage());
                    }
                }));
    }

    private class RecordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The holder is an empty anonymous subclass, so each bind looks its text views up
            // again.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_call_record, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CallRecordsListModel.CallRecordsBean record = records.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(record.nickname);
            ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(getString(
                    record.chatType == 1 ? R.string.call_record_video : R.string.call_record_voice, record.timeStamp));
            // The lambda captures this row's record. Because each bind sets a new listener, a
            // reused row opens the profile it now shows.
            holder.itemView.setOnClickListener(v -> RouterUtils.openProfile(activity, record.userId));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }
}
