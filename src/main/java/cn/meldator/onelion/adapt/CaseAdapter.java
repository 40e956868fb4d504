/*
 * Feeds an Android list from one of three sources, chosen on every call by which is non-empty: the
 * history bean list first, then the breakdown list, then the title array. getCount, getItem and
 * getView all test the sources in that same order. Each row keeps its child views in a holder
 * stored as the view's tag, and getView shows or hides the case, history and filter sections.
 * Filter rows set up two click handlers: one opens the message screen with a prompt built from the
 * row's name, the other passes the row position to a ChildClickListener.
 */
package cn.meldator.onelion.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldator.onelion.bean.BreakdownInfo;
import cn.meldator.onelion.bean.HistoryInputBean;
import cn.meldator.onelion.bean.QuestionChatType;

import res.ColorIds;
import res.ViewIds;
import res.LayoutIds;
import res.StringResources;
import router.FragmentRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CaseAdapter extends BaseAdapter {
    /**
     * Stays null unless a titles constructor or updateTitles sets it; getCount then reports 0 for
     * this source.
     */
    private String[] titles = null;
    private final Context mContext;
    private List<HistoryInputBean> mDataList = new ArrayList<>();
    private List<BreakdownInfo> mFilterList = new ArrayList<>();
    /**
     * Child views are looked up once per inflated row and reused when the row is recycled.
     */
    static class CaseAdapterHolder {
        TextView caseBt;
        TextView caseHistory;
        RelativeLayout caseRoot;
        RelativeLayout filterRoot;
        TextView filterTextBt;
        TextView filterBt;
        TextView goAiBt;
    }
    /**
     * Only affects title rows: 1 sets the mine background and the button text, 2 puts the title in
     * the history text, and any other value sets the button text only.
     */
    private int isMine = 0;
    /**
     * For filter rows, true shows the display name and count, false shows the nam and noc values.
     */
    private boolean isLift;

    public CaseAdapter(Context context, String[] titles){
        mContext = context;
        this.titles = titles;
        notifyDataSetChanged();
    }
    public CaseAdapter(Context context, List<HistoryInputBean> historyInputBeans){
        mContext = context;
        // addAll copies the elements at this moment, so later changes to the caller's list are not
        // shown.
        mDataList.addAll(historyInputBeans);
        isMine = 2;
        notifyDataSetChanged();
    }

    public CaseAdapter(Context context, String[] titles,int isMine){
        mContext = context;
        this.titles = titles;
        this.isMine = isMine;
        notifyDataSetChanged();
    }
    private ChildClickListener mChildClickListener;
    /**
     * Filter mode; the listener may be null, and the click handler then does nothing.
     */
    public CaseAdapter(Context context, List<BreakdownInfo> dataList,boolean isLift,ChildClickListener childClickListener){
        mContext = context;
        mFilterList.addAll(dataList);
        this.isLift = isLift;
        mChildClickListener = childClickListener;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if(mDataList.isEmpty()) {
            if(mFilterList.isEmpty()){
                return titles == null ? 0 : titles.length;
            }else {
                return mFilterList.size();
            }
        }else {
            return mDataList.size();
        }
    }
    @Override
    public Object getItem(int i) {
        if(mDataList.isEmpty()) {
            if(mFilterList.isEmpty()){
                return titles[i];
            }else {
                return mFilterList.get(i);
            }
        }else {
            return mDataList.get(i);
        }
    }
    @Override
    public long getItemId(int i) {
        // The position is used as the ID, so IDs are not stable when the list changes.
        return i;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CaseAdapterHolder holder;
        // A new row is inflated only when there is no recycled view to reuse.
        if (view == null) {
            holder = new CaseAdapterHolder();
            view = View.inflate(mContext, LayoutIds.item_case,null);
            holder.caseBt = view.findViewById(ViewIds.case_bt);
            holder.caseRoot = view.findViewById(ViewIds.case_root);
            holder.caseHistory= view.findViewById(ViewIds.case_history);
            holder.filterRoot= view.findViewById(ViewIds.filter_root);
            holder.filterTextBt= view.findViewById(ViewIds.filter_text_bt);
            holder.filterBt= view.findViewById(ViewIds.filter_bt);
            holder.goAiBt= view.findViewById(ViewIds.go_ai_bt);
            view.setTag(holder);
        }else {
            holder = (CaseAdapterHolder) view.getTag();
        }
        if(mDataList.isEmpty()){
            if(mFilterList.isEmpty()) {
                String model = titles[i];
                if (isMine == 1) {
                    holder.caseBt.setBackgroundResource(ColorIds.mine_background);
                    holder.caseRoot.setBackgroundResource(ColorIds.mine_background);
                    holder.caseBt.setText(model);
                } else if (isMine == 2) {
                    holder.caseRoot.setVisibility(View.GONE);
                    holder.caseHistory.setVisibility(View.VISIBLE);
                    holder.caseHistory.setText(model);
                } else {
                    holder.caseBt.setText(model);
                }
            }else {
                BreakdownInfo model = mFilterList.get(i);
                // Both other sections are hidden so a recycled row shows only the filter part.
                holder.caseRoot.setVisibility(View.GONE);
                holder.caseHistory.setVisibility(View.GONE);
                holder.filterRoot.setVisibility(View.VISIBLE);
                // Set once in each branch, so the click lambda below can capture it.
                String key;
                if (isLift){
                    key = model.getDisplayName();
                    // For a display name "A" with a count of 5, the text is "A : 5" followed by
                    // the count_unit string.
                    holder.filterTextBt.setText(model.getDisplayName()+" : "+ model.getCount()+
                            mContext.getString(StringResources.count_unit));
                } else {
                    key = model.getNam();
                    holder.filterTextBt.setText(model.getNam()+" : "+ model.getNoc()
                            +mContext.getString(StringResources.count_unit));
                }
                // Setting the listener again on each bind replaces the one from a recycled row, so
                // the captured key always belongs to this row.
                holder.goAiBt.setOnClickListener(v -> {
                    HashMap extras = new HashMap<>();
                    extras.put("QuestionChatType", QuestionChatType.HISTORY.getValue());
                    extras.put("chart_load_type", mContext.getString(StringResources.chat_load_prompt, key));
                    FragmentRouter.navigateWithMap("/app/MessageActivity", extras);
                });
                // Captures this position, which goes to onChildClick when the button is tapped.
                holder.filterBt.setOnClickListener(v -> {
                    if (mChildClickListener!=null){
                        mChildClickListener.onChildClick(i);
                    }
                });
            }
        }else {
            String model = mDataList.get(i).getTitle();
            holder.caseRoot.setVisibility(View.GONE);
            holder.caseHistory.setVisibility(View.VISIBLE);
            holder.caseHistory.setText(model);
        }
        return view;
    }

    /**
     * The new items are shown only while mDataList is empty, because the history list takes
     * precedence.
     */
    public void updateList(List<BreakdownInfo> dataList){
        mFilterList.clear();
        mFilterList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * The new titles are shown only while both lists are empty.
     */
    public void updateTitles(String[] titles) {
        // titles is stored as the same array, not copied.
        this.titles = titles;
        notifyDataSetChanged();
    }

    public interface ChildClickListener{
        void onChildClick(int position);
    }
}
