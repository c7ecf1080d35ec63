/*
 * Builds the recommendation page as a list of section rows, each holding a nested RecyclerView.
 * The three child adapters are created outside and passed in, so their data is filled and
 * refreshed elsewhere. This adapter only sets each section's title, icon, more button and layout
 * manager. All three types share one layout and differ only in what convert sets on it.
 */
package com.zenlanor.suspensecat.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.RecomendInfo;

import java.util.List;

public class RecommendAdapter extends BaseMultiItemQuickAdapter<RecomendInfo, BaseViewHolder> {
    private ClassicRecomendAdapter classicAdapter;
    private LatestRecomendAdapter latestAdapter;
    private EndRecomendAdapter endAdapter;

    /**
     * data is a raw List. Its elements must be RecomendInfo items whose type is one of the three
     * registered below, because no other type has a layout here.
     */
    public RecommendAdapter(List data,
                            ClassicRecomendAdapter classicAdapter,
                            LatestRecomendAdapter latestAdapter,
                            EndRecomendAdapter endAdapter) {

        super(data);
        this.classicAdapter = classicAdapter;
        this.latestAdapter = latestAdapter;
        this.endAdapter = endAdapter;
        // 1: 经典推荐, 3: 最新入站, 5: 完结推荐
        addItemType(RecomendInfo.CLASSIC_SUGGESTION, R.layout.list_item_recomend_comic);
        addItemType(RecomendInfo.LATEST_INBOUND, R.layout.list_item_recomend_comic);
        addItemType(RecomendInfo.END_SUGGESTION, R.layout.list_item_recomend_comic);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecomendInfo item) {
        // Switches on the view type rather than reading fields of the item, so each case
        // configures the shared layout for its own section.
        switch (helper.getItemViewType()) {
            case RecomendInfo.CLASSIC_SUGGESTION:
                // The classic section hides the more button, registers no click and shows a
                // three-column grid.
                helper.setText(R.id.tv_recomend_name, "玄猫推荐")
                        .setImageResource(R.id.iv_recomend_pic, R.drawable.ic_classic_recomend)
                        .setGone(R.id.ib_recomend_more, false);
                RecyclerView recyclerClassic = helper.getView(R.id.rv_recomend_list);
                // A new layout manager is created on every bind, and the same child adapter is set
                // again each time the row is rebound.
                recyclerClassic.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerClassic.setAdapter(classicAdapter);
                break;
            case RecomendInfo.LATEST_INBOUND:
                // The latest and finished sections show the more button and report its tap as a
                // child click of this row.
                helper.setText(R.id.tv_recomend_name, "最新入站")
                        .setImageResource(R.id.iv_recomend_pic, R.drawable.ic_recommend)
                        .setGone(R.id.ib_recomend_more, true)
                        .addOnClickListener(R.id.ib_recomend_more);
                RecyclerView recyclerLatest = helper.getView(R.id.rv_recomend_list);
                // Latest scrolls horizontally, while the finished section below uses a default
                // vertical list.
                recyclerLatest.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recyclerLatest.setAdapter(latestAdapter);


                break;
            case RecomendInfo.END_SUGGESTION:
                helper.setText(R.id.tv_recomend_name, "完结推荐")
                        .setImageResource(R.id.iv_recomend_pic, R.drawable.ic_end_recomend)
                        .setGone(R.id.ib_recomend_more, true)
                        .addOnClickListener(R.id.ib_recomend_more);
                RecyclerView recyclerEnd = helper.getView(R.id.rv_recomend_list);
                recyclerEnd.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerEnd.setAdapter(endAdapter);

                break;
        }

    }
}
