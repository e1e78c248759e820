/*
 * Shows a headline news list. onCreateView inflates the layout, and initView wires the title and
 * the RecyclerView to an inner adapter. initData then posts one request whose JSON reply refills
 * newsList. The adapter reads newsList directly, so new data is copied into that same list and the
 * adapter is notified, rather than a new adapter being set. Tapping a row opens
 * NewsWebViewActivity with that item's url and author. Load and parse failures show as short
 * toasts, but only while the fragment still has a context.
 */
package com.projects.jjzgja.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.projects.jjzgja.R;
import com.projects.jjzgja.activity.NewsWebViewActivity;
import com.projects.jjzgja.api.APPApi;
import com.projects.jjzgja.base.BaseFragment;
import com.projects.jjzgja.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//资讯：头条新闻列表
public class NewsTopFragment extends BaseFragment {

    private View view;
    private TextView middleText;
    private RecyclerView newsRv;
    /**
     * Shared by the response callback and the adapter. It is final and is only cleared and
     * refilled, so the adapter always reads the same list object.
     */
    private final List<NewsItem> newsList = new ArrayList<>();
    private NewsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must be assigned before initView and initData run, because both find their views through
        // this field.
        view = inflater.inflate(R.layout.fragment_news_top, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        middleText = view.findViewById(R.id.tv_text_middle);
        middleText.setText("资讯");
        middleText.setVisibility(View.VISIBLE);

        newsRv = view.findViewById(R.id.news_rv);
        newsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds no data of its own; its row count and contents come from newsList,
        // which is empty until the reply arrives.
        adapter = new NewsAdapter();
        newsRv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Nothing is cached, so each onCreateView sends a fresh request with the type=top form
        // parameter.
        OkHttpUtils
                .post()
                .url(APPApi.getNewsUrl())
                .addParams("key", "YOUR_JUHE_API_KEY")
                .addParams("type", "top")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An exception without a message falls back to the fixed load-failed text.
                        String message = e.getMessage();
                        showToast(message == null ? "资讯加载失败" : message);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns an empty string when reason is absent, so a
                            // missing field counts as failure and shows the fixed message.
                            String reason = jsonObject.optString("reason");
                            if (!"success".equals(reason)) {
                                showToast(reason.length() > 0 ? reason : "资讯加载失败");
                                return;
                            }
                            List<NewsItem> items = new ArrayList<>();
                            JSONObject result = jsonObject.optJSONObject("result");
                            // A missing result object or data array leaves items empty, which then
                            // clears whatever was shown before.
                            JSONArray data = result == null ? null : result.optJSONArray("data");
                            if (data != null) {
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject news = data.optJSONObject(i);
                                    // Entries in data that are not objects are skipped. Fields
                                    // missing from an entry become empty strings through
                                    // optString.
                                    if (news != null) {
                                        items.add(new NewsItem(news.optString("title"),
                                                news.optString("author_name"), news.optString("url")));
                                    }
                                }
                            }
                            // Clearing and then calling addAll keeps the list instance that the
                            // adapter reads.
                            newsList.clear();
                            newsList.addAll(items);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // Every lookup after the constructor uses an opt method, so only new
                            // JSONObject(response) can throw here, meaning the body was not a JSON
                            // object.
                            showToast("资讯数据解析失败");
                        }
                    }
                });
    }

    /**
     * getContext is null once the fragment is detached, and then the message is dropped.
     */
    private void showToast(String message) {
        if (getContext() != null) {
            ToastUtils.showShort(getContext(), message);
        }
    }

    /**
     * Immutable row model filled from one entry of the data array.
     */
    private static class NewsItem {
        final String title;
        final String author;
        final String url;

        NewsItem(String title, String author, String url) {
            this.title = title;
            this.author = author;
            this.url = url;
        }
    }

    /**
     * An inner, non-static class, so it can read newsList and call the fragment's getContext and
     * startActivity.
     */
    private class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

        @NonNull
        @Override
        public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
            return new NewsViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final NewsViewHolder holder, int position) {
            NewsItem item = newsList.get(position);
            holder.title.setText(item.title);
            holder.author.setText(item.author);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of captured from the bind
                    // position, because the row may have moved since binding. NO_POSITION means
                    // the row is being removed or the data is mid-refresh.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION || getContext() == null) {
                        return;
                    }
                    NewsItem clicked = newsList.get(adapterPosition);
                    Intent intent = new Intent(getContext(), NewsWebViewActivity.class);
                    // The extras are keyed by the literal strings Url and Author, which are what
                    // NewsWebViewActivity is handed.
                    intent.putExtra("Url", clicked.url);
                    intent.putExtra("Author", clicked.author);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return newsList.size();
        }

        class NewsViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView author;

            NewsViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.news_title);
                author = itemView.findViewById(R.id.news_author);
            }
        }
    }
}
