/*
 * Shows place search results in a list, with one extra row added after the last result. Each
 * result row shows the name, a dash, the pname and then the address. The extra row shows a fixed
 * string instead.
 */
package cn.meldator.onelion.adapt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldator.onelion.bean.EntityPoi;

import res.ViewIds;
import res.LayoutIds;
import res.StringResources;

import java.util.List;

public class SearchDataAdapter extends BaseAdapter {
    private final Context mContext;
    private List<EntityPoi> pois;

    public SearchDataAdapter(Context context, List<EntityPoi> pois) {
        // The caller's list is kept by reference, so later changes to it show after
        // notifyDataSetChanged.
        this.mContext = context;
        this.pois = pois;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra 1 is the trailing row at index pois.size().
        return pois.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The trailing row holds no result.
        return position < pois.size() ? pois.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as a tag, which avoids repeated findViewById
        // calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, LayoutIds.item_case, null);
            holder.caseBt = convertView.findViewById(ViewIds.caseBt);
            holder.caseRoot = convertView.findViewById(ViewIds.caseRoot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row at index pois.size() is the extra row, so it is handled before pois.get, which
        // would be out of range there.
        if (position == pois.size()) {
            String text = mContext.getString(StringResources.Y0);
            holder.caseBt.setText(text);
            return convertView;
        }
        EntityPoi poi = pois.get(position);
        // For example, name "A", pname "B" and address "C" give "A-B C".
        String text = poi.getName() + "-" + poi.getPname() + " " + poi.getAddress();
        holder.caseBt.setText(text);
        return convertView;
    }

    static class ViewHolder {
        TextView caseBt;
        RelativeLayout caseRoot;
    }
}
