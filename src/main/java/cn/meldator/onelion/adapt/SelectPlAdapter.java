/*
 * Shows a grid of media thumbnails in square cells sized to a quarter of the usable screen width.
 * Glide loads each item's identifier string. Items come either as Multimedia objects, shown
 * without delete icons, or as Uris wrapped into Multimedia, shown with delete icons. Tapping a
 * delete icon reports the item's position to the registered ChildClickListener.
 */
package cn.meldator.onelion.adapt;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.meldator.onelion.bean.Multimedia;

import com.bumptech.glide.Glide;

import res.DrawableIds;
import res.DimenIds;
import res.ViewIds;
import res.LayoutIds;

import java.util.ArrayList;
import java.util.List;

import o.UiUtil;

public class SelectPlAdapter extends BaseAdapter {
    private final Context mContext;
    private List<Multimedia> mMultimedia = null;
    private ChildClickListener mChildClickListener;
    /**
     * Controls whether each cell shows its delete icon.
     */
    private boolean isShowDel = false;

    public SelectPlAdapter(Context context, List<Multimedia> multimedia, String str) {
        this.mContext = context;
        isShowDel = false;
        mMultimedia = multimedia;
        notifyDataSetChanged();
    }

    /**
     * Each Uri is stored as its string form, which getView later passes to Glide as the
     * identifier.
     */
    public SelectPlAdapter(Context context, List<Uri> uris) {
        this.mContext = context;
        mMultimedia = new ArrayList<>();
        for (Uri uri : uris) {
            mMultimedia.add(new Multimedia(uri.toString()));
        }
        isShowDel = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMultimedia != null ? mMultimedia.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mMultimedia != null ? mMultimedia.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, LayoutIds.select_pl_item_layout, null);
            holder.selectImg = convertView.findViewById(ViewIds.t2);
            holder.delImg = convertView.findViewById(ViewIds.s2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Cell side is (screen width - margin) / 4, e.g. (1080 - 40) / 4 = 260 px, giving four
        // square cells per row.
        int margin = (int) mContext.getResources().getDimension(DimenIds.p);
        int w = (UiUtil.screenWidth() - margin) / 4;
        String image = mMultimedia.get(pos).getIdentifier();
        // INVISIBLE rather than GONE keeps the icon's layout space, so cell size is the same in
        // both modes.
        holder.delImg.setVisibility(isShowDel ? View.VISIBLE : View.INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
        holder.selectImg.setLayoutParams(params);
        // A placeholder stays in the cell until the image loads, so a recycled view does not show
        // its previous image meanwhile.
        Glide.with(mContext).load(image).placeholder(DrawableIds.default_image).into(holder.selectImg);
        // The click listener is set again on every bind because a recycled view would otherwise
        // report the position it was first bound to.
        holder.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChildClickListener != null) {
                    mChildClickListener.onChildClick(pos);
                }
            }
        });
        return convertView;
    }

    public void setChildClickListener(ChildClickListener listener) {
        this.mChildClickListener = listener;
    }

    public interface ChildClickListener {
        void onChildClick(int pos);
    }

    static class ViewHolder {
        ImageView selectImg;
        ImageView delImg;
    }
}
